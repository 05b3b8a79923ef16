/*
 * Registers, through the @Service annotation of the service loader, a factory that pairs the
 * FRIEND contact cache type with a friend memory cache; callers select the creator by type and
 * then obtain the cache from it.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactCacheCreator;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(IContactCacheCreator.class)
public class FriendCacheCreator implements IContactCacheCreator {

    public FriendCacheCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public ContactCacheType getType() {
        return ContactCacheType.FRIEND;
    }

    @Override
    @NonNull
    public IContactMemoryCache getContactMemoryCache() {
        // Each call constructs a new FriendCacheImpl, and each one registers itself as a
        // friend-change observer in its constructor, so repeated calls add repeated observers.
        return new FriendCacheImpl();
    }

}
