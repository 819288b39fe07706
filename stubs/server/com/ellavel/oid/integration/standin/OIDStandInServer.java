/*
 * Stand-in for the Oracle Internet Directory server: UnboundID's in-memory LDAP server, on
 * loopback only, with no schema checking so that OID's object classes and attributes are taken
 * as they come. It holds the subscriber entry with cn=Users and cn=Groups under it, and lets the
 * admin bind as cn=<admin user>.
 * Usage: OIDStandInServer <port> <subscriber DN> <admin user> <admin password>
 */
package com.ellavel.oid.integration.standin;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldif.LDIFException;

public class OIDStandInServer {

	/** Starts the server; port 0 takes a free one, which getListenPort() tells. */
	public static InMemoryDirectoryServer start(int port, String subscriberDn,
			String adminUser, String adminPassword) throws LDAPException, LDIFException {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(subscriberDn);
		config.setSchema(null);
		config.addAdditionalBindCredentials("cn=" + adminUser, adminPassword);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("loopback",
				InetAddress.getLoopbackAddress(), port, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.add("dn: " + subscriberDn, "objectClass: top");
		server.add("dn: cn=Users," + subscriberDn, "objectClass: top", "cn: Users");
		server.add("dn: cn=Groups," + subscriberDn, "objectClass: top", "cn: Groups");
		server.startListening();
		return server;
	}

	public static void main(String[] args) throws Exception {
		InMemoryDirectoryServer server = start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("Directory stand-in listening on "
				+ InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getListenPort());
		Thread.currentThread().join();
	}
}
