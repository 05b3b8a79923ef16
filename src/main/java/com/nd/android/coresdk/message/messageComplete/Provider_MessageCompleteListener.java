/*
 * Tells the service loader which MessageCompleteListener classes to create: MessageResender and
 * MessageCompleteListenerForPsp. MessageCompleteManager loads them once when it is built and calls
 * onMessageCompleteFinish on each of them at the end of every completion run. @Keep protects the
 * class from code shrinking.
 */
package com.nd.android.coresdk.message.messageComplete;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.MessageResender;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import nd.sdp.android.im.sdk.psp.MessageCompleteListenerForPsp;

@Keep
public final class Provider_MessageCompleteListener implements IServiceProvider<MessageCompleteListener> {
    public Provider_MessageCompleteListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends MessageCompleteListener>> provide() {
        List<Class<? extends MessageCompleteListener>> serviceList = Arrays.asList(
                MessageResender.class,
                MessageCompleteListenerForPsp.class
        );
        return serviceList;
    }
}
