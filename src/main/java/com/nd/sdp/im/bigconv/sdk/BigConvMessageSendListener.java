/*
 * Declares itself as an OnMessageSendListener service. The success, failure and forbidden
 * callbacks all have empty bodies, so send results cause no work here.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(OnMessageSendListener.class)
public class BigConvMessageSendListener implements OnMessageSendListener {
    public BigConvMessageSendListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(@NonNull ISendMessage pMessage, long pServerMsgId, long pServerTime) {

    }

    @Override
    public void onFail(@NonNull ISendMessage pIMessage) {

    }

    @Override
    public void onForbidden(@NonNull ISendMessage pIMessage) {

    }
}
