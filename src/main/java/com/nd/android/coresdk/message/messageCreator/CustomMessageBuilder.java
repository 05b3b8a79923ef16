package com.nd.android.coresdk.message.messageCreator;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * Builds a message of a module's own kind: from a body, from a content type and its content, or from a data
 * object (content type "custom/json", the object's JSON as content). A local-only message is shown in the
 * conversation and never sent.
 */
public class CustomMessageBuilder extends BaseMessageBuilder {
    public static final String CONTENT_TYPE_JSON = "custom/json";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private boolean mLocalOnly;

    public CustomMessageBuilder(IMessageBody body) {
        this.body = body;
    }

    public CustomMessageBuilder(String contentType, String content) {
        BaseBody customBody = new BaseBody();
        customBody.setContentType(contentType);
        customBody.setContent(content == null ? "" : content);
        this.body = customBody;
    }

    public CustomMessageBuilder(Object data) {
        this(CONTENT_TYPE_JSON, toJson(data));
    }

    private static String toJson(Object data) {
        try {
            return MAPPER.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("no JSON of " + data, e);
        }
    }

    public void setLocalOnly() {
        mLocalOnly = true;
    }

    @Override
    public IMessage build() {
        IMessage message = super.build();
        if (mLocalOnly && message instanceof IMMessage) {
            ((IMMessage) message).addExt(new MessageExt("KEY_LOCAL_ONLY", "true").toLocalDb(true));
        }
        return message;
    }
}
