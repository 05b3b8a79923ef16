/*
 * Registers, through the service loader's @Service annotation, a factory that pairs the AGENT
 * contact cache type with an agent memory cache; callers look up the creator by its type and then
 * ask it for the cache instance.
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
public class AgentCacheCreator implements IContactCacheCreator {

    public AgentCacheCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public ContactCacheType getType() {
        return ContactCacheType.AGENT;
    }

    @Override
    @NonNull
    public IContactMemoryCache getContactMemoryCache() {
        // A new AgentCacheImpl is built on every call, each with its own empty caches and its own
        // subscription to agent initialisation, so a caller that wants one shared cache must keep
        // the returned object.
        return new AgentCacheImpl();
    }

}
