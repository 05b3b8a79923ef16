// Stand-in for the zip helper of the maker's smartbaseutils library (com.torsavio.smartbaseutils.utils): packs a
// file or a folder's tree into one zip file.
package com.torsavio.smartbaseutils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private ZipUtils() {
    }

    public static void zipFiles(String srcPath, String destPath) throws IOException {
        File src = new File(srcPath);
        if (!src.exists()) {
            throw new IOException("nothing to zip at " + srcPath);
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dest));
        try {
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        add(zos, child, child.getName(), dest);
                    }
                }
            } else {
                add(zos, src, src.getName(), dest);
            }
        } finally {
            zos.close();
        }
    }

    private static void add(ZipOutputStream zos, File file, String name, File dest) throws IOException {
        if (file.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
            return;
        }
        if (file.isDirectory()) {
            zos.putNextEntry(new ZipEntry(name + "/"));
            zos.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(zos, child, name + "/" + child.getName(), dest);
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                zos.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        zos.closeEntry();
    }
}
