/*
 * Fetches one URL into a file with HttpURLConnection, on a new thread for each download() call.
 * onStart runs on the calling thread before that thread starts. Progress, success and failure are
 * posted through a Handler on the main looper, so they arrive on the main thread in the order
 * posted. A download that fails with an IOException deletes the partly written file.
 */
package com.nd.android.flower.service;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (a voice greeting) in the background; the callback runs on the main thread.
 */
public class FileDownloader {

    private final DownloadCallback callback;
    /**
     * The Handler is bound to the main looper whatever thread creates the downloader, so the
     * posted callbacks never run on the download thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileDownloader(DownloadCallback callback) {
        this.callback = callback;
    }

    public void download(final String url, final File file) {
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, file);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final IOException e) {
                    // The file is removed so no half-written file is left at the path; only an
                    // IOException reaches this branch.
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status outside 200 to 299 is a failure. For example, 404 / 100 gives 4 and
            // throws "HTTP 404", while 206 gives 2 and the download goes on.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, and that -1 is then passed to every
            // onProgress call as the total.
            final long total = connection.getContentLength();
            File parent = file.getParentFile();
            // Missing parent directories are created first; if mkdirs fails, the download fails
            // with that directory named.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    // A final copy of the running count is made for the posted runnable, since
                    // current keeps changing; there is one progress post per read of up to 8192
                    // bytes.
                    final long done = current;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(done, total);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(long cur, long total);

        void onSuccess(String filePath);

        void onFail(String error);
    }
}
