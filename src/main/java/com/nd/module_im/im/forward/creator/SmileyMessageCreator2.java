/*
 * Makes an emoticon message from SMILEY forward content. The source comes from "original", or else
 * from "thumb", and the size comes from the thumb. The result is null when neither object gives a
 * src, or on any exception.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Forward data SMILEY ({"summary", "thumb": {src, mime, width, height}, "original": {src, mime}}) as an emoticon message.
 */
public class SmileyMessageCreator2 extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject original = content.optJSONObject("original");
            JSONObject thumb = content.optJSONObject("thumb");
            String src = original == null ? null : optString(original, "src");
            if (src == null && thumb != null) {
                src = optString(thumb, "src");
            }
            if (src == null) {
                return null;
            }
            // Width and height are 0 when there is no thumb.
            int width = thumb == null ? 0 : thumb.optInt("width");
            int height = thumb == null ? 0 : thumb.optInt("height");
            String mime = original == null ? null : optString(original, "mime");
            // The emoticon counts as animated PNG only when the original's mime contains png and
            // the src contains apng. For example, mime image/png with a src naming an .apng gives
            // true. Without an original, mime stays null and the result is false.
            boolean apng = mime != null && mime.contains("png") && src.contains("apng");
            return MessageFactory.createSmileyMessage(src, null, null, null, optString(content, "summary"), width, height, apng).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
