package com.nd.module_im.group.invitation;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders for the pictures, thumbnails and videos of a group invitation, and saving a bitmap as JPEG.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getImageFolder(Context context) {
        return folder(context, "image");
    }

    public static String getThumbFolder(Context context) {
        return folder(context, "thumb");
    }

    public static String getStoreFolder(Context context) {
        return folder(context, "store");
    }

    private static String folder(Context context, String name) {
        File dir = new File(new File(context.getCacheDir(), "group_invitation"), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
