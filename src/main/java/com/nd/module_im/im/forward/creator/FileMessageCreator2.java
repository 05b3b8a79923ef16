/*
 * Turns FILE forward content into a file message. With only a local path, the message is made from
 * the device file. With an md5, it fills file info (name, mime and size from the content; path
 * from the file object) and creates the message by md5. A missing file object, neither id, or any
 * exception gives null.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

/**
 * Forward data FILE ({"name", "mime", "size", "file": {md5, local_path}}) as a file message.
 */
public class FileMessageCreator2 extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject file = content.optJSONObject("file");
            if (file == null) {
                return null;
            }
            String md5 = optString(file, "md5");
            String localPath = optString(file, "local_path");
            // With no md5 the only source is the local file, so it is sent as a new file.
            if (md5 == null && localPath != null) {
                return MessageFactory.createFileMessage(localPath).create();
            }
            if (md5 == null) {
                return null;
            }
            MessageFileInfo info = new MessageFileInfo();
            info.md5 = md5;
            info.path = localPath;
            info.name = optString(content, "name");
            info.mime = optString(content, "mime");
            // optLong gives 0 when size is missing.
            info.size = content.optLong("size");
            return MessageFactory.createFileMessageByMd5(info).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
