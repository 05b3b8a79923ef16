/*
 * Extracts the entries of a zip archive into a directory on disk, creating the directory and any
 * missing parent folders first. Each entry's path is resolved against the target and checked
 * before anything is written, and one buffer is reused to copy all entries. An IOException stops
 * the extraction partway, and entries written before the failing one stay on disk.
 */
package com.nd.smartcan.appfactory.script.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 下载包的处理
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    /**
     * 把 zip 解压到目录 destDir（不存在时创建）；条目路径跳出 destDir 时抛出 IOException
     */
    public static void unZipFile(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("can not create " + destDir);
        }
        // The trailing separator makes the prefix test exact: with dest /data/app, a resolved
        // /data/app2/x starts with /data/app but not with /data/app/, so it is refused.
        String destCanonical = dest.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dest, entry.getName());
                // Canonical paths fold away .. segments and symbolic links, so an entry named
                // ../x.js that resolves to dest's parent fails this test and aborts the whole
                // extraction.
                if (!target.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file without a preceding directory entry, so the parent
                // folders are made here.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                // Both streams are closed for each entry even when copying fails, so a large
                // archive does not keep one open file per entry.
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
