package com.nd.im.contactscache.impl;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.contactscache.IContactsProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads several users of the organisation by uid through the org tree adapter; keys that are no
 * uid are skipped.
 */
public class UsersProviderImpl implements IContactsProvider<IUser> {

    @Override
    public List<IUser> getContacts(String[] keys) throws ContactProviderException {
        List<Long> uids = new ArrayList<>();
        for (String key : keys) {
            try {
                uids.add(Long.parseLong(key));
            } catch (NumberFormatException e) {
                // not a user's id
            }
        }
        try {
            return OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUsers(uids);
        } catch (Exception e) {
            throw new ContactProviderException(e);
        }
    }
}
