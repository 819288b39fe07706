/*
 * Stand-in for oracle.ldap.util, Oracle's LDAP client utility library, which no registry serves:
 * only what OIDIntegrationManager calls, done through JNDI on the DirContext the caller hands in.
 */
package oracle.ldap.util;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.Rdn;

/**
 * A subscriber entry, with its users under cn=Users. Names are DNs; the boolean flags that
 * callers pass change nothing here.
 */
public class Subscriber {

	private final String dn;

	public Subscriber(DirContext ctx, int idType, String dn, boolean flag) throws UtilException {
		try {
			ctx.getAttributes(dn);
		} catch (NamingException e) {
			throw Util.fail(e);
		}
		this.dn = dn;
	}

	public User getUser(DirContext ctx, int idType, String userDn, String[] attributes)
			throws UtilException {
		try {
			ctx.getAttributes(userDn, attributes);
		} catch (NameNotFoundException e) {
			throw new NoSuchUserException(e);
		} catch (NamingException e) {
			throw Util.fail(e);
		}
		return new User(userDn);
	}

	/** Creates cn=<the set's cn>,cn=Users,<subscriber DN> with the values the set adds. */
	public void createUser(DirContext ctx, ModPropertySet mps, boolean flag) throws UtilException {
		Attributes attributes = new BasicAttributes(true);
		try {
			for (ModificationItem item : mps.items()) {
				Attribute added = item.getAttribute();
				Attribute held = attributes.get(added.getID());
				if (held == null) {
					attributes.put((Attribute) added.clone());
				} else {
					for (int i = 0; i < added.size(); i++) {
						held.add(added.get(i));
					}
				}
			}
			Attribute cn = attributes.get("cn");
			if (cn == null) {
				throw new UtilException("the user has no cn");
			}
			String userDn = "cn=" + Rdn.escapeValue(cn.get()) + ",cn=Users," + dn;
			ctx.createSubcontext(userDn, attributes).close();
		} catch (NamingException e) {
			throw Util.fail(e);
		}
	}
}
