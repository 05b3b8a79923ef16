/*
 * Offers P2PChatFragmentLifeCycle_Friend to the service loader as the only chat fragment lifecycle
 * class from this provider; provide returns a fixed-size, single-element list.
 */
package com.nd.android.im.extend.interfaces;

import android.support.annotation.Keep;

import com.nd.im.friend.ui.activity.P2PChatFragmentLifeCycle_Friend;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * 聊天界面生命周期 Service 的服务提供者
 */
@Keep
public final class Provider_IP2pChatFragmentLifeCycle implements IServiceProvider {
    public Provider_IP2pChatFragmentLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.<Class>asList(P2PChatFragmentLifeCycle_Friend.class);
    }

}
