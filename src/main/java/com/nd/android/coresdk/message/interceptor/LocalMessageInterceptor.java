/*
 * Stops messages flagged as local-only. When the KEY_LOCAL_ONLY extension value is non-empty, the
 * message gets status 3, its conversation is notified, and it is reported as intercepted. Any
 * other message continues.
 */
package com.nd.android.coresdk.message.interceptor;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;

/**
 * 本地消息拦截
 */
@Keep
@Service(IMessageInterceptor.class)
public class LocalMessageInterceptor implements IMessageInterceptor {

    @Override
    public int getPriority() {
        return 1073741825;
    }

    @Nullable
    @Override
    public InterceptResult intercept(IIMConversation conv, IMMessage message) {
        // A missing or empty extension value both count as not local-only.
        if (TextUtils.isEmpty(message.getExtValue("KEY_LOCAL_ONLY"))) {
            return new InterceptResult(InterceptStatus.CONTINUE);
        }

        // The cast requires conv to be an IMConversationImpl; any other implementation throws
        // ClassCastException.
        IMSDKMessageUtils.setStatusAndNotify(3, message, (IMConversationImpl) conv);
        return new InterceptResult(InterceptStatus.INTERCEPTED);
    }
}
