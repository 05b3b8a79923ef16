/*
 * Supplies the display text for audio messages: an audio message shows a fixed localized label,
 * and any other message falls back to its raw text. The observable variant adds coloring for
 * burn-after-read messages received from others, then wraps the text in a Pair whose flag is true.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.module_im.common.utils.IMStringUtils;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class AudioMessageContentSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(final Context context, final ISDPMessage message) {
        return getAudioText(context, message);
    }

    /**
     * A null message gives null text, so callers of getContent must allow for a null result.
     */
    protected String getAudioText(final Context context, final ISDPMessage message) {
        if (message == null) {
            return null;
        }
        if (message instanceof IAudioMessage) {
            return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_audio_message);
        } else {
            return message.getRawMessage();
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage message) {
        CharSequence text = getAudioText(context, message);
        // Only burn messages from someone else are colored, and the span covers the whole string,
        // through text.length(), in the shake color. The cast to String holds because getAudioText
        // returns a String.
        if (!message.isFromSelf() && message.isBurn()) {
            text = IMStringUtils.getSpannedContent(context,
                    (String) text,
                    text.length(),
                    com.nd.app.factory.zjyx.R.color.chatlist_shake_color,
                    0);
        }
        return Observable.just(Pair.create(true, text));
    }

    @NonNull
    @Override
    public String getContentType() {
        return "audio/xml";
    }
}
