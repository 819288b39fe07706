/*
 * Starts an in-memory LDAP directory on a free loopback port, with a subscriber entry that has
 * cn=Users and cn=Groups under it. It then writes a properties file pointing at that server and
 * builds one manager from it. Tests without @Order run after the two numbered ones. They share one
 * server, so each test uses its own user or group name to avoid clashing with entries that earlier
 * tests created.
 */
package com.ellavel.oid.integration.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.ellavel.oid.integration.dto.LDAPGroup;
import com.ellavel.oid.integration.dto.LDAPUser;
import com.ellavel.oid.integration.exception.LDAPGroupCreationException;
import com.ellavel.oid.integration.exception.LDAPUserCreationException;
import com.ellavel.oid.integration.exception.OIDInitializationException;
import com.ellavel.oid.integration.exception.OIDIntegrationException;
import com.ellavel.oid.integration.standin.OIDStandInServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;

/**
 * The jobs against the stand-in directory. OIDUtils keeps its manager once initialize succeeds,
 * so the calls made before that run first; the direct manager calls use one read from a file.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OIDIntegrationManagerTest {

	/**
	 * Serves both as the server's subscriber DN and as SUBSCRIBER_ID_NAME, so users land at
	 * cn=<name>,cn=Users,BASE and groups at cn=<name>,cn=Groups,BASE.
	 */
	private static final String BASE = "dc=corp,dc=example";

	private static InMemoryDirectoryServer server;
	private static String port;
	private static OIDIntegrationManager manager;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		// Port 0 lets the server pick a free port, and the admin account binds as cn=orcladmin.
		server = OIDStandInServer.start(0, BASE, "orcladmin", "admin-pw");
		port = String.valueOf(server.getListenPort());
		Path conf = dir.resolve("config.properties");
		// The file holds the same host, port, admin credentials and subscriber DN that the
		// createUser helper passes to initialize directly.
		Files.writeString(conf, "OID_HOST=127.0.0.1\nOID_PORT=" + port + "\nOID_USER=orcladmin\n"
				+ "OID_PASSWORD=admin-pw\nSUBSCRIBER_ID_NAME=" + BASE + "\n");
		manager = new OIDIntegrationManager(conf.toString());
	}

	@AfterAll
	static void stop() {
		// The true argument also closes client connections that are still open.
		server.shutDown(true);
	}

	private static void createUser(String name, String password) throws Exception {
		// initialize is called on every use and must return true each time, even when it has
		// already succeeded.
		assertTrue(OIDUtils.initialize("127.0.0.1", port, "orcladmin", "admin-pw", BASE));
		OIDUtils.createUser(new LDAPUser(name, password, "Mona", "Rami", 20L));
	}

	@Test
	@Order(1)
	void callBeforeInitializeThrows() {
		assertThrows(OIDInitializationException.class, () -> OIDUtils.isFirstLogin("anyone"));
	}

	@Test
	@Order(2)
	void initializeRejectsWrongSettings() {
		// A wrong subscriber DN, a wrong password and a missing config file must each make
		// initialize return false rather than throw.
		assertFalse(OIDUtils.initialize("127.0.0.1", port, "orcladmin", "admin-pw", "dc=other"));
		assertFalse(OIDUtils.initialize("127.0.0.1", port, "orcladmin", "wrong", BASE));
		assertFalse(OIDUtils.initialize("no-such-dir/config.properties"));
	}

	@Test
	void createUserWritesEntryOnce() throws Exception {
		createUser("created", "pw");
		// The entry is read straight from the server, so the check does not depend on the code
		// under test.
		Entry entry = server.getEntry("cn=created,cn=Users," + BASE);
		assertEquals("Mona", entry.getAttributeValue("givenname"));
		assertEquals("Rami", entry.getAttributeValue("sn"));
		assertEquals("created", entry.getAttributeValue("uid"));
		assertEquals("20", entry.getAttributeValue("employeeNumber"));
		// A new user starts with the flag set to "true", which isFirstLogin reports as a first
		// login.
		assertEquals("true", entry.getAttributeValue("obpasswordchangeflag"));
		assertEquals(Set.of("oblixorgperson", "oblixPersonPwdPolicy"),
				Set.of(entry.getObjectClassValues()));
		assertThrows(LDAPUserCreationException.class, () -> createUser("created", "pw"));
	}

	@Test
	void isFirstLoginForNewAndUnknownUser() throws Exception {
		createUser("fresh", "pw");
		assertTrue(OIDUtils.isFirstLogin("fresh"));
		// An unknown user raises an exception instead of returning false.
		assertThrows(OIDIntegrationException.class, () -> OIDUtils.isFirstLogin("nobody"));
	}

	@Test
	void clearedPasswordChangeFlagEndsFirstLogin() throws Exception {
		createUser("flagged", "pw");
		assertTrue(OIDUtils.updateUserObPasswordChangeFlag("flagged", false));
		assertFalse(OIDUtils.isFirstLogin("flagged"));
		assertThrows(OIDIntegrationException.class,
				() -> OIDUtils.updateUserObPasswordChangeFlag("nobody", false));
	}

	@Test
	void updatedPasswordReplacesOldOne() throws Exception {
		createUser("changer", "old-pw");
		assertTrue(OIDUtils.updateUserPassword("changer", "new-pw"));
		// The new password is checked through the manager built from the file, not through
		// OIDUtils.
		assertTrue(manager.isValidUser("changer", "new-pw"));
		assertFalse(manager.isValidUser("changer", "old-pw"));
	}

	@Test
	void isValidUserAndCheckUserExist() throws Exception {
		createUser("known", "pw");
		assertTrue(manager.isValidUser("known", "pw"));
		// An empty password must count as invalid even for an existing user.
		assertFalse(manager.isValidUser("known", ""));
		assertFalse(manager.isValidUser("nobody", "pw"));
		assertTrue(manager.checkUserExist("known"));
		assertFalse(manager.checkUserExist("nobody"));
	}

	@Test
	void createGroupWritesMembersOnce() throws Exception {
		LDAPGroup group = new LDAPGroup("staff", List.of("ann", "bob"),
				List.of("ldap:///cn=Users," + BASE + "??sub?(sn=Rami)"));
		manager.createGroup(group);
		Entry entry = server.getEntry("cn=staff,cn=Groups," + BASE);
		// The values are compared as sets because their order is not part of what is checked.
		assertEquals(Set.of("cn=ann,cn=Users," + BASE, "cn=bob,cn=Users," + BASE),
				Set.of(entry.getAttributeValues("uniquemember")));
		assertEquals(List.of("ldap:///cn=Users," + BASE + "??sub?(sn=Rami)"),
				List.of(entry.getAttributeValues("labeleduri")));
		assertTrue(entry.hasObjectClass("groupOfUniqueNames"));
		assertTrue(entry.hasObjectClass("orclDynamicGroup"));
		// Creating a group whose entry already exists must fail.
		assertThrows(LDAPGroupCreationException.class, () -> manager.createGroup(group));
	}
}
