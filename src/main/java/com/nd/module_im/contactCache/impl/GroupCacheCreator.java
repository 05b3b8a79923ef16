/*
 * Registers, through the service loader's @Service annotation, a factory that pairs the GROUP
 * contact cache type with a group memory cache; callers pick the creator by type, and each
 * getContactMemoryCache call returns a newly constructed GroupCacheImpl.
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
public class GroupCacheCreator implements IContactCacheCreator {

    public GroupCacheCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public ContactCacheType getType() {
        return ContactCacheType.GROUP;
    }

    @Override
    @NonNull
    public IContactMemoryCache getContactMemoryCache() {
        return new GroupCacheImpl();
    }

}
