/*
 * Opens a full-screen image gallery starting at a given picture. startPhotoPreview turns every
 * path into a URI with addFileSchemaToPath, so remote URLs and local file paths can be mixed in
 * one list. It then hands that list, the start position and a toolbar plugin to the Gallery
 * builder.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.toolbar.GalleryToolbarExt;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片放大预览工具类
 */
public class PhotoPreviewUtil {

    public static final String PREFIX_HTTP_COLON = "http://";
    public static final String PREFIX_HTTPS_COLON = "https://";
    public static final String PREFIX_FILE_COLON = "file://";

    private PhotoPreviewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * imageList must not be null, since the for-each loop dereferences it; currentPosition is
     * passed on unchanged as an index into the built list, whose order matches imageList.
     */
    public static void startPhotoPreview(Activity activity, List<String> imageList, int currentPosition) {
        List<GalleryData> galleryDataList = new ArrayList<>();
        for (String image : imageList) {
            GalleryImage galleryImage = GalleryImage
                    .newImage(null, Uri.parse(addFileSchemaToPath(image)));
            galleryDataList.add(galleryImage);
        }
        Gallery.with(activity)
                .data(galleryDataList)
                .position(currentPosition)
                .plugin(new GalleryToolbarExt())
                .start();
    }

    /**
     * 加入file://
     * 以 http://、https://、file:// 开头的直接返回，其余加上 file:// 前缀
     * @param uriPath 传入的path
     * @return fileUri
     */
    public static String addFileSchemaToPath(@NonNull String uriPath) {
        return (uriPath.startsWith(PREFIX_HTTP_COLON) || uriPath.startsWith(PREFIX_HTTPS_COLON) || uriPath.startsWith(PREFIX_FILE_COLON)) ? uriPath : PREFIX_FILE_COLON + uriPath;
    }
}
