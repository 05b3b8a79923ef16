// Stand-in for the audio recorder module's storage helper (its package is absent from the sources): where the
// recordings and downloaded clips are kept, in the app's own files.
package com.nd.android.social.audiorecorder.util.storage;

import android.content.Context;

import java.io.File;

public final class AudioStorageUtils {

    private static final String AUDIO_DIR = "audio";

    private AudioStorageUtils() {
    }

    /** The folder of the audio files (made when missing). */
    public static File getAudioFileMainPath(Context context) {
        File dir = new File(context.getFilesDir(), AUDIO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
