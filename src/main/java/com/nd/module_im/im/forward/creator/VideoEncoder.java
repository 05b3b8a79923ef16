/*
 * Encodes a video message for forwarding under content type VIDEO, producing a "video" object for
 * the clip and an "img" object for its thumbnail. Both carry md5, an optional local path, mime,
 * width, height and size, and the video also carries duration. These keys are the ones
 * VideoMessageDecoder reads back and validates.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import org.json.JSONObject;

public class VideoEncoder extends AbstractMessageEncoder {

    public VideoEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "VIDEO";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {
        IVideoMessage message = (IVideoMessage) msg;
        IVideoFile videoFile = message.getVideoFile();
        // A thumbnail is required: if it is null, buildContent throws and encode returns an object
        // without content.
        IPictureFile thumb = message.getThumb();
        JSONObject content = new JSONObject();
        JSONObject videoJson = new JSONObject();
        videoJson.put("md5", videoFile.getMd5());
        String path = videoFile.getLocalPath();
        // A local path is only sent for a file that exists now; otherwise the decoder has only the
        // md5 to satisfy its check.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            videoJson.put("local_path", path);
        }
        videoJson.put("mime", videoFile.getMimeType());
        videoJson.put("width", videoFile.getWidth());
        videoJson.put("height", videoFile.getHeight());
        // size and dura are written as returned by the SDK; the decoder reads them back with
        // optInt.
        videoJson.put("size", videoFile.getFilesize());
        videoJson.put("dura", videoFile.getDuration());

        JSONObject thumbJson = new JSONObject();
        thumbJson.put("md5", thumb.getMd5());
        String path1 = thumb.getLocalPath();
        if (!TextUtils.isEmpty(path1) && new File(path1).exists()) {
            thumbJson.put("local_path", path1);
        }
        thumbJson.put("mime", thumb.getMimeType());
        thumbJson.put("width", thumb.getWidth());
        thumbJson.put("height", thumb.getHeight());
        thumbJson.put("size", thumb.getFilesize());

        content.put("video", videoJson);
        content.put("img", thumbJson);
        return content;
    }

}
