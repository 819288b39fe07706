/*
 * Stand-in for oracle.ldap.util, Oracle's LDAP client utility library, which no registry serves:
 * only what OIDIntegrationManager calls, done through JNDI on the DirContext the caller hands in.
 */
package oracle.ldap.util;

import javax.naming.CommunicationException;
import javax.naming.NamingException;

public class Util {

	/** Names are given as DNs; it is the only kind of name this stand-in takes. */
	public static final int IDTYPE_DN = 1;

	static UtilException fail(NamingException e) {
		if (e instanceof CommunicationException) {
			return new CommunicationErrorException(e);
		}
		return new UtilException(e);
	}
}
