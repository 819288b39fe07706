/*
 * Manual driver that runs operations of OIDUtils against a directory server and prints each result
 * or the stack trace of a caught exception. Each action method first calls an initialize helper,
 * which sets up OIDUtils from inline connection settings or from a properties file, and then makes
 * one OIDUtils call. Of these actions, main runs only createUser.
 */
package com.ellavel.oid.integration.test;

import com.ellavel.oid.integration.dto.LDAPUser;
import com.ellavel.oid.integration.exception.LDAPUserCreationException;
import com.ellavel.oid.integration.exception.OIDInitializationException;
import com.ellavel.oid.integration.exception.OIDIntegrationException;
import com.ellavel.oid.integration.manager.OIDUtils;

public class OIDTest {

	public static void main (String[] args) {
		OIDTest test = new OIDTest();
		test.createUser();
	}
	
	
	private void initialize(){
		// The boolean result is printed, but the caller goes on to its OIDUtils call even when it
		// is false.
		boolean b = OIDUtils.initialize("oid-server.example", "3060", "orcladmin", "<ADMIN_PASSWORD>", "dc=corp,dc=example");
		System.out.println(b);
	}
	
	private void initializeFromFile(){
		boolean b = OIDUtils.initialize("c:\\config.properties");
		System.out.println(b);
	}
	
	private void isFirstLogin(){
		// Reads connection settings from a properties file path instead of inline arguments.
		initializeFromFile();
		try {
			Boolean isFirstLogin = OIDUtils.isFirstLogin("U2501");
			System.out.println(isFirstLogin);
		} catch (OIDInitializationException e) {
			e.printStackTrace();
		} catch (OIDIntegrationException e) {
			e.printStackTrace();
		} 
	}
	
	private void updateUserPassword(){
		initialize();
		try {
			Boolean updated = OIDUtils.updateUserPassword("UM02139", "123");
			System.out.println(updated);
		} catch (OIDInitializationException e) {
			e.printStackTrace();
		} catch (OIDIntegrationException e) {
			e.printStackTrace();
		} 
	}
	
	private void updateUserObPasswordChangeFlag(){
		initialize();
		try {
			// Sets the flag to false for this user id.
			Boolean updated = OIDUtils.updateUserObPasswordChangeFlag("U021310014", false);
			System.out.println(updated);
		} catch (OIDInitializationException e) {
			e.printStackTrace();
		} catch (OIDIntegrationException e) {
			e.printStackTrace();
		} 
	}
	
	private void createUser(){
		initialize();
		try {
			LDAPUser user = new LDAPUser("test0112", "123456", "m", "r",20L);
			OIDUtils.createUser(user);
			// Reached only if createUser returns without throwing.
			System.out.println("user created");
		} catch (OIDInitializationException e) {
			e.printStackTrace();
		} catch (LDAPUserCreationException e) {
			e.printStackTrace();
		} 
	}
}
