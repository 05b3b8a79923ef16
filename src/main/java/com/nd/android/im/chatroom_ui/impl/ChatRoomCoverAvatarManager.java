/*
 * Shows chat-room cover images: it builds the cover URL from the room id through CSUtils and loads
 * it with the Monet loader. displayAvatar loads the sized cover; if that load fails,
 * CoverLoadListener loads the default cover at the same size and passes it to CircleLoadListener.
 * That listener sets the bitmap as the view's background, or falls back to the placeholder
 * resource. Both listeners hold the view through a SoftReference and skip their work once it has
 * been cleared. initOptions also prepares two disk cache folders and two Universal Image Loader
 * option sets, one of them with circle preprocessing, for the inherited base class.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.chatroom_sdk.sdk.utils.CSUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 显示房间封面，会加上圆形处理
 */
public class ChatRoomCoverAvatarManager extends RoomAvatarManagerBase {

    public ChatRoomCoverAvatarManager(int placeHolderRes) {
        super(placeHolderRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initOptions(int placeHolderRes) {
        // In-memory caching is turned off for both option sets built below; disk caching follows
        // the inherited cacheOnDisk value.
        cacheInMemory = false;
        // getExternalCacheDir can return null when shared storage is unavailable, and then the two
        // cache folders are left unset.
        File cacheDir = IMGlobalVariable.getContext().getExternalCacheDir();

        if (cacheDir != null) {
            circleCacheDir = new File(cacheDir, "chatRoomCircleCache");
            normalCacheDir = new File(cacheDir, "chatRoomNormalCache");
            // mkdirs also creates any missing parent folders; the exists check skips the call when
            // the folder is already there.
            if (!circleCacheDir.exists()) {
                circleCacheDir.mkdirs();
            }
            if (!normalCacheDir.exists()) {
                normalCacheDir.mkdirs();
            }
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(placeHolderRes)
                .showImageOnFail(placeHolderRes)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .preProcessor(new CircleProcessor());

        circleOptions = builder.build();

        builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeHolderRes)
                .showImageForEmptyUri(placeHolderRes)
                .showImageOnFail(placeHolderRes)
                .resetViewBeforeLoading(false)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk);

        normalOptions = builder.build();
    }

    @Override
    public String getDisplayUri(String groupId) {
        // 320 is the default cover size.
        return getDisplayUri(groupId, CsManager.CS_FILE_SIZE.SIZE_320);
    }

    @Override
    public String getDisplayUri(String gid, CsManager.CS_FILE_SIZE size) {
        String displayUri;

        if (gid == null) {
            displayUri = "";
        } else {
            // The room id maps straight to a cover URL; no user or room cache is consulted.
            displayUri = CSUtils.getRoomCoverUrl(gid, size);
        }

        return displayUri;
    }

    @Override
    protected String[] getCoverUrls(String gid) {
        // Two candidate URLs for the same room, the default 320 cover and an 80 thumbnail, for the
        // base class to use.
        return new String[]{
                getDisplayUri(gid),
                getDisplayUri(gid, CsManager.CS_FILE_SIZE.SIZE_80)
        };
    }

    @Override
    public void displayAvatar(String strGid, final ImageView view, boolean isCircle,
                              final CsManager.CS_FILE_SIZE size, final DisplayImageOptions imageloaderOptions) {
        CsManager.CS_FILE_SIZE coverSize = size;
        // A null size also falls back to 320, so the cover and any fallback default cover are
        // requested at the same size.
        if (coverSize == null) {
            coverSize = CsManager.CS_FILE_SIZE.SIZE_320;
        }
        String avatarUrl = getDisplayUri(strGid, coverSize);
        Log.d("ChatRoomAvatarManager", "displayAvatar: " + avatarUrl);

        // The load targets the view directly; any failure ends in CoverLoadListener.onException,
        // which swaps in the default cover.
        Monet.with(view.getContext()).load(avatarUrl)
                .checkModify(true)
                .listener(new CoverLoadListener(view, coverSize, placeholderRes))
                .into(view);
    }

    /**
     * Acts only on failure; a successful load needs no extra step because it already targets the
     * view.
     */
    private static class CoverLoadListener implements LoadListener {

        /**
         * The SoftReference lets the view be reclaimed under memory pressure while a load is
         * pending, so get() may return null and every callback checks for that.
         */
        private final SoftReference<ImageView> imageRef;
        private CsManager.CS_FILE_SIZE coverSize;
        private int placeholderRes;

        CoverLoadListener(@NonNull ImageView imageView, CsManager.CS_FILE_SIZE size, int placeholderRes) {
            this.imageRef = new SoftReference<>(imageView);
            this.coverSize = size;
            this.placeholderRes = placeholderRes;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFinish(LoadResult result) {

        }

        @Override
        public void onProgress(long count, long total) {

        }

        @Override
        public void onException(LoadException errCause) {
            // Uses the same size as the failed load, so the default cover replaces it at a
            // matching resolution.
            String defaultAvatarUrl = CSUtils.getDefaultCoverUrl(coverSize);
            Log.d("ChatRoomAvatarManager", "displayDefaultAvatar:" + defaultAvatarUrl);

            ImageView imageView = imageRef.get();
            if (imageView != null) {
                // This second load reports to CircleLoadListener, which puts its bitmap on the
                // background or shows the placeholder.
                Monet.with(imageView.getContext())
                        .load(defaultAvatarUrl)
                        .listener(new CircleLoadListener(imageView, placeholderRes))
                        .into(imageView);
            }
        }
    }

    private static class CircleLoadListener implements LoadListener {

        private final SoftReference<ImageView> imageRef;
        private int placeholderRes;

        CircleLoadListener(@NonNull ImageView imageView, int placeholderRes) {
            this.imageRef = new SoftReference<>(imageView);
            this.placeholderRes = placeholderRes;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFinish(LoadResult result) {
            ImageView imageView = imageRef.get();
            if (imageView != null) {
                // A null result or a missing bitmap is treated as a failure and routed to
                // onException, so the placeholder still appears.
                if (result == null || result.getBitmap() == null) {
                    onException(new LoadException("pLoadResult is null or pLoadResult.getBitmap() is null"));
                } else {
                    // The cover goes onto the view's background, not its image content.
                    imageView.setBackground(new BitmapDrawable(result.getBitmap()));
                }
            }
        }

        @Override
        public void onProgress(long count, long total) {

        }

        @Override
        public void onException(LoadException errCause) {
            ThrowableExtension.printStackTrace(errCause);
            ImageView imageView = imageRef.get();
            if (imageView != null) {
                // The final fallback, used when even the default cover cannot be shown.
                imageView.setBackgroundResource(placeholderRes);
            }
        }
    }
}
