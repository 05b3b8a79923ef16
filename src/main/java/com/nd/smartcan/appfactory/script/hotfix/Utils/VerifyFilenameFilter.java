/*
 * Accepts directories, so a recursive walk can descend into them, and files whose names end in one
 * of SUFFIXES, compared case-insensitively.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * 需要校验的文件：目录（以便递归）和页面/脚本文件（html、htm、js、json、css）
 */
public class VerifyFilenameFilter implements FilenameFilter {

    private static final String[] SUFFIXES = {".html", ".htm", ".js", ".json", ".css", ".bundle"};

    @Override
    public boolean accept(File dir, String name) {
        if (name == null) {
            return false;
        }
        File file = dir == null ? new File(name) : new File(dir, name);
        if (file.isDirectory()) {
            return true;
        }
        // Locale.US keeps lowercasing independent of the device language; INDEX.HTML is accepted,
        // and app.jsx is not.
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
