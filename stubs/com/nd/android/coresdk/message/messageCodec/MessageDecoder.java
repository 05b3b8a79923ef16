// Stand-in for MessageDecoder of the maker's IM SDK, absent from the sources: turns a message's content as the
// IM server carries it ("Content-Type:<type>\r\n", header lines "Key:value\r\n", a blank line, the body; the
// form IMMessage.getSendContent writes) back into a message.
package com.nd.android.coresdk.message.messageCodec;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;

import java.util.Map;

public class MessageDecoder {
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String LINE_END = "\r\n";

    /**
     * The message of the content, with the data the server gave with it; null when the content has no
     * content type or no parser makes a body of it.
     */
    public static IMMessage parseChatContent(String content, String sender, long msgId, long time, long inboxMsgId,
                                             String conversationId, boolean isRead, int entityGroupType) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int headEnd = content.indexOf(LINE_END + LINE_END);
        String head = headEnd < 0 ? content : content.substring(0, headEnd + LINE_END.length());
        String bodyText = headEnd < 0 ? "" : content.substring(headEnd + 2 * LINE_END.length());
        Map<String, String> headers = IMSDKMessageUtils.getHeaderMap(head);
        String contentType = headers.remove(CONTENT_TYPE);
        if (TextUtils.isEmpty(contentType)) {
            return null;
        }
        boolean burn = contentType.endsWith(BaseBody.BURN_SUFFIX);
        if (burn) {
            contentType = contentType.substring(0, contentType.length() - BaseBody.BURN_SUFFIX.length());
        }
        MessageBodyParserFactory parsers = Instance.get(MessageBodyParserFactory.class);
        IMessageBody body = parsers.parse(contentType, bodyText);
        if (body == null) {
            body = parsers.parse("unknown", bodyText);
        }
        if (body == null) {
            return null;
        }
        IMMessage message = new IMMessage(body);
        if (burn) {
            message.setBurn();
        }
        StringBuilder headerString = new StringBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            headerString.append(header.getKey()).append(':').append(header.getValue()).append(LINE_END);
        }
        message.setHeaderString(headerString.toString());
        message.setSender(sender);
        message.setMsgId(msgId);
        message.setTime(time);
        message.setInBoxMsgId(inboxMsgId);
        message.setConversationId(conversationId);
        message.setRead(isRead);
        message.setEntityGroupType(entityGroupType);
        return message;
    }
}
