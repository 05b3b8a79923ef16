package com.nd.android.weiboui.utils.weibo;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewConfig;

/**
 * Where an attachment tile and the gallery load a picture or a video's still from: the local file while the
 * microblog is composed or not yet sent, else the content service's thumbnail, large picture or original.
 */
public final class AttachUrlUtils {

    private static final String FILE_SCHEME = "file://";

    private AttachUrlUtils() {
    }

    private static boolean isLocal(AttachViewConfig.ViewConfig config) {
        return config != null && (config.editable || config.localFile);
    }

    private static String fileUri(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return FILE_SCHEME + path;
    }

    /** The picture a tile shows. */
    public static String getAttachUrl(AttachInfo attachInfo, AttachViewConfig.ViewConfig config) {
        if (isLocal(config)) {
            return fileUri(attachInfo.getUri());
        }
        if (config != null && config.largeImage) {
            return config.original ? attachInfo.getImageOriginal() : attachInfo.getImageThumbUrlWithJpg();
        }
        return attachInfo.getImageThumbUrl();
    }

    /** The still of a video tile. */
    public static String getVideoUrl(AttachInfo attachInfo, AttachViewConfig.ViewConfig config) {
        if (isLocal(config) && !TextUtils.isEmpty(attachInfo.videoThumbUri) && attachInfo.videoThumbUri.startsWith("/")) {
            return fileUri(attachInfo.videoThumbUri);
        }
        return attachInfo.getVideoImageThumbUrl();
    }

    /** The video's still in the gallery's strip. */
    public static String getVideoThumbUrl(AttachInfo attachInfo, AttachViewConfig.ViewConfig config) {
        return getVideoUrl(attachInfo, config);
    }

    /** The video's still shown large before it plays. */
    public static String getVideoPreviewUrl(AttachInfo attachInfo, AttachViewConfig.ViewConfig config) {
        if (isLocal(config)) {
            return getVideoUrl(attachInfo, config);
        }
        return attachInfo.getVideoImageOriginal();
    }

    /** The picture shown while the gallery loads the large one. */
    public static String getImagePreviewUrl(AttachInfo attachInfo, AttachViewConfig.ViewConfig config) {
        if (isLocal(config)) {
            return fileUri(attachInfo.getUri());
        }
        return attachInfo.getImageThumbUrl();
    }

    /** The large picture the gallery shows. */
    public static String getImageUrl(AttachInfo attachInfo, AttachViewConfig.ViewConfig config) {
        if (isLocal(config)) {
            return fileUri(attachInfo.getUri());
        }
        return attachInfo.getImageOriginal();
    }

    /** The picture as it was sent, unscaled. */
    public static String getOriginalImageUrl(AttachInfo attachInfo, AttachViewConfig.ViewConfig config) {
        if (isLocal(config)) {
            return fileUri(attachInfo.getUri());
        }
        return attachInfo.getImageNoSize(false);
    }
}
