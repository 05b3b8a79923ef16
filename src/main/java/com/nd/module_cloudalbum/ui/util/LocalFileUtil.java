package com.nd.module_cloudalbum.ui.util;

import android.os.Environment;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;

import java.io.File;

/**
 * Local files of the cloud album: a file's extension, whether it is there, and where a photo the
 * user saved (downloaded) is kept: Pictures/cloudalbum/OWNER/PHOTO_ID.EXT.
 */
public final class LocalFileUtil {

    private LocalFileUtil() {
    }

    public static String getFileExtensionName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase() : "";
    }

    public static boolean isExistFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** The file a downloaded photo is saved to; null without a photo id. The environment key is not part of the path. */
    public static File getSavedPhotoFile(Photo photo, String env, AlbumOwner owner) {
        if (photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "cloudalbum" + File.separator + (owner == null || owner.getUri() == null ? "" : owner.getUri()));
        String mime = photo.getImage() == null ? null : photo.getImage().getMime();
        String ext = TextUtils.isEmpty(mime) ? "jpg" : mime.substring(mime.lastIndexOf('/') + 1);
        return new File(dir, photo.getPhotoId() + "." + ext);
    }
}
