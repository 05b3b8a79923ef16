/*
 * Runs one shared instance with one worker thread, so unzip jobs queued by addTask run one at a
 * time in the order they were added. The worker turns the zip into files under the target folder
 * and returns that folder's canonical path, which is then posted to the listener through a
 * main-looper handler. An IOException is posted to onError in the same way.
 */
package com.nd.hy.android.lesson.core.player.reader.html5;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zipped web documents one after another on a background thread: the zip at a path goes into the folder of
 * the same name without its extension (path + "_unzip" when it has none); the listener hears of the folder, or of
 * the failure, on the main thread.
 */
public final class DecompressThreadManager {

    private static final DecompressThreadManager INSTANCE = new DecompressThreadManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DecompressThreadManager() {
    }

    public static DecompressThreadManager getInstance() {
        return INSTANCE;
    }

    public void addTask(final String zipPath, final DecompressListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String dest = unzip(zipPath);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(dest);
                        }
                    });
                } catch (final IOException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static String unzip(String zipPath) throws IOException {
        File zip = new File(zipPath);
        String name = zip.getName();
        int dot = name.lastIndexOf('.');
        // For example, "/sd/doc.zip" becomes "/sd/doc", while ".hidden" (dot at index 0) becomes
        // ".hidden_unzip".
        File folder = new File(zip.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_unzip");
        // The trailing separator lets the prefix test below reject a sibling such as "/sd/doc2".
        // It also makes the returned path end with a slash.
        String root = folder.getCanonicalPath() + File.separator;
        InputStream in = new FileInputStream(zip);
        try {
            ZipInputStream zin = new ZipInputStream(in);
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zin.getNextEntry(); entry != null; entry = zin.getNextEntry()) {
                File out = new File(folder, entry.getName());
                // Canonical paths resolve "..", so an entry like "../x" falls outside root and
                // aborts the whole unzip. Appending the separator lets the folder itself match
                // root.
                if (!(out.getCanonicalPath() + File.separator).startsWith(root)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A zip may hold no directory entries for a file's parents, so they are made here.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    // read returns -1 at the end of the current entry, which stops this loop.
                    for (int n = zin.read(buffer); n > 0; n = zin.read(buffer)) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
        return root;
    }
}
