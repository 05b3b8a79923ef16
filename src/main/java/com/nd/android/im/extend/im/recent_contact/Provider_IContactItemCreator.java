/*
 * Offers ContactDisplayItemCreator_Friend to the service loader as the only contact item creator
 * from this provider; provide returns a fixed-size, single-element list of that class.
 */
package com.nd.android.im.extend.im.recent_contact;

import android.support.annotation.Keep;

import com.nd.im.friend.ui.ContactDisplayItemCreator_Friend;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * 联系人创建器 Service 的服务提供者
 */
@Keep
public final class Provider_IContactItemCreator implements IServiceProvider {
    public Provider_IContactItemCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.<Class>asList(ContactDisplayItemCreator_Friend.class);
    }

}
