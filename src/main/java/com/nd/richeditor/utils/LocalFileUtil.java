/*
 * Returns the extension of an existing local file, meaning the text after the last dot of its
 * name.
 */
package com.nd.richeditor.utils;

import android.util.Log;

import java.io.File;

public class LocalFileUtil {

    private static final String TAG = "LocalFileUtil";

    private LocalFileUtil() {
    }

    public static String getFileExtensionName(String filePath){
        File file = new File(filePath);
        Log.e("getFileExtensionName", "filePath="+filePath);
        // A missing file yields an empty string without the name being parsed.
        if (!file.exists())
            return "";
        String filename = file.getName();
        Log.e("getFileExtensionName", "filename="+filename);
        String ext = "";
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Examples: "a.mp3" gives "mp3"; "a." and "noext" give "" because there is a trailing
            // dot or no dot; ".bashrc" gives "bashrc".
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                ext = filename.substring(dot + 1);
            }
        }
        return ext;
    }
}
