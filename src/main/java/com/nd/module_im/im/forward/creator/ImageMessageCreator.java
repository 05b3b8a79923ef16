/*
 * Makes a picture message from IMAGE forward content. With only a local path, the file itself is
 * sent. With an md5, it fills picture info (mime, width, height and size from the content; path
 * from the image object) and creates the message by md5. No image object, neither id, or an
 * exception gives null.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

/**
 * Forward data IMAGE ({"mime", "width", "height", "size", "image": {md5, local_path}}) as a picture message.
 */
public class ImageMessageCreator extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject image = content.optJSONObject("image");
            if (image == null) {
                return null;
            }
            String md5 = optString(image, "md5");
            String localPath = optString(image, "local_path");
            if (md5 == null && localPath == null) {
                return null;
            }
            if (md5 == null) {
                return MessageFactory.createPictureMessage(localPath).create();
            }
            MessagePictureInfo picture = new MessagePictureInfo();
            picture.md5 = md5;
            picture.path = localPath;
            picture.mime = optString(content, "mime");
            picture.width = content.optInt("width");
            picture.height = content.optInt("height");
            // Size is read with optInt here, unlike the long used for files and audio, and is 0
            // when missing.
            picture.size = content.optInt("size");
            return MessageFactory.createPictureMessageByMd5(picture).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
