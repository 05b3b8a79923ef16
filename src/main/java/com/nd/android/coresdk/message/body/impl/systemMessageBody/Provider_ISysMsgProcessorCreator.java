/*
 * Registers ISysMsgProcessorCreator_AIConvReadyTimeout as the single ISysMsgProcessorCreator
 * implementation offered to the service loader. provide returns a new one-element list holding
 * that class on every call.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.customerservice.sdk.sys_msg.ISysMsgProcessorCreator_AIConvReadyTimeout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_ISysMsgProcessorCreator implements IServiceProvider {

    public Provider_ISysMsgProcessorCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{ISysMsgProcessorCreator_AIConvReadyTimeout.class});
    }
}
