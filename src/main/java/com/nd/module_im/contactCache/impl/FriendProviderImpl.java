package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import nd.sdp.android.im.sdk._IMManager;
import com.nd.im.friend.sdk.friend.Friend;

/**
 * Loads a friend by the user id (the key) from the IM SDK's local friend list.
 */
public class FriendProviderImpl implements IContactProvider<Friend> {
    @Override
    public Friend getContact(String key) throws ContactProviderException {
        Friend friend;
        try {
            friend = _IMManager.instance.getMyFriends().getFriendLocal(key);
        } catch (Exception e) {
            throw new ContactProviderException(e);
        }
        if (friend == null) {
            throw new ContactProviderException("friend not exist: " + key);
        }
        return friend;
    }
}
