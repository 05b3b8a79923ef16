/*
 * Registers RectConvFactoryOnConversationDeleteListener as the single OnConversationDeleteListener
 * implementation offered to the service loader. provide returns a new one-element list holding
 * that class on every call.
 */
package com.nd.android.coresdk.conversation.interfaces;

import android.support.annotation.Keep;

import com.nd.module_im.im.viewmodel.RectConvFactoryOnConversationDeleteListener;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_OnConversationDeleteListener implements IServiceProvider {

    public Provider_OnConversationDeleteListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{RectConvFactoryOnConversationDeleteListener.class});
    }
}
