/*
 * Encodes a link message for forwarding under content type LINK: the mobile and web URLs, title,
 * summary and origin, plus an optional preview image description.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class LinkEncoder extends AbstractMessageEncoder {

    public LinkEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "LINK";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {
        ILinkMessage message = (ILinkMessage) msg;
        JSONObject jsonObject = new JSONObject();

        // org.json's put removes a key when its value is null, so absent fields simply do not
        // appear.
        jsonObject.put("link", message.getUrl());
        jsonObject.put("link_web", message.getPcUrl());
        jsonObject.put("title", message.getTitle());
        jsonObject.put("summary", message.getSummary());
        jsonObject.put("from", message.getFrom());

        IPictureFile pictureFile = message.getPictureFile();
        // For the picture only md5, mime, width and height are sent, with no local path; without a
        // picture the image key is omitted.
        if(pictureFile != null) {
            JSONObject picObj = new JSONObject();
            picObj.put("md5", pictureFile.getMd5());
            picObj.put("mime", pictureFile.getMimeType());
            picObj.put("width", pictureFile.getWidth());
            picObj.put("height", pictureFile.getHeight());
            jsonObject.put("image", picObj);
        }

        return jsonObject;
    }

}
