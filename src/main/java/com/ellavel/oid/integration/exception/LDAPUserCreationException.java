/*
 * Signals a failed user creation; as a subtype of OIDIntegrationException, it is also caught by
 * handlers for the general integration error.
 */
package com.ellavel.oid.integration.exception;

public class LDAPUserCreationException extends OIDIntegrationException {

	private static final long serialVersionUID = 1;

	public LDAPUserCreationException() {
	}

	public LDAPUserCreationException(String msg) {
		super(msg);
	}

	public LDAPUserCreationException(Exception e) {
		super(e);
	}

	public LDAPUserCreationException(String msg, Exception e) {
		super(msg, e);
	}

}
