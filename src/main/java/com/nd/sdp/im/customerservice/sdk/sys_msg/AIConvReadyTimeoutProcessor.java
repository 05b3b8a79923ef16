package com.nd.sdp.im.customerservice.sdk.sys_msg;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;

/**
 * The notice that the AI customer-service conversation was not ready in time: it changes no
 * state; it is kept so that the chat shows it (AIConvReadyTimeoutSupplier).
 */
public class AIConvReadyTimeoutProcessor extends BaseSysMsgProcessor {
    @Override
    protected void procSelfBusiness() {
    }

    @Override
    public boolean needStore() {
        return true;
    }
}
