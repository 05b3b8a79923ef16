// Stand-in for the course study frame's file crypt helper (com.nd.hy.android.lesson.core.player, absent from the
// sources): a downloaded document made readable in place before a player opens it. The download engine in the build
// (ele's DownloadManager stand-in) keeps files as the server sent them, so a file it wrote is already readable and
// stays as it is.
package com.nd.hy.android.lesson.core.player;

import java.io.File;

public final class FileCryptHelper {

    private FileCryptHelper() {
    }

    /** Whether the file at path is there to be read by the player. */
    public static boolean decode(String path) {
        return path != null && new File(path).isFile();
    }
}
