/*
 * Builds an ISDPMessage from forwarded JSON shaped as {"content_type":..., "content":{...},
 * "header":{...}}. The constructor registers one creator class per content type. create looks the
 * type up, instantiates that creator by reflection and lets it decode the content object. It then
 * attaches the optional header through ForwardHeaderManager. Invalid input and caught exceptions
 * are logged and give null instead of being thrown.
 */
package com.nd.module_im.im.forward;

import android.text.TextUtils;

import com.nd.module_im.im.forward.creator.AudioMessageCreator2;
import com.nd.module_im.im.forward.creator.BoxMessageCreator2;
import com.nd.module_im.im.forward.creator.EventMessageCreator;
import com.nd.module_im.im.forward.creator.FileMessageCreator2;
import com.nd.module_im.im.forward.creator.ImageMessageCreator;
import com.nd.module_im.im.forward.creator.LinkMessageCreator2;
import com.nd.module_im.im.forward.creator.RichMessageCreator2;
import com.nd.module_im.im.forward.creator.SmileyMessageCreator2;
import com.nd.module_im.im.forward.creator.TextMessageCreator2;
import com.nd.module_im.im.forward.creator.VideoMessageDecoder;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public enum ForwardMessageFactory {
    INSTANCE;

    /**
     * Keys are matched exactly and case-sensitively, so "text" does not find the TEXT creator.
     * Supporting another message type means adding an entry in the constructor.
     */
    private Map<String, Class<? extends ForwardMessageCreator>> mCreateMap = new HashMap<String, Class<? extends ForwardMessageCreator>>();

    ForwardMessageFactory() {
        mCreateMap.put("TEXT", TextMessageCreator2.class);
        mCreateMap.put("FILE", FileMessageCreator2.class);
        mCreateMap.put("AUDIO", AudioMessageCreator2.class);
        mCreateMap.put("LINK", LinkMessageCreator2.class);
        mCreateMap.put("IMAGE", ImageMessageCreator.class);
        mCreateMap.put("BOX", BoxMessageCreator2.class);
        mCreateMap.put("EVENT", EventMessageCreator.class);
        mCreateMap.put("VIDEO", VideoMessageDecoder.class);
        mCreateMap.put("SMILEY", SmileyMessageCreator2.class);
        mCreateMap.put("RICH", RichMessageCreator2.class);
    }

    /**
     * 通过转发数据创建消息对象
     *
     * @param object json内容对象
     */
    public ISDPMessage create(JSONObject object) {
        if (object == null) {
            Logger.w("ChatForwardMessageFactory", "object is empty");
            return null;
        }

        String contentType = object.optString("content_type");
        if (TextUtils.isEmpty(contentType)) {
            Logger.w("ChatForwardMessageFactory", "createMessageByForward content_type is empty");
            return null;
        }

        // Only the key's presence is checked. If the content is not a JSON object, optJSONObject
        // below yields null and decode receives that null.
        if (!object.has("content")) {
            Logger.w("ChatForwardMessageFactory", "createMessageByForward content is empty");
            return null;
        }

        Class<? extends ForwardMessageCreator> forwardMessageCreator = mCreateMap.get(contentType);
        if (forwardMessageCreator != null) {
            try {
                // Every creator class must have an accessible no-argument constructor, or the call
                // fails and is logged as a creation failure below.
                ForwardMessageCreator forwardMessageCreator1 = forwardMessageCreator.newInstance();
                ISDPMessage message = forwardMessageCreator1.decode(object.optJSONObject("content"));

                // The header is applied after decoding, to the decoded message. A missing or
                // non-object header is simply skipped.
                JSONObject headerObject = object.optJSONObject("header");
                if (headerObject != null) {
                    ForwardHeaderManager.INSTANCE.addHeader(message, headerObject);
                }
                return message;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w("ChatForwardMessageFactory", "createMessageByForward fail : " + contentType + " decode error : " + e.getMessage());
                return null;
            }
        }

        Logger.w("ChatForwardMessageFactory", "createMessageByForward fail : unkonw message type");
        return null;
    }
}
