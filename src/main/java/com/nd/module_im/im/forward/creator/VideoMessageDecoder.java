/*
 * Rebuilds a video message from forwarded JSON shaped like VideoEncoder's content, reading a
 * "video" object and an "img" thumbnail object. Both are validated, copied into info objects and
 * handed to MessageFactory, which creates a message marked to be sent in order. Invalid fields
 * lead to a logged warning and null, while a missing object throws inside and also yields null.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

import org.json.JSONObject;

/**
 * 解析video类型的消息
 */
public class VideoMessageDecoder extends MessageDecoder2 {

    public VideoMessageDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage decode(JSONObject jsonObject) {
        ISDPMessage msg = null;
        try {
            // getJSONObject throws rather than returning null when the key is absent or not an
            // object, so that case ends in the catch block and skips the warning.
            JSONObject videoObj = jsonObject.getJSONObject("video");
            JSONObject imgObj = jsonObject.getJSONObject("img");
            if (videoObj != null && imgObj != null) {
                String md5 = videoObj.optString("md5");
                String localPath = videoObj.optString("local_path");
                String mime = videoObj.optString("mime");
                // optInt returns 0 for a missing or non-numeric value, so an absent field counts
                // as zero and fails the check below.
                int width = videoObj.optInt("width");
                int height = videoObj.optInt("height");
                int size = videoObj.optInt("size");
                int dura = videoObj.optInt("dura");
                // The video is accepted only with an md5 or a local path, a mime type, and
                // non-zero width, height, size and duration; for example, a video with md5 set but
                // dura 0 is rejected.
                if (!((TextUtils.isEmpty(md5) && TextUtils.isEmpty(localPath))
                        || TextUtils.isEmpty(mime)
                        || width == 0 || height == 0 || size == 0
                        || dura == 0)) {
                    String picMd5 = imgObj.optString("md5");
                    String picLocalPath = imgObj.optString("local_path");
                    String picMime = imgObj.optString("mime");
                    int picWidth = imgObj.optInt("width");
                    int picHeight = imgObj.optInt("height");
                    int picSize = imgObj.optInt("size");
                    // The thumbnail must pass the same test, except that it has no duration.
                    if (!((TextUtils.isEmpty(picMd5) && TextUtils.isEmpty(picLocalPath)) ||
                            TextUtils.isEmpty(picMime) ||
                            picWidth == 0 || picHeight == 0 || picSize == 0)) {

                        MessageVideoInfo videoInfo = new MessageVideoInfo();
                        videoInfo.md5 = md5;
                        videoInfo.path = localPath;
                        videoInfo.mime = mime;
                        videoInfo.width = width;
                        videoInfo.height = height;
                        videoInfo.size = size;
                        videoInfo.duration = dura;

                        MessagePictureInfo picInfo = new MessagePictureInfo();
                        picInfo.md5 = picMd5;
                        picInfo.path = picLocalPath;
                        picInfo.mime = picMime;
                        picInfo.width = picWidth;
                        picInfo.height = picHeight;
                        picInfo.size = picSize;

                        msg = MessageFactory.createVideoMessage(videoInfo, picInfo).setIsSendInOrder(true).create();

                        // Returning here means the warning below is logged only for rejected
                        // input.
                        return msg;
                    }
                }
            }
            Logger.w("createVideoMessage", "content to message " + jsonObject.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
