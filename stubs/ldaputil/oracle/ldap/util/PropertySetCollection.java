/*
 * Stand-in for oracle.ldap.util, Oracle's LDAP client utility library, which no registry serves:
 * only what OIDIntegrationManager calls, done through JNDI on the DirContext the caller hands in.
 */
package oracle.ldap.util;

import java.nio.charset.StandardCharsets;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/** The attributes read from one entry. */
public class PropertySetCollection {

	private final Attributes attributes;

	PropertySetCollection(Attributes attributes) {
		this.attributes = attributes;
	}

	/** The attribute's values as text, or null when the entry has none. */
	public String[] getPropertyValues(String name) throws UtilException {
		Attribute attribute = attributes.get(name);
		if (attribute == null || attribute.size() == 0) {
			return null;
		}
		String[] values = new String[attribute.size()];
		try {
			for (int i = 0; i < values.length; i++) {
				Object value = attribute.get(i);
				values[i] = value instanceof byte[]
						? new String((byte[]) value, StandardCharsets.UTF_8)
						: String.valueOf(value);
			}
		} catch (NamingException e) {
			throw Util.fail(e);
		}
		return values;
	}
}
