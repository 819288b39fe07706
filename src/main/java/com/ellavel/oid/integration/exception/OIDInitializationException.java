/*
 * A checked exception for when the directory connection or its settings cannot be set up; it does
 * not extend OIDIntegrationException.
 */
package com.ellavel.oid.integration.exception;

public class OIDInitializationException extends Exception {
	private static final long serialVersionUID = 1;

	// Constructors
	public OIDInitializationException() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param msg
	 *            String
	 */
	public OIDInitializationException(String msg) {
		super(msg);
	}

	public OIDInitializationException(String msg, Exception e) {
		super(msg, e);
	}
}
