/*
 * Pairs the system-message command AI_CONV_READY_TIMEOUT with a processor factory. The Service
 * annotation lists the class as an ISysMsgProcessorCreator implementation for the service loader,
 * and Keep preserves it through code shrinking.
 */
package com.nd.sdp.im.customerservice.sdk.sys_msg;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.ISysMsgProcessor;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.ISysMsgProcessorCreator;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(ISysMsgProcessorCreator.class)
public class ISysMsgProcessorCreator_AIConvReadyTimeout implements ISysMsgProcessorCreator {
    public ISysMsgProcessorCreator_AIConvReadyTimeout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public String getCmd() {
        return "AI_CONV_READY_TIMEOUT";
    }

    @Override
    @NonNull
    public ISysMsgProcessor createProcessor(@NonNull IMMessage message, @NonNull SystemMessageBody sysMsgBody) {
        // Ignores both arguments and returns a fresh AIConvReadyTimeoutProcessor on each call.
        return new AIConvReadyTimeoutProcessor();
    }
}
