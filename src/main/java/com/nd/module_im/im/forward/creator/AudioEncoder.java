/*
 * Encodes an audio message's file details for forwarding under content type AUDIO, with a nested
 * "audio" object for the md5 and, when usable, a local path.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class AudioEncoder extends AbstractMessageEncoder {

    public AudioEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "AUDIO";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {
        // A non-audio message throws ClassCastException here, which encode catches and only
        // prints.
        IAudioMessage message = (IAudioMessage) msg;
        IAudioFile audioFile = message.getAudioFile();

        JSONObject content = new JSONObject();
        content.put("name", audioFile.getName());
        content.put("mime", audioFile.getMimeType());
        // Duration and size are copied exactly as the SDK reports them, with no unit conversion.
        content.put("dura", audioFile.getDuration());
        content.put("size", audioFile.getFilesize());

        JSONObject audio = new JSONObject();
        audio.put("md5", audioFile.getMd5());
        String path = audioFile.getLocalPath();
        // The local path is sent only when it is non-empty and the file exists at encode time.
        if(!TextUtils.isEmpty(path) && new File(path).exists()) {
            audio.put("local_path", path);
        }
        content.put("audio", audio);


        return content;
    }

}
