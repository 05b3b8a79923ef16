/*
 * Resolves display URIs for picture messages and picture files at thumbnail, big and original
 * sizes. Each method prefers a local file when its path is non-empty and the file exists, and
 * returns that file's URI. Otherwise it builds a remote URL through IMStringUtils from the service
 * name, the stored URL and a size. Video messages use their thumbnail path and URL for the
 * thumbnail and big views. For GIF names, the big view uses the no-extension URL form, and remote
 * thumbnails get GIF_SUFFIX appended.
 */
package com.nd.module_im.im.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

public final class PictureKeyMessageUtil {

    private PictureKeyMessageUtil() {
        boolean z = false;
        if (z) {
            Hack.class.toString();
        }
    }

    /**
     * Appended only to remote GIF thumbnail URLs, never to local file URIs or to values starting
     * with "asset".
     */
    public static final String GIF_SUFFIX = "&ext=webp";

    /**
     * 获取大图 path
     */
    @NonNull
    public static String getBigPath(@NonNull PictureKeyMessage pictureKeyMessage) {
        String path;
        String url;
        // For a video name, the thumbnail path and URL stand in for the big image.
        boolean isVideo = PictureKeyTableOperator.isVideo(pictureKeyMessage.getName());
        if (isVideo) {
            path = pictureKeyMessage.getThumbPath();
            url = pictureKeyMessage.getThumb();
        } else {
            path = pictureKeyMessage.getPath();
            url = pictureKeyMessage.getUrl();
        }
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }

        String bigPath;
        // A path that is set but points to a missing file falls through to the remote URL.
        if (file != null && file.exists()) {
            bigPath = Uri.fromFile(file).toString();
        } else if (PictureKeyTableOperator.isGif(pictureKeyMessage.getName())) {
            int size = IMConst.DEFAULT_BIG_SIZE;
            bigPath = IMStringUtils.getFullImageUrlWithoutExt(TransmitConfig.getServiceName(), url, size);
        } else {
            // A video requests size 0 and a picture requests DEFAULT_BIG_SIZE. GIF names took the
            // earlier branch before reaching this point.
            int size = isVideo ? 0 : IMConst.DEFAULT_BIG_SIZE;
            bigPath = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, size);
        }

        return bigPath;
    }

    /**
     * 获取原图 path
     */
    public static String getOriginalPath(@NonNull PictureKeyMessage pictureKeyMessage) {
        // Unlike getBigPath, this method has no video branch: the message's own path and URL are
        // used for every name.
        String path = pictureKeyMessage.getPath();
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }

        String originalPath;
        if (file != null && file.exists()) {
            originalPath = Uri.fromFile(file).toString();
        } else {
            String url = pictureKeyMessage.getUrl();
            originalPath = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, 0);
        }

        // Maps a null result to "", so this method never returns null.
        return originalPath == null ? "" : originalPath;
    }

    /**
     * 获取缩略图 path
     */
    @NonNull
    public static String getThumbPath(@NonNull PictureKeyMessage pictureKeyMessage) {
        String path;
        if (PictureKeyTableOperator.isVideo(pictureKeyMessage.getName())) {
            path = pictureKeyMessage.getThumbPath();
        } else {
            path = pictureKeyMessage.getPath();
        }
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }

        String thumbPath;
        if (file != null && file.exists()) {
            thumbPath = Uri.fromFile(file).toString();
        } else {

            String url = pictureKeyMessage.getThumb();
            thumbPath = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, IMConst.DEFAULT_THUMB_SIZE);

            // Example: a GIF message with no local file and a non-empty built URL gets GIF_SUFFIX
            // at the end. An empty result, or one starting with "asset", is returned unchanged.
            if (!TextUtils.isEmpty(thumbPath) &&
                    PictureKeyTableOperator.isGif(pictureKeyMessage.getName()) &&
                    !thumbPath.startsWith("asset")) {
                thumbPath += GIF_SUFFIX;
            }
        }

        return thumbPath;
    }

    @NonNull
    public static String getPicThumbPath(@NonNull IPictureFile iPictureFile) {
        // Follows the same rules as getThumbPath but without the video branch, using the file's
        // own path and URL.
        String path = iPictureFile.getPath();
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }

        String thumbPath;
        if (file != null && file.exists()) {
            thumbPath = Uri.fromFile(file).toString();
        } else {

            String url = iPictureFile.getUrl();
            thumbPath = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, IMConst.DEFAULT_THUMB_SIZE);
            if (!TextUtils.isEmpty(thumbPath) &&
                    PictureKeyTableOperator.isGif(iPictureFile.getName()) &&
                    !thumbPath.startsWith("asset")) {
                thumbPath += GIF_SUFFIX;
            }
        }

        return thumbPath;
    }

    @NonNull
    public static String getPicBigPath(@NonNull IPictureFile iPictureFile) {
        String path = iPictureFile.getPath();
        String url = iPictureFile.getUrl();

        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }

        String bigPath;
        if (file != null && file.exists()) {
            bigPath = Uri.fromFile(file).toString();
        } else if (PictureKeyTableOperator.isGif(iPictureFile.getName())) {
            int size = IMConst.DEFAULT_BIG_SIZE;
            bigPath = IMStringUtils.getFullImageUrlWithoutExt(TransmitConfig.getServiceName(), url, size);
        } else {
            int size = IMConst.DEFAULT_BIG_SIZE;
            bigPath = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, size);
        }

        return bigPath;
    }

    /**
     * 获取原图 path
     */
    @NonNull
    public static String getPicOriginalPath(@NonNull IPictureFile iPictureFile) {
        String path = iPictureFile.getPath();
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }

        String originalPath;
        if (file != null && file.exists()) {
            originalPath = Uri.fromFile(file).toString();
        } else {
            String url = iPictureFile.getUrl();
            originalPath = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, 0);
        }

        // Unlike getOriginalPath, a null from getFullImageUrl is returned as is rather than mapped
        // to "".
        return originalPath;
    }
}
