/*
 * A static facade around one shared OIDIntegrationManager. An initialize call must succeed before
 * any operation, and after the first success later calls return true without reconnecting, even
 * with different settings. Each operation checks that the manager exists, forwards the call and
 * rewraps any failure in this package's exceptions.
 */
package com.ellavel.oid.integration.manager;

import com.ellavel.oid.integration.dto.LDAPUser;
import com.ellavel.oid.integration.exception.LDAPUserCreationException;
import com.ellavel.oid.integration.exception.OIDInitializationException;
import com.ellavel.oid.integration.exception.OIDIntegrationException;

/* This class for LDAP operations */


public class OIDUtils {

	private static OIDIntegrationManager oidManager;

	/**
	 * Returns false only for OIDInitializationException; a non-numeric port throws
	 * NumberFormatException to the caller.
	 */
	public static boolean initialize(String oidHost, String oidPort,
			String oidUser, String oidPassword, String oidSubscriberID) {
		try {
			if (oidManager == null)
				oidManager = new OIDIntegrationManager(oidHost, oidPort,
						oidUser, oidPassword, oidSubscriberID);
			return true;
		} catch (OIDInitializationException e) {
			return false;
		}
	}

	public static boolean initialize(String confFilePath) {
		try {
			if (oidManager == null)
				oidManager = new OIDIntegrationManager(confFilePath);
			return true;
		} catch (OIDInitializationException e) {
			return false;
		}
	}

	/**
	 * An unknown user, a missing flag or a lookup error all surface as OIDIntegrationException
	 * with the message User problem.
	 */
	public static boolean isFirstLogin(String userName)
			throws OIDInitializationException, OIDIntegrationException {
		checkOIDManagerInitialized();
		try {
			return oidManager.isFirstLogin(userName);
		} catch (Exception e) {
			throw new OIDIntegrationException("User problem");
		}
	}

	/**
	 * Returns false when the user entry is not found, and throws for directory errors.
	 */
	public static boolean updateUserPassword(String userName, String newPassword)
			throws OIDInitializationException, OIDIntegrationException {
		checkOIDManagerInitialized();
		try {
			return oidManager.updatedUserPassword(userName, newPassword);
		} catch (Exception e) {
			throw new OIDIntegrationException("User problem");
		}
	}
	
	
	public static boolean updateUserObPasswordChangeFlag(String userName, boolean flag)
			throws OIDInitializationException, OIDIntegrationException {
		checkOIDManagerInitialized();
		try {
			return oidManager.updateUserObPasswordChangeFlag(userName, flag);
		} catch (Exception e) {
			throw new OIDIntegrationException("update problem",e);
		}
	}

	public static void createUser(LDAPUser ldapUser)
			throws OIDInitializationException, LDAPUserCreationException {
		checkOIDManagerInitialized();
		try {
			oidManager.createUser(ldapUser);
		} catch (Exception e) {
			throw new LDAPUserCreationException("Cannot create user", e);
		}
	}

	/**
	 * Called first by every operation, so nothing touches the directory before an initialize call
	 * has succeeded.
	 */
	private static void checkOIDManagerInitialized()
			throws OIDInitializationException {
		if (oidManager == null)
			throw new OIDInitializationException("OIDManager not initialized");
	}

}
