/*
 * Decides whether a message is accepted. Any message outside conversation type 6 passes. Within
 * type 6, a message is rejected only when it was sent by the current user and also has message
 * origin 1 and platform type 3. The service annotation declares the class as an IMessageFilter
 * implementation.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageFilter;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(IMessageFilter.class)
public class BigConvMessageFilter implements IMessageFilter {
    public BigConvMessageFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid(@NonNull IMMessage msg) {
        if (msg.getConversationType() != 6) {
            return true;
        }

        if (!msg.isFromSelf() || msg.getMessageOrigin() != 1 ||
                msg.getPlatformType() != 3) {
            return true;
        }

        return false;
    }
}
