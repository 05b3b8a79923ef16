/*
 * Makes a link message from LINK forward content. "link" is required, and a thumbnail picture is
 * attached only when the image object has a non-empty md5. Title, summary, from and link_web are
 * optional and passed as null when they are missing or empty. Any exception gives null.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

/**
 * Forward data LINK ({"link", "title", "summary", "from", "image": {md5, mime, width, height}}) as a link message.
 */
public class LinkMessageCreator2 extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            String link = optString(content, "link");
            if (link == null) {
                return null;
            }
            MessagePictureInfo picture = null;
            JSONObject image = content.optJSONObject("image");
            // An image without an md5 is dropped, and the link goes without a picture instead of
            // failing.
            if (image != null && optString(image, "md5") != null) {
                picture = new MessagePictureInfo();
                picture.md5 = optString(image, "md5");
                picture.mime = optString(image, "mime");
                picture.width = image.optInt("width");
                picture.height = image.optInt("height");
            }
            return MessageFactory.createLinkMessage(link, optString(content, "link_web"), picture,
                    optString(content, "title"), optString(content, "summary"), optString(content, "from")).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
