package com.ellavel.oid.integration.dto;

import java.util.List;

/*
 * The group entry that createGroup writes to OID: static members are user names, dynamic members
 * are LDAP URLs whose query gives the members.
 */
public class LDAPGroup {

	private String name;
	private List<String> staticMembers;
	private List<String> dynamicMembers;

	public LDAPGroup(String name, List<String> staticMembers,
			List<String> dynamicMembers) {
		this.name = name;
		this.staticMembers = staticMembers;
		this.dynamicMembers = dynamicMembers;
	}

	public String getName() {
		return name;
	}

	public List<String> getStaticMembers() {
		return staticMembers;
	}

	public List<String> getDynamicMembers() {
		return dynamicMembers;
	}
}
