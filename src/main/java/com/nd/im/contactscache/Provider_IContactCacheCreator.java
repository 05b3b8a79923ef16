/*
 * Supplies the annotation service loader with the creator classes for IContactCacheCreator:
 * FriendCacheCreator, GroupCacheCreator, AgentCacheCreator and PspCacheCreator.
 * ContactCacheManager.init iterates over the creators that the loader returns and keeps the first
 * cache it sees for each type.
 */
package com.nd.im.contactscache;

import android.support.annotation.Keep;

import com.nd.module_im.contactCache.impl.AgentCacheCreator;
import com.nd.module_im.contactCache.impl.FriendCacheCreator;
import com.nd.module_im.contactCache.impl.GroupCacheCreator;
import com.nd.module_im.contactCache.impl.PspCacheCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IContactCacheCreator implements IServiceProvider<IContactCacheCreator> {
    public Provider_IContactCacheCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IContactCacheCreator>> provide() {
        return Arrays.<Class<? extends IContactCacheCreator>>asList(FriendCacheCreator.class, GroupCacheCreator.class, AgentCacheCreator.class, PspCacheCreator.class);
    }
}
