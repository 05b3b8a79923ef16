/*
 * Lists receiver classes for the service loader to find through IServiceProvider. The @Keep
 * annotation protects the class from removal or renaming by code shrinking, so it can still be
 * found by name.
 */
package com.nd.android.coresdk.message.messageReceiver;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.bigconv.sdk.BigConversationMessageReceiver;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.core.im.imCore.messageReceiver.CNFMessageReceiver;
import nd.sdp.android.im.core.im.imCore.messageReceiver.GroupMessageReceiver;
import nd.sdp.android.im.sdk.psp.PspMessageReceiver;

@Keep()
public final class Provider_IMessageReceiver implements IServiceProvider<IMessageReceiver> {
    public Provider_IMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public Collection<Class<? extends IMessageReceiver>> provide() {
        // Returns the classes rather than instances, four in all, as a fixed-size list.
        return Arrays.asList(PspMessageReceiver.class, BigConversationMessageReceiver.class, GroupMessageReceiver.class, CNFMessageReceiver.class);
    }
}
