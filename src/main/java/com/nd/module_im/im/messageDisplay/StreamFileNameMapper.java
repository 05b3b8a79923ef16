/*
 * Formats the text for a file or folder transfer sent by the current user, once the chat partner's
 * display name arrives from the contact cache. The context, message and time text are fixed at
 * construction. Each NameValue yields a Pair whose flag is the NameValue's first element and whose
 * text is built from the time, the name and the file name.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;

import nd.sdp.android.im.sdk.im.message.IStreamMessage;

import rx.functions.Func1;

class StreamFileNameMapper implements Func1 {
    private final Context context;
    private final IStreamMessage streamMessage;
    private final String timeText;

    public StreamFileNameMapper(Context context,
                                IStreamMessage streamMessage,
                                String time) {
        this.context = context;
        this.streamMessage = streamMessage;
        this.timeText = time;
    }

    @Override
    public Object call(Object name) {
        return buildStreamReceivedText((NameValue) name);
    }

    public Pair<Boolean, CharSequence> buildStreamReceivedText(NameValue name) {
        String s = "";
        String uriName = name.second.toString();
        // A getType() of 0 selects the file-received-other resource and any other value selects
        // the folder variant. Both take their arguments in the order time, name, file name.
        if (streamMessage.getType() == 0) {
            s = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_file_received_other, timeText,uriName, streamMessage.getFileName());
            return Pair.create(name.first, (CharSequence)(s));
        } else {
            s = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_folder_received_other, timeText,uriName, streamMessage.getFileName());
            return Pair.create(name.first, (CharSequence)(s));
        }
    }
}
