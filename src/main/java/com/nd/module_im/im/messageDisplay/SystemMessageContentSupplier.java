/*
 * Builds list text for system notification messages by handing off to a view provider that
 * SysMsgViewFactory creates for the message. getContent returns the raw text. The observable path
 * instead falls back to an empty string, not the raw text, for a null message, for a message that
 * is not a system message, and when the factory returns no provider.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.module_im.notification2.SysMsgViewFactory;
import com.nd.module_im.notification2.SysMsgViewProvider;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;

class SystemMessageContentSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getSystemRawText(context, message);
    }

    protected String getSystemRawText(final Context context, final ISDPMessage message) {
        return message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage message) {
        Observable<Pair<Boolean, CharSequence>> result;
        if (message == null) {
            result = Observable.just(Pair.create(true, ""));
        } else {
            if (message instanceof ISystemMessage) {
                SysMsgViewProvider provider = SysMsgViewFactory.getInstance().createView(context,
                        (SystemMessageImpl)message,
                        null);
                // When a provider exists, its own observable supplies both the flag and the text,
                // so the flag need not be the constant true used in the fallbacks.
                result = provider == null ? Observable.just(Pair.create(true, ""))
                        : provider.getContentObservable();
            } else {
                result = Observable.just(Pair.create(true, ""));
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "ntf/json";
    }
}
