/*
 * Manages users and groups in an LDAP directory through JNDI and the oracle.ldap.util Subscriber
 * API. Either constructor first fills the connection fields, from arguments or from a properties
 * file, and derives the Users and Groups container DNs under the subscriber DN. Then init opens
 * one admin DirContext and looks up the Subscriber, and every later operation reuses both. User
 * entries are addressed as cn=<escaped name> under the Users container, and password checks open a
 * separate short-lived context bound as that user.
 */
package com.ellavel.oid.integration.manager;

import com.ellavel.oid.integration.dto.LDAPGroup;
import com.ellavel.oid.integration.dto.LDAPUser;
import com.ellavel.oid.integration.exception.LDAPGroupCreationException;
import com.ellavel.oid.integration.exception.LDAPUserCreationException;
import com.ellavel.oid.integration.exception.OIDInitializationException;
import com.ellavel.oid.integration.exception.OIDIntegrationException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;

import oracle.ldap.util.CommunicationErrorException;
import oracle.ldap.util.ModPropertySet;
import oracle.ldap.util.NoSuchUserException;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;

public class OIDIntegrationManager implements IOIDIntegrationManager {

	/**
	 * The admin connection opened by init and reused by every lookup and write below; it is null
	 * until init succeeds.
	 */
	protected DirContext ctx;
	/**
	 * Resolved in init from subscriberIdName; all user lookups, updates and user creation go
	 * through it.
	 */
	private Subscriber subscriber;
	private String oidConnHost;
	private String oidConnPortString;
	private int oidConnPort;
	private String oidConnUser;
	private String oidConnPassword;
	private String subscriberIdName;
	/**
	 * Derived as cn=Groups,<subscriber DN> and cn=Users,<subscriber DN>; for subscriber
	 * dc=example,dc=com, users sit under cn=Users,dc=example,dc=com.
	 */
	private String groupsCN;
	private String usersCN;

	String result = "";
	InputStream inputStream;

	String OPERATION_CREATE_MSG = "created";

	public static final int SUCCESS_PROCESS = 1;
	public static final int INVALID_NAME = 2;
	public static final int FAILD_PROCESS = 3;

	/**
	 * The port is parsed before any connection attempt, so a non-numeric or null oidPort throws an
	 * unchecked NumberFormatException, not OIDInitializationException.
	 */
	public OIDIntegrationManager(String oidHost, String oidPort, String oidUser,
			String oidPassword, String oidSubscriberID)
			throws OIDInitializationException {
		initParams(oidHost, oidPort, oidUser, oidPassword, oidSubscriberID);
		init();
	}

	/**
	 * readFromPropValues turns every failure inside its try into OIDInitializationException, so an
	 * IOException reaching here comes from closing the stream.
	 */
	public OIDIntegrationManager(String configFilePath)
			throws OIDInitializationException {
		try {
			readFromPropValues(configFilePath);
			init();
		} catch (IOException e) {
			e.printStackTrace();
			throw new OIDInitializationException("stream close problem");
		}
	}

	private DirContext getInitialContext(String hostname, int port,
			String username, String password) throws NamingException {
		String providerURL = new StringBuilder("ldap://").append(hostname)
				.append(":").append(port).toString();
		Properties props = new Properties();
		props.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.sun.jndi.ldap.LdapCtxFactory");
		props.put(Context.PROVIDER_URL, providerURL);
		if ((username != null) && !username.equals("")) {
			if ((password == null) || password.equals("")) {
				throw new AuthenticationException("empty password");
			}
			props.put(Context.SECURITY_AUTHENTICATION, "simple");
			props.put(Context.SECURITY_PRINCIPAL, username);
			props.put(Context.SECURITY_CREDENTIALS, password);
		}
		// The constructor connects and binds at once, so a wrong password surfaces here as
		// AuthenticationException.
		return new InitialDirContext(props);
	}

	/**
	 * Rdn.escapeValue quotes DN special characters; for example, "Smith, J" becomes cn=Smith\,
	 * J,cn=Users,<subscriber DN>.
	 */
	private String getUserIdName(String userName) {
		return "cn=" + Rdn.escapeValue(userName) + "," + usersCN;
	}

	public void init() throws OIDInitializationException {

		try {
			// Binds as cn=<configured user>; for example, admin gives cn=admin.
			ctx = getInitialContext(oidConnHost, oidConnPort, new StringBuilder(
					"cn=").append(oidConnUser).toString(), oidConnPassword);
			try {
				// If the subscriber lookup fails, the connection just opened is closed before the
				// exception is thrown.
				subscriber = new Subscriber(ctx, Util.IDTYPE_DN,
						subscriberIdName, false);
			} catch (UtilException e) {
				e.printStackTrace();
				ctx.close();
				throw new OIDInitializationException("wrong subscriberIdName");
			}
		} catch (NamingException e) {
			// Catches bind or connection failures, and also a failing close in the inner handler;
			// both are reported as wrong parameters.
			e.printStackTrace();
			throw new OIDInitializationException("wrong parameters");
		}
	}

	/**
	 * Must run before init, which reads every field set here.
	 */
	private boolean initParams(String oidHost, String oidPort, String oidUser,
			String oidPassword, String oidSubscriberID) {
		this.oidConnHost = oidHost;
		oidConnPort = Integer.parseInt(oidPort);
		this.oidConnUser = oidUser;
		this.oidConnPassword = oidPassword;
		this.subscriberIdName = oidSubscriberID;
		this.groupsCN = String.format("cn=Groups,%s", subscriberIdName);
		this.usersCN = String.format("cn=Users,%s", subscriberIdName);

		return true;
	}

	/**
	 * Reads the keys OID_HOST, OID_PORT, OID_USER, OID_PASSWORD and SUBSCRIBER_ID_NAME. A missing
	 * file or a missing or non-numeric OID_PORT becomes OIDInitializationException, while other
	 * missing keys leave nulls that only fail later in init.
	 */
	public String readFromPropValues(String configFilePath) throws IOException,
			OIDInitializationException {

		try {
			System.out.println("========== READING PROPERTY FILE ==========");
			Properties prop = new Properties();
			inputStream = new FileInputStream(configFilePath);

			if (inputStream == null) {
				System.out
						.println("==========Error LOADING PROPERTY FILE ==========");
				throw new FileNotFoundException("property file '"
						+ configFilePath + "' not found in the classpath");
			}

			prop.load(inputStream);

			this.oidConnHost = prop.getProperty("OID_HOST");
			this.oidConnPortString = prop.getProperty("OID_PORT");
			oidConnPort = Integer.parseInt(oidConnPortString);
			this.oidConnUser = prop.getProperty("OID_USER");

			this.oidConnPassword = prop.getProperty("OID_PASSWORD");
			this.subscriberIdName = prop.getProperty("SUBSCRIBER_ID_NAME");
			groupsCN = String.format("cn=Groups,%s", subscriberIdName);
			usersCN = String.format("cn=Users,%s", subscriberIdName);

		} catch (Exception e) {
			e.printStackTrace();
			throw new OIDInitializationException("Cannot read from this file");
		} finally {

			// Runs on both the success and failure paths; a failing close escapes as IOException.
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return result;
	}

	/**
	 * Works in two steps: it looks up the entry with the admin context, where a UtilException
	 * gives false, then binds as that user's DN with the given password, where an
	 * AuthenticationException (wrong or empty password) gives false. Other NamingExceptions, such
	 * as an unreachable server, propagate. The user context is closed at once on success.
	 */
	public Boolean isValidUser(String userName, String password)
			throws Exception {
		User user = null;

		try {

			user = subscriber.getUser(ctx, Util.IDTYPE_DN,
					getUserIdName(userName), null);
			getInitialContext(oidConnHost, oidConnPort,
					getUserIdName(userName), password).close();
			return true;
		} catch (UtilException e) {
			e.printStackTrace();
			return false;
		} catch (AuthenticationException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The flag is stored as the text "true" or "false". Every failure, including the User Not
	 * Found thrown inside the try, is caught below and rewrapped with the same message.
	 */
	public boolean updateUserObPasswordChangeFlag(String uName,
			Boolean passwordChangeFlag) throws OIDIntegrationException {
		User user = null;
		try {
			user = subscriber.getUser(ctx, Util.IDTYPE_DN,
					getUserIdName(uName), null);
			if (user == null) {
				throw new OIDIntegrationException("User Not Found");
			}
			ModPropertySet mps = new ModPropertySet();
			Attribute obpasswordchangeflag = new BasicAttribute(
					"obpasswordchangeflag", String.valueOf(passwordChangeFlag));
			mps.addProperty(7, obpasswordchangeflag);
			user.setProperties(ctx, mps);
			return true;
		} catch (NoSuchUserException e) {
			e.printStackTrace();
			throw new OIDIntegrationException("User Not Found", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OIDIntegrationException("User Not Found", e);

		}
	}

	/**
	 * Only NoSuchUserException maps to false; other lookup errors propagate to the caller.
	 */
	public Boolean checkUserExist(String uName) throws Exception {
		User user = null;
		try {
			user = subscriber.getUser(ctx, Util.IDTYPE_DN,
					getUserIdName(uName), null);
			if (user != null)
				return true;
		} catch (NoSuchUserException e) {
			return false;
		}
		return false;
	}

	/**
	 * Returns the first value of obpasswordchangeflag through Boolean.valueOf, so "TRUE" gives
	 * true and any text other than a case-insensitive "true" gives false. A missing user or
	 * attribute throws, and the catch wraps each failure in a new Exception whose cause is the
	 * original.
	 */
	public Boolean isFirstLogin(String uName) throws Exception {
		User user = null;
		try {
			user = subscriber.getUser(ctx, Util.IDTYPE_DN,
					getUserIdName(uName), null);
			// no such user
			if (user == null) {
				throw new Exception();
			}
			PropertySetCollection psc = user.getProperties(ctx, null);
			String[] propValues = psc
					.getPropertyValues("obpasswordchangeflag");
			if (propValues != null && propValues.length > 0) {
				String obpasswordchangeflag = propValues[0];
				if (obpasswordchangeflag != null) {
					return Boolean.valueOf(obpasswordchangeflag);
				}
			}
			throw new Exception(
					"obpasswordchangeflag attribute not found, please create it");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * An unknown user gives false rather than an exception when getUser returns null; lookup and
	 * write errors are wrapped in OIDIntegrationException.
	 */
	public Boolean updatedUserPassword(String uName, String newPass)
			throws OIDIntegrationException {
		User user = null;
		try {
			user = subscriber.getUser(ctx, Util.IDTYPE_DN,
					getUserIdName(uName), null);
			if (user != null) {
				ModPropertySet mps = new ModPropertySet();
				mps.addProperty(7, "userPassword",
						newPass);
				user.setProperties(ctx, mps);
				return true;
			} else {
				return false;
			}
		} catch (UtilException e) {
			throw new OIDIntegrationException(e);

		}
	}

	/**
	 * cn and uid both take getName, employeeNumber holds the civil id as text, and
	 * obpasswordchangeflag starts as true, so isFirstLogin reports true for the new user. Every
	 * failure is wrapped in LDAPUserCreationException.
	 */
	public void createUser(LDAPUser ldapUser) throws LDAPUserCreationException {
		Attributes container = new BasicAttributes();
		Attribute objClasses = new BasicAttribute("objectClass");
		objClasses.add("oblixorgperson");
		objClasses.add("oblixPersonPwdPolicy");
		Attribute obpasswordchangeflag = new BasicAttribute(
				"obpasswordchangeflag", String.valueOf(true));

		Attribute empNumber = new BasicAttribute("employeeNumber",
				String.valueOf(ldapUser.getCivilId()));

		container.put(objClasses);
		container.put(empNumber);

		ModPropertySet mps = new ModPropertySet();

		mps.addProperty(5, "cn", ldapUser.getName());
		mps.addProperty(5, "givenname",
				ldapUser.getFName());
		mps.addProperty(5, "sn", ldapUser.getLName());
		mps.addProperty(5, "uid", ldapUser.getName());
		mps.addProperty(5, "userPassword",
				ldapUser.getPassword());
		mps.addProperty(5, objClasses);
		mps.addProperty(5, obpasswordchangeflag);
		mps.addProperty(5, empNumber);
		try {

			subscriber.createUser(ctx, mps, true);
			System.out.println("User Created........");

		} catch (CommunicationErrorException e) {
			e.printStackTrace();
			throw new LDAPUserCreationException(e);
		} catch (UtilException e) {
			throw new LDAPUserCreationException(e);
		} catch (Exception e) {
			throw new LDAPUserCreationException(e);
		}

	}

	/**
	 * Static members are turned into user DNs and dynamic members are stored as labeleduri values.
	 * An empty list leaves its attribute out, because an LDAP attribute cannot be added with no
	 * values. A null list throws NullPointerException in the loop.
	 */
	public void createGroup(LDAPGroup ldapGroup)
			throws LDAPGroupCreationException {
		Attributes container = new BasicAttributes();
		Attribute objClasses = new BasicAttribute("objectClass");
		objClasses.add("groupOfUniqueNames");
		objClasses.add("orclDynamicGroup");
		Attribute uniqueMembers = new BasicAttribute("uniquemember");
		for (String member : ldapGroup.getStaticMembers()) {
			uniqueMembers.add(getUserIdName(member));
		}
		Attribute labeledUris = new BasicAttribute("labeleduri");
		for (String url : ldapGroup.getDynamicMembers()) {
			labeledUris.add(url);
		}

		container.put(objClasses);
		container.put("cn", ldapGroup.getName());
		if (uniqueMembers.size() > 0)
			container.put(uniqueMembers);
		if (labeledUris.size() > 0)
			container.put(labeledUris);
		try {

			// The group DN is cn=<escaped name>,<Groups container>; the context returned for the
			// new entry is closed right away.
			ctx.createSubcontext("cn=" + Rdn.escapeValue(ldapGroup.getName())
					+ "," + groupsCN, container).close();
			System.out.println("Group Created........");

		} catch (NamingException e) {
			throw new LDAPGroupCreationException(e);
		}
	}

}
