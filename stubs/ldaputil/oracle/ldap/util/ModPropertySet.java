/*
 * Stand-in for oracle.ldap.util, Oracle's LDAP client utility library, which no registry serves:
 * only what OIDIntegrationManager calls, done through JNDI on the DirContext the caller hands in.
 */
package oracle.ldap.util;

import java.util.ArrayList;
import java.util.List;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/** Changes to an entry's attributes; op 5 adds the values, op 7 replaces them. */
public class ModPropertySet {

	private final List<ModificationItem> items = new ArrayList<>();

	public void addProperty(int op, Attribute attribute) {
		int jndiOp;
		switch (op) {
		case 5:
			jndiOp = DirContext.ADD_ATTRIBUTE;
			break;
		case 7:
			jndiOp = DirContext.REPLACE_ATTRIBUTE;
			break;
		default:
			throw new IllegalArgumentException("unknown op " + op);
		}
		items.add(new ModificationItem(jndiOp, attribute));
	}

	public void addProperty(int op, String name, String value) {
		addProperty(op, new BasicAttribute(name, value));
	}

	List<ModificationItem> items() {
		return items;
	}
}
