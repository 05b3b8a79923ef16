// Stand-in for the chat animation plug-in's file helpers (package util, absent from the sources): where the style
// files are kept, removing a style directory, reading a style.json.
package com.nd.android.sdp.im.plugin.chat_animation.util;

import android.os.Environment;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.im.plugin.chat_animation.style.StyleConfig;

import java.io.File;

public final class StyleFiles {
    private static final String TAG = "ChatAnimation";

    private StyleFiles() {
    }

    /** The external storage, under which the styles are kept by package name. */
    public static File getStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    /** Removes the directory and all it holds; a missing directory is left as it is. */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "can not delete " + file);
        }
    }

    /**
     * @return the style.json at the path, or null when it is missing or not a style
     */
    public static StyleConfig parseStyle(String jsonPath) {
        File json = new File(jsonPath);
        if (!json.isFile()) {
            return null;
        }
        try {
            return new ObjectMapper().readValue(json, StyleConfig.class);
        } catch (Exception e) {
            Log.w(TAG, "bad style file " + jsonPath + ": " + e);
            return null;
        }
    }
}
