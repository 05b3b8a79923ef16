// Stand-in for the video page of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from
// the sources (layout common_ui_gallery_page_video): shows the thumbnail and a play switch; switched on, it fetches
// the address to play (showing the fetch's progress) and plays the video; switched off, it pauses; at the end of the
// video the thumbnail shows again.
package com.nd.sdp.android.common.ui.gallery.page.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.page.video.loader.IGalleryVideoLoader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GalleryVideoPageHolder<T extends GalleryVideo> extends RecyclePagerAdapter.ViewHolder
        implements CompoundButton.OnCheckedChangeListener, MediaPlayer.OnCompletionListener,
        IGalleryVideoLoader.Callback {

    protected final VideoView mVideoView;
    protected final ImageView mThumbView;
    protected final CompoundButton mPlaySwitch;
    protected final ProgressBar mProgressBar;
    private T mData;
    private Uri mPlayUri;
    private Subscription mFetch;

    public GalleryVideoPageHolder(@NonNull View itemView, ViewGroup container) {
        super(itemView);
        mVideoView = (VideoView) itemView.findViewById(R.id.common_ui_gallery_video);
        mThumbView = (ImageView) itemView.findViewById(R.id.common_ui_gallery_video_thumb);
        mPlaySwitch = (CompoundButton) itemView.findViewById(R.id.cb_media_control);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.common_ui_gallery_video_progress);
        mVideoView.setOnCompletionListener(this);
        mPlaySwitch.setOnCheckedChangeListener(this);
    }

    public void bindData(T data) {
        mData = data;
        mPlayUri = null;
        mPlaySwitch.setChecked(false);
        showThumb();
        if (data.thumbUri == null || Uri.EMPTY.equals(data.thumbUri)) {
            mThumbView.setImageDrawable(null);
        } else {
            Glide.with(mThumbView.getContext()).load(data.thumbUri).into(mThumbView);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            playVideo();
        } else if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /** Plays the video, fetching its address on the first play. */
    protected void playVideo() {
        if (mData == null) {
            return;
        }
        if (mPlayUri != null) {
            startPlayback();
            return;
        }
        unsubscribeFetch();
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        mFetch = mData.getPlayUri(itemView.getContext(), this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        mProgressBar.setVisibility(View.GONE);
                        if (uri == null) {
                            mPlaySwitch.setChecked(false);
                            return;
                        }
                        mPlayUri = uri;
                        mVideoView.setVideoURI(uri);
                        if (mPlaySwitch.isChecked()) {
                            startPlayback();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProgressBar.setVisibility(View.GONE);
                        mPlaySwitch.setChecked(false);
                    }
                });
    }

    @Override
    public void onProgress(final long progress, final long count) {
        itemView.post(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    mProgressBar.setProgress((int) (progress * mProgressBar.getMax() / count));
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mPlaySwitch.setChecked(false);
        showThumb();
    }

    public void recycle() {
        unsubscribeFetch();
        mVideoView.stopPlayback();
        mPlaySwitch.setChecked(false);
        mProgressBar.setVisibility(View.GONE);
        Glide.clear(mThumbView);
        mThumbView.setImageDrawable(null);
        mData = null;
        mPlayUri = null;
    }

    private void startPlayback() {
        mThumbView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.start();
    }

    private void showThumb() {
        mThumbView.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.INVISIBLE);
    }

    private void unsubscribeFetch() {
        if (mFetch != null && !mFetch.isUnsubscribed()) {
            mFetch.unsubscribe();
        }
        mFetch = null;
    }
}
