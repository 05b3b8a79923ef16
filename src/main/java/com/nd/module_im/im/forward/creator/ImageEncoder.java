/*
 * Encodes a picture message for forwarding under content type IMAGE, using the original picture's
 * mime and dimensions at the top level and a nested "image" object for md5, smiley URL and local
 * path.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class ImageEncoder extends AbstractMessageEncoder {

    public ImageEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "IMAGE";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {

        IPictureMessage message = (IPictureMessage) msg;
        // Only the original picture is read, so no thumbnail data is written.
        IPictureFile pictureFile = message.getOriPicture();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mime", pictureFile.getMimeType());
        jsonObject.put("width", pictureFile.getWidth());
        jsonObject.put("height", pictureFile.getHeight());

        JSONObject image = new JSONObject();
        image.put("md5", pictureFile.getMd5());
        if (pictureFile.getUrl().startsWith("smiley://")) {
            image.put("smiley", pictureFile.getUrl());
        }
        String path = pictureFile.getLocalPath();
        // The path is kept only if it is non-empty and the file is present at encode time.
        if(!TextUtils.isEmpty(path) && new File(path).exists()) {
            image.put("local_path", path);
        }
        jsonObject.put("image", image);
        return jsonObject;
    }

}
