/*
 * Builds list text for stream messages, which report a file or folder transfer with its time and
 * file name. The message time is converted to milliseconds and formatted by TimeUtils. For a
 * transfer sent by the current user, the chat partner's name is fetched from the contact cache and
 * StreamFileNameMapper finishes the text asynchronously; a received transfer is formatted at once.
 * A null message gives an empty string, and a message that is not a stream gives its raw text.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

import rx.Observable;

public class StreamMessageContentSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getStreamRawText(context, message);
    }

    protected String getStreamRawText(Context context, ISDPMessage message) {
        return message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage message) {
        Observable<Pair<Boolean, CharSequence>> result;
        if (message == null) {
            result = Observable.just(Pair.create(true, ""));
        } else if (message instanceof IStreamMessage) {
            IStreamMessage streamMessage = (IStreamMessage) message;
            // the upper 32 bits hold the time in seconds
            long timestamp = message.getTime();
            // Example: a time value whose upper 32 bits hold 90 shifts down to 90 seconds and then
            // becomes 90000 milliseconds; the lower 32 bits are dropped.
            timestamp = timestamp >> 32;
            timestamp *= 1000;

            String time = TimeUtils.getTimeString(timestamp);

            if (message.isFromSelf()) {
                IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
                // Without a cached conversation there is no chatter URI to look up, so the raw
                // message is shown instead.
                if (conversation == null) {
                    result = Observable.just(Pair.create(true, message.getRawMessage()));
                } else {
                    String uri = conversation.getChatterURI();
                    result = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                            .map(new StreamFileNameMapper(context, streamMessage, time));
                }
            } else if (streamMessage.getType() == 0) {
                result = Observable.just(Pair.create(true, (CharSequence) context.getString(com.nd.app.factory.zjyx.R.string.im_chat_file_received, time, streamMessage.getFileName())));
            } else {
                result = Observable.just(Pair.create(true, (CharSequence) context.getString(com.nd.app.factory.zjyx.R.string.im_chat_folder_received, time, streamMessage.getFileName())));
            }
        } else {
            result = Observable.just(Pair.create(true, message.getRawMessage()));
        }
        return result;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "stream/xml";
    }
}
