// Stand-in for the video page of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from
// the sources (layout common_ui_gallery_page_video): shows the thumbnail, a play button and a play switch; switched on
// (or the play button tapped), it fetches the address to play (showing the fetch's progress) and plays the video;
// switched off, it pauses; at the end of the video the thumbnail shows again (loaded through the gallery's picture
// loader, GalleryImageLoaderManager). The control bar (switch and progress)
// shows how far the video has played; a page given a gesture listener hands its taps and long presses to it.
package com.nd.sdp.android.common.ui.gallery.page.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoader;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoaderManager;
import com.nd.sdp.android.common.ui.gallery.page.video.loader.IGalleryVideoLoader;
import com.nd.sdp.android.common.ui.gallery.page.video.view.GalleryVideoView;
import com.nd.sdp.android.common.ui.gallery.page.video.view.MediaProgressView;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.OnGestureListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GalleryVideoPageHolder<T extends GalleryVideo> extends RecyclePagerAdapter.ViewHolder
        implements CompoundButton.OnCheckedChangeListener, MediaPlayer.OnCompletionListener,
        IGalleryVideoLoader.Callback {

    protected final GalleryVideoView mVideoView;
    protected final ImageView mVideoThumbImage;
    protected final ImageView mCirclePlayImage;
    protected final View mControlPlayLayout;
    protected final CompoundButton mPlaySwitch;
    protected final ProgressBar mProgressBar;
    private static final GalleryImageLoader.Callback NO_CALLBACK = new GalleryImageLoader.Callback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFail(Exception e) {
        }
    };
    private T mData;
    private Uri mPlayUri;
    private Subscription mFetch;

    public GalleryVideoPageHolder(@NonNull View itemView, ViewGroup container) {
        super(itemView);
        mVideoView = (GalleryVideoView) itemView.findViewById(R.id.common_ui_gallery_video);
        mVideoThumbImage = (ImageView) itemView.findViewById(R.id.common_ui_gallery_video_thumb);
        mCirclePlayImage = (ImageView) itemView.findViewById(R.id.common_ui_gallery_video_circle_play);
        mControlPlayLayout = itemView.findViewById(R.id.common_ui_gallery_video_control);
        mPlaySwitch = (CompoundButton) itemView.findViewById(R.id.cb_media_control);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.common_ui_gallery_video_progress);
        mVideoView.setOnCompletionListener(this);
        mPlaySwitch.setOnCheckedChangeListener(this);
        mCirclePlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlaySwitch.setChecked(true);
            }
        });
        ((MediaProgressView) itemView.findViewById(R.id.view_gallery_progress)).initData(mVideoView);
    }

    /**
     * The page takes its own taps, double taps and long presses and hands them to the listener with its data (its
     * position is not known to it: -1) instead of to the pager.
     */
    public void setOnGestureListener(final OnGestureListener<? super T> listener) {
        final GestureDetector detector = new GestureDetector(itemView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent event) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent event) {
                        return listener.onSingleTapConfirmed(itemView, mData, -1);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent event) {
                        return listener.onDoubleTap(itemView, mData, -1);
                    }

                    @Override
                    public void onLongPress(MotionEvent event) {
                        listener.onLongPress(itemView, mData, -1);
                    }
                });
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    public void bindData(T data) {
        mData = data;
        mPlayUri = null;
        mPlaySwitch.setChecked(false);
        showThumb();
        if (data.thumbUri == null || Uri.EMPTY.equals(data.thumbUri)) {
            mVideoThumbImage.setImageDrawable(null);
        } else {
            GalleryImageLoaderManager.getInstance(mVideoThumbImage.getContext()).getGalleryImageLoader()
                    .loadImage(data.thumbUri, null, true, false, mVideoThumbImage, NO_CALLBACK);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mCirclePlayImage.setVisibility(isChecked ? View.GONE : View.VISIBLE);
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
                        onFinishFetch(uri);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProgressBar.setVisibility(View.GONE);
                        mPlaySwitch.setChecked(false);
                    }
                });
    }

    /** The address to play is known: the video is set to it and plays when the switch is on. */
    public void onFinishFetch(Uri uri) {
        mPlayUri = uri;
        mVideoView.setVideoURI(uri);
        if (mPlaySwitch.isChecked()) {
            startPlayback();
        }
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
        ImageLoader.getInstance().cancelDisplayTask(mVideoThumbImage);
        mVideoThumbImage.setImageDrawable(null);
        mData = null;
        mPlayUri = null;
    }

    private void startPlayback() {
        mVideoThumbImage.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.start();
    }

    private void showThumb() {
        mVideoThumbImage.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.INVISIBLE);
    }

    private void unsubscribeFetch() {
        if (mFetch != null && !mFetch.isUnsubscribed()) {
            mFetch.unsubscribe();
        }
        mFetch = null;
    }
}
