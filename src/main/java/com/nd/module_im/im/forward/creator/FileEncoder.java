/*
 * Encodes a file message for forwarding under content type FILE: name, mime and size at the top
 * level, with md5 and an optional local path in a nested "file" object.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class FileEncoder extends AbstractMessageEncoder {

    public FileEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "FILE";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {
        // A non-file message throws ClassCastException here, which encode catches and only prints.
        IFileMessage message = (IFileMessage) msg;
        ISDPFile file = message.getFile();

        JSONObject content = new JSONObject();
        content.put("name", file.getName());
        content.put("mime", file.getMimeType());
        content.put("size", file.getFilesize());

        JSONObject fileJson = new JSONObject();
        fileJson.put("md5", file.getMd5());
        String path = file.getLocalPath();
        // local_path is written only if the path is non-empty and the file exists when encoding
        // runs.
        if(!TextUtils.isEmpty(path) && new File(path).exists()) {
            fileJson.put("local_path", path);
        }

        content.put("file", fileJson);

        return content;
    }

}
