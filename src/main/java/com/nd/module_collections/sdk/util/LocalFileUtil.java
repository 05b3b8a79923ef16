package com.nd.module_collections.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.module_collections.sdk.bean.Favorite;

import java.io.File;
import java.io.IOException;

/**
 * Where a favorite's file (file, voice, video) is kept on the device, and opening it.
 */
public final class LocalFileUtil {
    private static final String DIR = "collections";

    private LocalFileUtil() {
    }

    /** The favorite's local file: the folder "collections" of the app's files, named by its id and file name. */
    public static File getPath(Context context, Favorite favorite) throws IOException {
        File dir = context.getExternalFilesDir(DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), DIR);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = favorite.content == null ? null : favorite.content.title;
        if (TextUtils.isEmpty(name)) {
            name = "favorite";
        }
        return new File(dir, favorite.getFavId() + "_" + name.replaceAll("[\\\\/:*?\"<>|]", "_"));
    }

    /** Opens the downloaded file in an app that shows its type. */
    public static void openFile(Context context, Favorite favorite) {
        try {
            File file = getPath(context, favorite);
            String mime = favorite.content == null ? null : favorite.content.mime;
            String type = mime == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(mime);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (IOException | ActivityNotFoundException e) {
            android.util.Log.w("LocalFileUtil", "openFile", e);
        }
    }
}
