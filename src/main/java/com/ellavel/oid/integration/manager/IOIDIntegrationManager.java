package com.ellavel.oid.integration.manager;

import com.ellavel.oid.integration.dto.LDAPGroup;
import com.ellavel.oid.integration.dto.LDAPUser;
import com.ellavel.oid.integration.exception.LDAPGroupCreationException;
import com.ellavel.oid.integration.exception.LDAPUserCreationException;
import com.ellavel.oid.integration.exception.OIDIntegrationException;

/**
 * Contract for user checks, password updates and user and group creation on OID. The methods
 * differ in what they throw: some declare plain Exception, others OIDIntegrationException or a
 * creation exception, so each caller's catch blocks must match the method it calls.
 */
public interface IOIDIntegrationManager {
    /**
     * method use to check if user is valid user on OID or not
     *
     * @param username a {@link String} value representing user identity on OID
     * @param password a {@link String} value representing user credentials on OID
     * @return {@link Boolean} indicating user is valid or not
     * @throws Exception if any error happened through process
     */
    Boolean isValidUser(String username, String password) throws Exception;

    /**
     * Unlike the boxed Boolean returned by the other methods, this one returns a primitive
     * boolean. It declares only OIDIntegrationException.
     */
    boolean updateUserObPasswordChangeFlag(String username, Boolean obPassChange) throws OIDIntegrationException;

    /**
     * method use to check if user is exist on OID or not
     *
     * @param username a {@link String} value representing the user IAM
     * @return {@link Boolean} value representing if the user exist on OID or not
     * @throws Exception
     */
    Boolean checkUserExist(String username) throws Exception;

    /**
     * method use to make check if this is first login or not
     *
     * @param username a {@link String} value representing the user IAM
     * @return {@link Boolean} value representing if this is the first login or not
     * @throws Exception
     */
    Boolean isFirstLogin(String username) throws Exception;

    /**
     * method use to make update user password on OID
     *
     * @param username a {@link String} value representing the user IAM
     * @param password a {@link String} value representing the user new password
     * @return {@link Boolean} indicating if password updated successfully or not
     * @throws OIDIntegrationException
     */
    Boolean updatedUserPassword(String username, String password) throws OIDIntegrationException;

    /**
     * method use to create LDAP user on OID.
     *
     * @param ldapUser a {@link LDAPUser} encapsulate user information
     * @throws LDAPUserCreationException thrown if can't create user on ldap
     */
    void createUser(LDAPUser ldapUser) throws LDAPUserCreationException;

    /**
     * method use to create LDAP user Group on OID.
     *
     * @param ldapGroup a {@link LDAPGroup} this class encapsulate group
     *                  static and dynamic members.
     * @throws LDAPGroupCreationException thrown if can't create the group successfully
     */
    void createGroup(LDAPGroup ldapGroup) throws LDAPGroupCreationException;
}
