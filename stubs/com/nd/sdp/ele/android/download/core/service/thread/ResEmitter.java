// Stands in for the e-learning download SDK's plain downloader: copies a resource's url to its local path over HTTP (or from a file url).
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ResEmitter extends AbsResEmitter {

    public ResEmitter(Context context, DownloadResource resource) {
        super(context, resource);
    }

    @Override
    public boolean emit(Cancel cancelled) throws Exception {
        File file = new File(mResource.getLocalPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        URLConnection connection = new URL(mResource.getUri()).openConnection();
        long length = connection.getContentLength();
        if (length > 0) {
            mResource.setFileSize(length);
        }
        long done = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled.isCancelled()) {
                    return false;
                }
                write(out, buffer, read, done);
                done += read;
                mResource.setDownloadedSize(done);
            }
        }
        if (mResource.getFileSize() <= 0) {
            mResource.setFileSize(done);
        }
        return true;
    }

    /** Writes {@code count} bytes that start at offset {@code position} of the file. */
    protected void write(OutputStream out, byte[] buffer, int count, long position) throws IOException {
        out.write(buffer, 0, count);
    }
}
