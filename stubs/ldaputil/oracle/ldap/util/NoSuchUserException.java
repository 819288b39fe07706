/*
 * Stand-in for oracle.ldap.util, Oracle's LDAP client utility library, which no registry serves:
 * only what OIDIntegrationManager calls, done through JNDI on the DirContext the caller hands in.
 */
package oracle.ldap.util;

public class NoSuchUserException extends UtilException {

	private static final long serialVersionUID = 1;

	public NoSuchUserException(Exception e) {
		super(e);
	}
}
