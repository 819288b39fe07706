/*
 * The checked base exception for failed directory operations; each constructor passes its message
 * or cause straight to Exception.
 */
package com.ellavel.oid.integration.exception;

public class OIDIntegrationException extends Exception {
	// Constructors
	private static final long serialVersionUID = 1;

	public OIDIntegrationException() {
		super();
	}

	public OIDIntegrationException(String msg) {
		super(msg);
	}

	public OIDIntegrationException(Exception e) {
		super(e);
	}
	
	public OIDIntegrationException(String msg, Exception e) {
		super(msg, e);
	}
}
