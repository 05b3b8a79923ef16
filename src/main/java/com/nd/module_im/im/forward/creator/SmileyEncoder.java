/*
 * Encodes a smiley message for forwarding under content type SMILEY: summary and forwardable flag,
 * a "thumb" object with source, mime and dimensions, and an "original" object with source and
 * mime.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

import org.json.JSONObject;

public class SmileyEncoder extends AbstractMessageEncoder {

    public SmileyEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "SMILEY";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {
        ISmileyMessage message = (ISmileyMessage) msg;

        JSONObject content = new JSONObject();
        content.put("summary", message.getSummary());
        content.put("forwardable", message.isForwardable());

        JSONObject thumb = new JSONObject();
        // The thumb object is attached before it is filled; this works because content keeps the
        // same object, so later puts still show up.
        content.put("thumb", thumb);
        thumb.put("src", message.getThumbSrc());
        thumb.put("mime", message.getThumbMime());
        thumb.put("height", message.getThumbHeight());
        thumb.put("width", message.getThumbWidth());

        JSONObject p_ori = new JSONObject();
        p_ori.put("src", message.getOriginalSrc());
        p_ori.put("mime", message.getOriginalMime());
        // No dimensions are recorded for the original image.
        content.put("original", p_ori);

        return content;
    }
}
