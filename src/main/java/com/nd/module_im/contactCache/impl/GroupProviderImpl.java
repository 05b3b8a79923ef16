/*
 * Turns a contact-cache key into a group by parsing it as a numeric id and looking it up in the IM
 * SDK's groups. Every failure comes out as ContactProviderException, so a caller never gets null.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Loads a group by its id (the key) through the IM SDK's groups.
 */
public class GroupProviderImpl implements IContactProvider<Group> {

    @Override
    public Group getContact(String key) throws ContactProviderException {
        long gid;
        try {
            // A key such as "abc" fails here, before any SDK lookup.
            gid = Long.parseLong(key);
        } catch (NumberFormatException e) {
            throw new ContactProviderException("not a group id: " + key);
        }
        Group group;
        // SDK errors are wrapped so callers handle one exception type.
        try {
            group = _IMManager.instance.getMyGroups().getGroup(gid);
        } catch (Exception e) {
            throw new ContactProviderException(e);
        }
        if (group == null) {
            throw new ContactProviderException("group not exist: " + key);
        }
        return group;
    }
}
