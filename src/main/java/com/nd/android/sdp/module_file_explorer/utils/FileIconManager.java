package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sets the icon of a file in a list: a picture shows itself (a local file or its url), another file the colour of
 * its kind (video, audio, document, archive, other).
 */
public enum FileIconManager {
    INSTANCE;

    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "rmvb", "flv");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "amr", "wav", "aac", "m4a", "ogg");
    private static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z", "tar", "gz");

    /**
     * @param isLocal  whether path is a local file path (else a url)
     * @param fileName the name whose extension tells the kind
     * @param options  how a picture is shown (null: the loader's default)
     * @param listener told when a picture is loaded (may be null)
     */
    public void setFileIcon(Context context, boolean isLocal, String path, String fileName, ImageView imageView,
                            DisplayImageOptions options, ImageLoadingListener listener) {
        String ext = FileUtil.fileExtWithoutDot(fileName);
        if (PICTURES.contains(ext) && path != null && ImageLoader.getInstance().isInited()) {
            String uri = isLocal ? Uri.fromFile(new File(path)).toString() : path;
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
            return;
        }
        imageView.setImageDrawable(kindIcon(ext));
    }

    /**
     * Sets the icon of a local file off the main thread; unsubscribe when the view is reused.
     */
    public Subscription setFileIconAsync(final Context context, final String path, final String ext,
                                        final ImageView imageView) {
        return Observable.just(ext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String extension) {
                        setFileIcon(context, true, path, "." + extension, imageView, null, null);
                    }
                });
    }

    /**
     * The drawable of a file's kind, by its extension (with or without the dot).
     */
    public int getIconByExt(Context context, String ext) {
        String kind = FileUtil.fileExtWithoutDot("." + (ext == null ? "" : ext.replaceFirst("^\\.", "")));
        if (PICTURES.contains(kind)) {
            return R.drawable.netdisk_file_type_pic;
        } else if (VIDEOS.contains(kind)) {
            return R.drawable.netdisk_file_type_video;
        } else if (AUDIOS.contains(kind)) {
            return R.drawable.netdisk_file_type_music;
        } else if (kind.startsWith("xls")) {
            return R.drawable.netdisk_file_type_excel;
        } else if (kind.startsWith("ppt")) {
            return R.drawable.netdisk_file_type_ppt;
        } else if ("pdf".equals(kind)) {
            return R.drawable.netdisk_file_type_pdf;
        } else if (DOCUMENTS.contains(kind)) {
            return R.drawable.netdisk_file_type_doc;
        } else if (ARCHIVES.contains(kind)) {
            return R.drawable.netdisk_file_type_zip;
        }
        return R.drawable.clouddisk_list_icon_small_unknown;
    }

    Drawable kindIcon(String ext) {
        int color;
        if (PICTURES.contains(ext)) {
            color = 0xFF4CAF50;
        } else if (VIDEOS.contains(ext)) {
            color = 0xFFE53935;
        } else if (AUDIOS.contains(ext)) {
            color = 0xFFFF9800;
        } else if (DOCUMENTS.contains(ext)) {
            color = 0xFF1E88E5;
        } else if (ARCHIVES.contains(ext)) {
            color = 0xFF8E24AA;
        } else {
            color = 0xFF9E9E9E;
        }
        return new ColorDrawable(color);
    }
}
