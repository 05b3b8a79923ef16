/*
 * Video page holder that adds two hooks to the base video page: an optional callback told after
 * each playVideo call, and closing the enclosing GalleryPager when playback completes. The pager
 * is found by walking up the view tree from itemView and is cached in mPager for later
 * completions. The callback is cleared on recycle, so it must be set again after the holder is
 * reused.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.holder;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;

import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatNetGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoPageHolder;

/**
 * 扩展GalleryVideoPageHolder
 * <li>添加视频播放监听接口</li>
 */
public class GalleryVideoPageHolder_Burn extends GalleryVideoPageHolder<ChatNetGalleryVideo> {

    /**
     * Cached result of getGalleryPager. It stays null until a GalleryPager ancestor is found, so a
     * failed search is repeated on the next call.
     */
    private GalleryPager mPager;
    private IGalleryVideoPlayCallback mCallback;

    public GalleryVideoPageHolder_Burn(@NonNull View itemView, ViewGroup parent) {
        super(itemView, parent);
    }

    public void setGalleryVideoPlayCallback(IGalleryVideoPlayCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
    }

    @Override
    protected void playVideo() {
        super.playVideo();

        // The callback is told only after the base playVideo returns. No callback is set by
        // default or after recycle.
        if (mCallback != null) {
            mCallback.onPlay();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        super.onCompletion(mediaPlayer);
        // 播放结束后退出图库
        GalleryPager galleryPager = getGalleryPager();
        if (galleryPager != null) {
            galleryPager.exit();
        }
    }

    @Override
    public void recycle() {
        super.recycle();

        mCallback = null;
    }

    /**
     * 寻找GalleryPager
     */
    private GalleryPager getGalleryPager() {
        if (mPager == null) {
            if (this.itemView == null) {
                return null;
            }

            ViewParent viewParent = null;

            while (true) {
                if (mPager != null) {
                    return mPager;
                }

                if (this.itemView instanceof GalleryPager) {
                    mPager = (GalleryPager) this.itemView;
                    return mPager;
                }

                // The first step reads itemView's parent and each later step climbs one level. The
                // walk ends at the root (a null parent) or at the first GalleryPager.
                if (viewParent == null) {
                    viewParent = this.itemView.getParent();
                } else {
                    viewParent = viewParent.getParent();
                }

                if (viewParent == null) {
                    return mPager;
                }

                if (viewParent instanceof GalleryPager) {
                    mPager = (GalleryPager) viewParent;
                    return mPager;
                }
            }
        } else {
            return mPager;
        }
    }

}
