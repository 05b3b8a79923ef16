/*
 * Registers CopyConversationAction and CopyConversationExtAction as the implementations of
 * ICopyAction for the service loader. provide returns both classes in a new fixed-size list on
 * every call.
 */
package com.nd.android.coresdk.common.orm.repair.repairAction;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.core.im.conversation.conversationExt.CopyConversationExtAction;

@Keep
public final class Provider_ICopyAction implements IServiceProvider {

    public Provider_ICopyAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{CopyConversationAction.class, CopyConversationExtAction.class});
    }
}
