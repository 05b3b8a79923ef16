// Stands in for the e-learning download SDK's encrypting downloader: stores a media resource XOR-ed with the encrypt flag's bytes.
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class EncryptResEmitter extends ResEmitter {
    private final byte[] mKey;

    public EncryptResEmitter(Context context, DownloadResource resource, String encryptFlag) {
        super(context, resource);
        mKey = encryptFlag.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected void write(OutputStream out, byte[] buffer, int count, long position) throws IOException {
        byte[] encrypted = new byte[count];
        for (int i = 0; i < count; i++) {
            encrypted[i] = (byte) (buffer[i] ^ mKey[(int) ((position + i) % mKey.length)]);
        }
        out.write(encrypted);
    }
}
