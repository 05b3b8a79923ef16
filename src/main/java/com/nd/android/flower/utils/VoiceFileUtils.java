package com.nd.android.flower.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the flower module keeps the voice greetings it downloaded: one file a recording, named by its key.
 */
public final class VoiceFileUtils {

    private static final String VOICE_DIR = "flower_voice";

    private VoiceFileUtils() {
    }

    /** The local path of the recording key with the extension; null without a key. */
    public static String getVoiceFilePath(Context context, String key, String extension) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), VOICE_DIR);
        return new File(dir, key + extension).getAbsolutePath();
    }
}
