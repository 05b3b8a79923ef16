package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Avatars of one kind of contact: the address of an avatar comes from the kind's UrlFactory (by
 * the contact's uri and a size); the picture is loaded with the image loader and the kind's
 * default picture shows until then and when there is none. A click does nothing unless the kind
 * says otherwise.
 */
public abstract class AbstractAvatarManager implements IAvatarManager {
    private final int mDefaultResId;

    protected AbstractAvatarManager(int defaultResId) {
        mDefaultResId = defaultResId;
    }

    protected abstract UrlFactory getUrlFactory();

    protected CsManager.CS_FILE_SIZE getDefaultAvatarSize() {
        return CsManager.CS_FILE_SIZE.SIZE_80;
    }

    /** The smallest content service size that covers the pixel size; null (the original picture) above the largest. */
    protected CsManager.CS_FILE_SIZE getCSFileSize(int size) {
        for (CsManager.CS_FILE_SIZE fileSize : CsManager.CS_FILE_SIZE.values()) {
            if (fileSize.getSize() >= size) {
                return fileSize;
            }
        }
        return null;
    }

    /** The address of the default picture, for the image loader. */
    protected String getDefaultDisplayUri() {
        return "drawable://" + mDefaultResId;
    }

    private DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(mDefaultResId)
                .showImageForEmptyUri(mDefaultResId)
                .showImageOnFail(mDefaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public void displayAvatar(String url, ImageView imageView, boolean is_clip) {
        displayAvatar(url, imageView, is_clip, getDefaultAvatarSize(), null);
    }

    @Override
    public void displayAvatar(String url, ImageView imageView, boolean is_clip, DisplayImageOptions options) {
        displayAvatar(url, imageView, is_clip, getDefaultAvatarSize(), options);
    }

    @Override
    public void displayAvatar(String url, ImageView imageView, boolean is_clip, CsManager.CS_FILE_SIZE size,
                              DisplayImageOptions options) {
        if (imageView == null) {
            return;
        }
        String displayUri = getDisplayUri(url, size);
        if (TextUtils.isEmpty(displayUri)) {
            imageView.setImageResource(mDefaultResId);
            return;
        }
        ImageLoader.getInstance().displayImage(displayUri, imageView, options != null ? options : defaultOptions());
    }

    @Override
    public void clickAvatar(Context context, String url, Bundle extra) {
    }

    @Override
    public Bitmap getAvatarBitmap(Context context, String url) {
        String displayUri = getDisplayUri(url);
        return TextUtils.isEmpty(displayUri) ? null : ImageLoader.getInstance().loadImageSync(displayUri, defaultOptions());
    }

    @Override
    public String getDisplayUri(String url) {
        return getDisplayUri(url, getDefaultAvatarSize());
    }

    @Override
    public String getDisplayUri(String url, CsManager.CS_FILE_SIZE size) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return getUrlFactory().getUrl(url, size.getSize());
    }

    @Override
    public void removeCache(String url) {
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        // each size the avatar is shown in is cached under its own address (null: the original size)
        List<CsManager.CS_FILE_SIZE> sizes = new ArrayList<>(Arrays.asList(CsManager.CS_FILE_SIZE.values()));
        sizes.add(null);
        for (CsManager.CS_FILE_SIZE size : sizes) {
            String displayUri = getDisplayUri(url, size);
            if (!TextUtils.isEmpty(displayUri)) {
                MemoryCacheUtils.removeFromCache(displayUri, ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache(displayUri, ImageLoader.getInstance().getDiskCache());
            }
        }
    }

    @Override
    public void clearCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
