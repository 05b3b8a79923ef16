/*
 * Loads a user by parsing the key as a long uid and asking the org tree adapter's UC org adapter
 * for that user without a server fetch flag. Every failure leaves as a ContactProviderException,
 * including a user that is not found.
 */
package com.nd.im.contactscache.impl;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

/**
 * Loads a user of the organisation by uid through the org tree adapter.
 */
public class UserProviderImpl implements IContactProvider<IUser> {

    @Override
    public IUser getContact(String key) throws ContactProviderException {
        try {
            // A key that is not a decimal long, for example "abc", throws NumberFormatException,
            // which the general catch wraps.
            IUser user = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUser(Long.parseLong(key), false);
            if (user == null) {
                throw new ContactProviderException("user not exist: " + key);
            }
            return user;
        } catch (ContactProviderException e) {
            throw e;
        } catch (Exception e) {
            throw new ContactProviderException(e);
        }
    }
}
