// Stand-in for the emotion library's config strategies (package absent from the sources): where each place keeps its emotion
// groups (one directory a group, holding config.xml and the pictures) and the listing of a directory's groups.
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConfigDirs {
    /** The config file of a group's directory. */
    public static final String CONFIG = "config.xml";
    /** The assets folder of the built-in groups. */
    public static final String ASSETS = "emotion";

    private ConfigDirs() {
    }

    /** The groups that come with the app outside its assets (unpacked at install): files/emotion/preset. */
    public static File preset(Context context) {
        return new File(context.getFilesDir(), "emotion/preset");
    }

    /** The groups the user added (downloaded from the emotion mall): the app's external files, emotion. */
    public static File sdcard(Context context) {
        File external = context.getExternalFilesDir(null);
        return new File(external != null ? external : context.getFilesDir(), "emotion");
    }

    /** The pictures the user collected ("I like"): files/emotion/collection. */
    public static File collection(Context context) {
        return new File(context.getFilesDir(), "emotion/collection");
    }

    /** The sub-directories of root that hold a config file, sorted by name; null when there are none. */
    static String[] list(File root) {
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (File dir : dirs) {
            if (new File(dir, CONFIG).isFile()) {
                names.add(dir.getName());
            }
        }
        java.util.Collections.sort(names);
        return names.isEmpty() ? null : names.toArray(new String[names.size()]);
    }
}
