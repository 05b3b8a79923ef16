/*
 * Static helpers that open full-screen viewers for images and video. Image sources, whether a
 * remote URL pair or a local file, become a GalleryData and go through openImageViewer(Context,
 * GalleryData), which finds the Activity behind the context and starts the gallery with one page
 * and tap-to-exit. Video and the Info-based overload go instead through PhotoViewPagerManager,
 * each with a one-item list and options that are either default or carry a callback. No state is
 * kept between calls.
 */
package com.nd.sdp.im.editwidget.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMImageFileOpener {
    /**
     * 打开展露大图，通过blvurl
     * @param pImageUrl
     * @param pThumbView
     * @param pContext
     */
    public static void openCsImageFile(final String pImageUrl, String pPreviewUrl, ImageView pThumbView,
                                          Context pContext) {
        // A null preview URL gives a null first Uri, so the gallery gets only the full image URL;
        // pImageUrl must be non-null for Uri.parse.
        Uri lBigUri = pPreviewUrl == null ? null : Uri.parse(pPreviewUrl);
        GalleryData info = GalleryImage.newImage(lBigUri, Uri.parse(pImageUrl));
        openImageViewer(pContext, info);
    }

    /**
     * 播放本地视频文件
     * @param pTargetPath
     * @param pThumbPath
     */
    @SuppressWarnings("WeakerAccess")
    public static void playLocalVideo(String pTargetPath, String pThumbPath, Context pContext){
        // The same thumbnail path serves as both the small and the big thumbnail.
        Info info = VideoInfo.newBuilder().videoUrl(pTargetPath).thumb(pThumbPath).bigthumb(pThumbPath).build();
        ArrayList<Info> picInfos = new ArrayList<>();
        picInfos.add(info);
        PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder().build();
        PhotoViewPagerManager.startView(pContext, picInfos, photoViewOptions);
    }

    /**
     * 打开展露大图，本地file路径
     * @param pFullPath 如果字符串前面有file://前缀，会先去除掉；
     * @param pThumbView
     * @param pContext
     */
    public static void openLocalImageFile(String pFullPath, ImageView pThumbView,
                               Context pContext) {
        if(!TextUtils.isEmpty(pFullPath)) {
            if (pFullPath.startsWith("file://")) {
                pFullPath = pFullPath.replace("file://", "");
            }
            File file = new File(pFullPath);
            // A missing file, like an empty path, returns without opening anything.
            if(file.exists()) {
                Uri uri = Uri.fromFile(file);
                // The local file Uri fills both image slots because no separate preview exists.
                GalleryData info = GalleryImage.newImage(uri, uri);
                openImageViewer(pContext, info);
            }
        }
    }

    public static void openImageViewer(Info info, Callback callback ,Context pContext) {
        ArrayList<Info> picInfos = new ArrayList<>();
        picInfos.add(info);
        PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder().callback(callback).build();
        PhotoViewPagerManager.startView(pContext, picInfos, photoViewOptions);
    }

    public static void openImageViewer(@NonNull Context pContext,
        @NonNull GalleryData info) {
        // The gallery needs an Activity; if the context cannot be unwrapped to one, or that
        // Activity is finishing, the call does nothing.
        Activity activity = StyleUtils.contextWrapperToActivity(pContext);
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        List<GalleryData> dataList = new ArrayList<>();
        dataList.add(info);
        Gallery.with(activity)
                .data(dataList)
                .tapExit()
                .start();
    }
}
