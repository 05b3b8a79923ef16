package com.nd.module_im.im.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;

import java.io.File;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

public final class PictureUrlUtils {
    @NonNull
    public static String getPictureDisplayUrl(@NonNull PictureKeyMessage msg){
        String displayUrl;
        String localPath;
        String url;
        // For videos, the thumbnail is shown both from disk and from the server.
        if (PictureKeyTableOperator.isVideo(msg.getName())) {
            localPath = msg.getThumbPath();
            url = msg.getThumb();
        } else {
            localPath = msg.getPath();
            url = msg.getUrl();
        }

        File imageFile = null;
        if (!TextUtils.isEmpty(localPath)) {
            imageFile = new File(localPath);
        }

        // A null or empty path, or a file not on disk, falls through to the remote URL.
        if (null != imageFile && imageFile.exists()) {
            displayUrl = Uri.fromFile(imageFile).toString();
        } else {
            // GIFs use the extension-free builder at big size instead of the regular builder.
            if (PictureKeyTableOperator.isGif(msg.getName())) {
                displayUrl = IMStringUtils.getFullImageUrlWithoutExt(TransmitConfig.getServiceName(),
                        url, IMConst.DEFAULT_BIG_SIZE);
            } else {
                // Video thumbnails request size 0, while still images request DEFAULT_BIG_SIZE.
                int fullImageSize = 0;
                if (! PictureKeyTableOperator.isVideo(msg.getName())) {
                    fullImageSize = IMConst.DEFAULT_BIG_SIZE;
                }
                displayUrl = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, fullImageSize);
            }
        }
        return displayUrl;
    }

    /**
     * Unlike getPictureDisplayUrl, this ignores media type. It always uses the main path and size
     * 0, and turns a null result into "".
     */
    public static String getPicturePathOrUrl(@NonNull PictureKeyMessage msg){
        File file;

        String url;
        String localUrl;
        localUrl = msg.getPath();

        if (!TextUtils.isEmpty(localUrl)) {
            file = new File(localUrl);
        }else {
            file = null;
        }

        if (file != null && file.exists()) {
            url = Uri.fromFile(file).toString();
        } else {
            url = msg.getUrl();
            url = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(),
                    url, 0);
        }
        return null == url ? "" : url;
    }

    @NonNull
    public static String getThumbDisplayUrl(@NonNull PictureKeyMessage msg){
        String url;
        String localUrl;
        // Video thumbnails come from the thumb path, and everything else comes from the main path.
        if (PictureKeyTableOperator.isVideo(msg.getName())) {
            localUrl = msg.getThumbPath();
        }else {
            localUrl = msg.getPath();
        }

        File imageFile;
        if (!TextUtils.isEmpty(localUrl)) {
            imageFile = new File(localUrl);
        }else {
            imageFile = null;
        }

        if (null != imageFile && imageFile.exists()) {
            url = Uri.fromFile(imageFile).toString();
        } else {
            url = msg.getThumb();
            url = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(),
                    url, IMConst.DEFAULT_THUMB_SIZE);
            // The webp hint is added only to a non-empty GIF thumbnail URL that does not start
            // with "asset".
            if (!TextUtils.isEmpty(url) && PictureKeyTableOperator.isGif(msg.getName()) && !url.startsWith("asset")) {
                url += "&ext=webp";
            }
        }
        // Returned as IMStringUtils produced it, without the null-to-empty guard used in
        // getPicturePathOrUrl.
        return url;
    }

    @SuppressWarnings("unused")
    @NonNull
    public static String getPictureFileDisplayUrl(@NonNull IPictureFile pictureFile){
        String localUrl = pictureFile.getPath();
        File imageFile = null;
        if (!TextUtils.isEmpty(localUrl)) {
            imageFile = new File(localUrl);
        }

        String url;
        if (imageFile != null && imageFile.exists()) {
            url = Uri.fromFile(imageFile).toString();
        } else {
            url = pictureFile.getUrl();
            url = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(),
                    url, IMConst.DEFAULT_THUMB_SIZE);
            if (!TextUtils.isEmpty(url) && PictureKeyTableOperator.isGif(pictureFile.getName()) && !url.startsWith("asset")) {
                url += "&ext=webp";
            }
        }
        return url;
    }

    /**
     * Same choice as the still-image branch of getPictureDisplayUrl, but for an IPictureFile. It
     * uses the local file first, then an extension-free big URL for GIFs, and otherwise the
     * big-size URL.
     */
    @NonNull
    public static String getPictureFileFallbackUrl(@NonNull IPictureFile pictureFile) {
        String localUrl = pictureFile.getPath();
        String url = pictureFile.getUrl();

        File file = null;
        if (!TextUtils.isEmpty(localUrl)) {
            file = new File(localUrl);
        }

        if (file != null && file.exists()) {
            return Uri.fromFile(file).toString();
        }
        if (PictureKeyTableOperator.isGif(pictureFile.getName())) {
            return IMStringUtils.getFullImageUrlWithoutExt(TransmitConfig.getServiceName(), url, IMConst.DEFAULT_BIG_SIZE);
        }
        return IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, IMConst.DEFAULT_BIG_SIZE);
    }
}
