/*
 * Registered as an IContactCacheCreator service; it reports the PSP cache type and builds the
 * matching in-memory cache on request.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactCacheCreator;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PspCacheCreator 类用于创建PspCacheImpl
 */
@Keep
@Service(IContactCacheCreator.class)
public class PspCacheCreator implements IContactCacheCreator {

    public PspCacheCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public ContactCacheType getType() {
        return ContactCacheType.PSP;
    }

    @NonNull
    @Override
    public IContactMemoryCache getContactMemoryCache() {
        // Each call builds a new instance, and each instance registers itself as an
        // official-account status observer.
        return new PspCacheImpl();
    }



}
