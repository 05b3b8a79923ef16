// Stand-in for the chat animation plug-in's picture loader (package util, absent from the sources): decodes the
// picture files of a style.
package com.nd.android.sdp.im.plugin.chat_animation.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapLoader {
    private BitmapLoader() {
    }

    /**
     * @return the picture of the file, or null when it is missing or no picture
     */
    public static Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }
}
