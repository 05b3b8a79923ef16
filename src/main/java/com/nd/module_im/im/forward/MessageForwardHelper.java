package com.nd.module_im.im.forward;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * A chat message as other modules see it: its type name (what long-click menu providers list as
 * supported types) and a JSON form handed with events.
 */
public final class MessageForwardHelper {
    private static final MessageForwardHelper INSTANCE = new MessageForwardHelper();

    public static MessageForwardHelper getInstance() {
        return INSTANCE;
    }

    private MessageForwardHelper() {
    }

    /**
     * Type name of the message: text, richtext, image, smiley, audio, video, file, link, article,
     * box, multi or other; "" for null.
     */
    public String getMessageType(@Nullable ISDPMessage message) {
        if (message == null) {
            return "";
        }
        if (message instanceof ITextMessage) {
            return "text";
        }
        if (message instanceof IRichMessage) {
            return "richtext";
        }
        if (message instanceof ISmileyMessage) {
            return "smiley";
        }
        if (message instanceof IPictureMessage) {
            return "image";
        }
        if (message instanceof IAudioMessage) {
            return "audio";
        }
        if (message instanceof IVideoMessage) {
            return "video";
        }
        if (message instanceof IFileMessage) {
            return "file";
        }
        if (message instanceof ILinkMessage) {
            return "link";
        }
        if (message instanceof IArticleMessage) {
            return "article";
        }
        if (message instanceof IBoxMessage) {
            return "box";
        }
        if (message instanceof IAssociateMessage) {
            return "multi";
        }
        return "other";
    }

    /**
     * The message as JSON (ids, sender, time, type name, content type and raw content), or null when
     * there is no message.
     */
    @Nullable
    public JSONObject buildMessageJson(@Nullable ISDPMessage message) {
        if (message == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", message.getMsgId());
            json.put("local_msg_id", message.getLocalMsgID());
            json.put("conversation_id", message.getConversationId());
            json.put("sender", message.getSender());
            json.put("time", message.getTime());
            json.put("type", getMessageType(message));
            json.put("content_type", message.getContentType());
            json.put("content", message.getRawMessage());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /** Same as {@link #buildMessageJson}. */
    @Nullable
    public JSONObject getMessageJson(@Nullable ISDPMessage message) {
        return buildMessageJson(message);
    }
}
