/*
 * Video page holder for ChatNewVideoData that adds two behaviours to the base player. An optional
 * callback is told each time playback starts, and the enclosing GalleryPager is closed when a
 * video finishes. The pager is found on first need by walking up the views and is kept for later
 * completions.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.holder;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;

import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatNewVideoData;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoPageHolder;

public class VideoHolder extends GalleryVideoPageHolder<ChatNewVideoData>{

    private IGalleryVideoPlayCallback playListener;
    public VideoHolder(@NonNull View itemView, ViewGroup videoViewParent) {
        super(itemView, videoViewParent);
    }

    public void setPlayListener(IGalleryVideoPlayCallback listener) {
        this.playListener = listener;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
    }

    @Override
    protected void playVideo() {
        // The listener is notified only after super.playVideo has returned.
        super.playVideo();
        if (playListener != null) {
            playListener.onPlay();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        GalleryPager pager = findPager();
        if (pager != null) {
            pager.exit();
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clearing the listener on recycle stops a reused holder from reporting plays to the
        // previous page's callback.
        playListener = null;
    }

    private GalleryPager pager;

    // Walks up the view hierarchy to find the enclosing pager and caches it
    private GalleryPager findPager() {
        if (pager != null) {
            return pager;
        }
        if (itemView == null) {
            return null;
        }
        ViewParent iter = null;
        GalleryPager result = null;
        // Checks itemView itself first, then climbs one parent per pass. For example, with item ->
        // frame -> GalleryPager, the second pass ends the loop and the pager is cached. Reaching a
        // null parent returns null without caching anything.
        do {
            if (result != null) {
                return result;
            }
            if (itemView instanceof GalleryPager) {
                result = pager = (GalleryPager) itemView;
                return result;
            }
            if (iter == null) {
                iter = itemView.getParent();
            }else {
                iter = iter.getParent();
            }
            if (iter == null) {
                return result;
            }
        } while (!(iter instanceof GalleryPager));
        result = pager = (GalleryPager) iter;
        return result;
    }
}
