/*
 * Stand-in for oracle.ldap.util, Oracle's LDAP client utility library, which no registry serves:
 * only what OIDIntegrationManager calls, done through JNDI on the DirContext the caller hands in.
 */
package oracle.ldap.util;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/** A user entry, known by its DN. */
public class User {

	private final String dn;

	User(String dn) {
		this.dn = dn;
	}

	/** Reads the named attributes of the entry, all of them when attributes is null. */
	public PropertySetCollection getProperties(DirContext ctx, String[] attributes)
			throws UtilException {
		try {
			return new PropertySetCollection(ctx.getAttributes(dn, attributes));
		} catch (NamingException e) {
			throw Util.fail(e);
		}
	}

	public void setProperties(DirContext ctx, ModPropertySet mps) throws UtilException {
		try {
			ctx.modifyAttributes(dn, mps.items().toArray(new ModificationItem[0]));
		} catch (NamingException e) {
			throw Util.fail(e);
		}
	}
}
