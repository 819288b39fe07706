/*
 * Signals a failed LDAP group creation as a NamingException, carrying a default, caller-given or
 * cause-derived message.
 */
package com.ellavel.oid.integration.exception;

import javax.naming.NamingException;

public class LDAPGroupCreationException extends NamingException {

    private static final String ERR_MSG = "Can't create LDAP group";

    public LDAPGroupCreationException(){
        super(ERR_MSG);
    }

    public LDAPGroupCreationException(String errMsg){
        super(errMsg);
    }

    public LDAPGroupCreationException(Throwable cause){
        // Only the cause's toString text becomes the message, and a null cause throws
        // NullPointerException here.
        super(cause.toString());
    }

}
