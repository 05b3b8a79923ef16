/*
 * Supplies a service loader, through IServiceProvider, with a fixed set of nine body-creator
 * classes for live chat-room control messages. provide() builds a new list of these class objects
 * on every call, and the constructor does no work at run time.
 */
package com.nd.android.coresdk.message.body.interfaces;

import android.support.annotation.Keep;

import com.torsavio.chatroom.core.im.msgtype.LiveBeginSigningBodyCreator;
import com.torsavio.chatroom.core.im.msgtype.LiveForbidWordMessagesBodyCreator;
import com.torsavio.chatroom.core.im.msgtype.LiveNetworkStatusBodyCreator;
import com.torsavio.chatroom.core.im.msgtype.LiveNewRewardBodyCreator;
import com.torsavio.chatroom.core.im.msgtype.LiveRewardControlBodyCreator;
import com.torsavio.chatroom.core.im.msgtype.LiveTakeOverByOtherPlatBodyCreator;
import com.torsavio.chatroom.core.im.msgtype.LiveTopMessagesBodyCreator;
import com.torsavio.chatroom.core.im.msgtype.LiveUserEnterBodyCreator;
import com.torsavio.chatroom.core.im.msgtype.LiveVipBarrageBodyCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IControlBodyCreator implements IServiceProvider {

    public Provider_IControlBodyCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList returns a fixed-size list, so a caller that tries to add or remove classes
        // gets an UnsupportedOperationException.
        return Arrays.asList(LiveTopMessagesBodyCreator.class,LiveTakeOverByOtherPlatBodyCreator.class,LiveVipBarrageBodyCreator.class,LiveBeginSigningBodyCreator.class,LiveForbidWordMessagesBodyCreator.class,LiveNetworkStatusBodyCreator.class,LiveNewRewardBodyCreator.class,LiveRewardControlBodyCreator.class,LiveUserEnterBodyCreator.class);
    }
}
