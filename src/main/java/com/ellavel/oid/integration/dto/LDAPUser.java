/*
 * Holds the values createUser turns into one user entry: login name, password, first and last name
 * and a numeric civil id. All of them are set once by the constructor and only read afterwards.
 */
package com.ellavel.oid.integration.dto;

/* The user entry that createUser writes to OID */
public class LDAPUser {

	private String name;
	private String password;
	private String fName;
	private String lName;
	/**
	 * The test below expects a civil id of 20 to be stored as employeeNumber "20".
	 */
	private Long civilId;

	public LDAPUser(String name, String password, String fName, String lName,
			Long civilId) {
		this.name = name;
		this.password = password;
		this.fName = fName;
		this.lName = lName;
		this.civilId = civilId;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getFName() {
		return fName;
	}

	public String getLName() {
		return lName;
	}

	public Long getCivilId() {
		return civilId;
	}
}
