/*
 * Turns AUDIO forward content into a voice message. With no md5 but a local path, the message is
 * made from the local file. With an md5, it builds audio info from the content's name, mime,
 * duration and size and creates the message by md5. A missing audio object, neither id, or any
 * exception gives null.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;

/**
 * Forward data AUDIO ({"name", "mime", "dura", "size", "audio": {md5, local_path}}) as a voice message.
 */
public class AudioMessageCreator2 extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject audio = content.optJSONObject("audio");
            if (audio == null) {
                return null;
            }
            String md5 = optString(audio, "md5");
            String localPath = optString(audio, "local_path");
            // Without an md5 there is nothing on the server to point to, so the file on the device
            // is used.
            if (md5 == null && localPath != null) {
                return MessageFactory.createAudioMessage(localPath).create();
            }
            if (md5 == null) {
                return null;
            }
            MessageAudioInfo info = new MessageAudioInfo();
            info.md5 = md5;
            info.path = localPath;
            info.name = optString(content, "name");
            info.mime = optString(content, "mime");
            // optInt and optLong give 0 when dura or size is missing.
            info.duration = content.optInt("dura");
            info.size = content.optLong("size");
            return MessageFactory.createAudioMessageByMd5(info).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
