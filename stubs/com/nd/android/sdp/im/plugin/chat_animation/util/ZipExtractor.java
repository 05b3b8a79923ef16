// Stand-in for the chat animation plug-in's zip helper (package util, absent from the sources): unpacks a style zip.
package com.nd.android.sdp.im.plugin.chat_animation.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {
    private ZipExtractor() {
    }

    /**
     * Unpacks every entry of the zip under destDir, keeping the entries' folders.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File root = new File(destDir);
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
