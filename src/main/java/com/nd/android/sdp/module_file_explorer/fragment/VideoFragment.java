/*
 * Plays a local video file in a gallery video page placed inside a frame, with a checkbox that
 * toggles playback and a progress bar. It also remembers the playback position of each file across
 * pauses. createFragment stores the file path and an optional thumbnail URI. onViewCreated builds
 * a LocalGalleryVideo from them; if that fails it shows an error text, otherwise it posts the
 * creation of a VideoHolder through VideoViewBinder, binds the video and restores the saved
 * position from StaticStorageUtil. onPause captures the position and saves it under the path; the
 * position is applied once when the video finishes fetching, or on a later resume. onDestroy
 * recycles the holder through the binder.
 */
package com.nd.android.sdp.module_file_explorer.fragment;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.StaticStorageUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoPageHolder;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoViewBinder;
import com.nd.sdp.android.common.ui.gallery.page.video.IMediaResource;
import com.nd.sdp.android.common.ui.gallery.page.video.LocalGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.view.MediaProgressView;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.OnGestureListener;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.io.File;
import java.util.HashMap;

public class VideoFragment extends Fragment {
    /**
     * Keys are matched exactly, and only entries whose value is true count as supported.
     */
    private static HashMap<String,Boolean> SUPPORT_TYPES = new HashMap<>();
    private static final String KEY_THUMB_URI = "KEY_THUMB_URI";
    private static final String KEY_FILE = "KEY_FILE";
    private LocalGalleryVideo mGalleryVideo;
    private String mFile;
    private VideoViewBinder mViewBinder;
    private FrameLayout mFlContainer;
    private VideoHolder mViewHolder;

    static {
        SUPPORT_TYPES.put("3gp" ,true);
        SUPPORT_TYPES.put("mp4" ,true);
    }

    public static boolean isSupport(String type) {
        // TextUtils.isEmpty covers both null and "". For example "mp4" gives true, while "MP4" or
        // "mkv" give false.
        return TextUtils.isEmpty(type) ? false : SUPPORT_TYPES .containsKey(type) && SUPPORT_TYPES .get(type) ;
    }

    public VideoFragment() {
    }

    public static VideoFragment createFragment(File file,String videoPicUri) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FILE,file.getAbsolutePath());
        // The thumbnail key is written only when it is non-empty, so initVideoByArgs reads null
        // and picks the constructor that takes only the video URI.
        if(!TextUtils.isEmpty(videoPicUri)){
            bundle.putString(KEY_THUMB_URI,videoPicUri);
        }
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_explorer_fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container must be found before initVideoByArgs and initUnsupported run, because both
        // fallback and player views are added to it.
        mFlContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        initVideoByArgs();

        // mGalleryVideo stays null when the arguments or the path were missing, because
        // initVideoByArgs caught the exception.
        if(mGalleryVideo == null){
            initUnsupported();
        }else{
            // Fills the area behind the video with opaque black.
            mFlContainer.setBackgroundColor(0xFF000000);
            // Holder creation is posted, so it runs after onViewCreated returns. Lifecycle methods
            // that run before the post executes therefore find mViewHolder null.
            mFlContainer.post(new Runnable() {
                @Override
                public void run() {
                    mViewBinder = new VideoViewBinder();
                    // onCreateViewHolder_2 returns the concrete VideoHolder, so no cast is needed.
                    mViewHolder = mViewBinder.onCreateViewHolder_2(mFlContainer);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mFlContainer.addView(mViewHolder.itemView ,  layoutParams);
                    mViewBinder.onBindViewHolder(mViewHolder,mGalleryVideo);
                    // Starts in the unchecked state, the same state pauseVideoAndUI leaves behind.
                    mViewHolder.setChecked(false);

                    int mediaPosition = StaticStorageUtil.getMediaPosition(mFile);
                    // Only positive saved positions are applied. A value of 0 or below leaves the
                    // holder's mPosition at -1, so no seek happens.
                    if(mediaPosition > 0){
                        mViewHolder.setPosition(mediaPosition);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The holder is created in a posted runnable, so onResume can run before it exists.
        if(mViewHolder != null) {
            mViewHolder.resumeVideoAndUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mViewHolder != null){
            // pauseVideoAndUI stores the current position in the holder first, so getPosition
            // returns that fresh value for saving under the file path.
            mViewHolder.pauseVideoAndUI();
            StaticStorageUtil.putMediaPosition(mFile,mViewHolder.getPosition());
        }
    }

    /**
     * Routes the adapter's untyped overloads (RecyclePagerAdapter.ViewHolder, GalleryData,
     * GalleryVideo) to the LocalGalleryVideo ones by casting. Passing any other holder or data
     * type throws ClassCastException.
     */
    private static class VideoViewBinder extends GalleryVideoViewBinder {
        @Override
        public void onRecycleViewHolder(@NonNull RecyclePagerAdapter.ViewHolder holder) {
            onRecycleViewHolder((GalleryVideoPageHolder) holder);
        }

        @Override
        public void onBindViewHolder(@NonNull GalleryVideoPageHolder holder, GalleryVideo data) {
            onBindViewHolder(holder, (LocalGalleryVideo) data);
        }

        @Override
        public VideoHolder onCreateViewHolder_2(@NonNull ViewGroup container) {
            // Inflates the gallery video page with the container as the parent for layout params
            // but does not attach it; onViewCreated adds the view itself.
            View inflate = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.common_ui_gallery_page_video, container, false);
            return new VideoHolder(inflate,container);
        }

        @Override
        public RecyclePagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup container){
            // The pager-facing factory uses the same creation path as the fragment.
            return onCreateViewHolder_2(container);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclePagerAdapter.ViewHolder holder, GalleryData data) {
            onBindViewHolder((GalleryVideoPageHolder<LocalGalleryVideo>) holder, (LocalGalleryVideo) data);
        }

        public void onBindViewHolder(@NonNull GalleryVideoPageHolder<LocalGalleryVideo> holder, LocalGalleryVideo data) {
            super.onBindViewHolder(holder,data);
        }

        @Override
        public void onRecycleViewHolder(@NonNull GalleryVideoPageHolder holder) {
            super.onRecycleViewHolder(holder);
        }
    }

    /**
     * The video file is wrapped with Uri.fromFile and the thumbnail is parsed with Uri.parse. Any
     * exception, such as missing arguments, leaves mGalleryVideo null.
     */
    private void initVideoByArgs() {
        try {
            Bundle arguments = getArguments();
            mFile = arguments.getString(KEY_FILE);
            String thumbUri = arguments.getString(KEY_THUMB_URI);
            if(TextUtils.isEmpty(thumbUri)){
                mGalleryVideo = LocalGalleryVideo.newLocalVideo(Uri.fromFile(new File(mFile)));
            }else{
                mGalleryVideo = LocalGalleryVideo.newLocalVideo(Uri.parse(thumbUri),Uri.fromFile(new File(mFile)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the container to a white background for the message; existing children are not
     * removed.
     */
    private void initUnsupported() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(R.string.file_explorer_file_ext_error);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFlContainer.setBackgroundColor(0xFFFFFFFF);
        mFlContainer.addView(tv,layoutParams);
    }

    private static class VideoHolder extends GalleryVideoPageHolder<LocalGalleryVideo>{
        private final CheckBox mCheckBox;
        /**
         * A value of -1 means no pending seek. A positive value is a position to restore, and it
         * is also reported as the current position until it is applied.
         */
        private int mPosition = -1;
        private final MediaProgressView mMediaProgressView;

        VideoHolder(@NonNull View itemView, ViewGroup container) {
            super(itemView, container);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_media_control);
            mMediaProgressView = (MediaProgressView) itemView.findViewById(R.id.view_gallery_progress);
            // A single tap flips the play checkbox, and onGesture routes to the same handler.
            // Double taps are not consumed, and long presses do nothing.
            setOnGestureListener(new OnGestureListener() {
                @Override
                public void onGesture(@NonNull View view, Object o, int isFullScreenModel) {
                    onSingleTapConfirmed(view, o, isFullScreenModel);
                }

                @Override
                public boolean onSingleTapConfirmed(@NonNull View view, Object o, int isFullScreenModel) {
                    if(mCheckBox != null) {
                        mCheckBox.setChecked(!isChecked());
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(@NonNull View view, Object o, int isFullScreenModel) {
                    return false;
                }

                @Override
                public void onLongPress(@NonNull View view, Object o, int isFullScreenModel) {

                }
            });
        }

        public boolean isChecked() {
            return mCheckBox != null && mCheckBox.isChecked();
        }

        public void setChecked(boolean isChecked) {
            if(mCheckBox != null) {
                mCheckBox.setChecked(isChecked);
            }
        }

        void startVideoAndUI() {
            // Starts playback by triggering the round play image's own click handling.
            mCirclePlayImage.performClick();
        }

        void resumeVideoAndUI() {
            // Seeks once and then resets to -1, so later resumes or fetches do not jump back
            // again. A stored 0 causes no seek.
            if(mPosition > 0){
                mVideoView.seekToPosition(mPosition);
                mPosition = -1;
            }
        }

        @Override
        public void onFinishFetch(Uri uri) {
            super.onFinishFetch(uri);
            // Once the video is fetched, this applies a position restored in onViewCreated.
            resumeVideoAndUI();
        }

        @Override
        public void bindData(final LocalGalleryVideo galleryVideo) {
            super.bindData(galleryVideo);
            //显示播放控制UI
            mControlPlayLayout.setVisibility(View.VISIBLE);
            mMediaProgressView.initData(new IMediaResource() {
                @Override
                public int getMediaCurrentPosition() {
                    // While a seek is pending, the progress view shows the saved position, so the
                    // bar matches where playback will resume.
                    return mPosition > 0 ? mPosition : mVideoView.getMediaCurrentPosition();
                }

                @Override
                public void seekToPosition(int position) {
                    mVideoView.seekToPosition(position);
                }

                @Override
                public int getMediaDuration() {
                    int mediaDuration = mVideoView.getMediaDuration();
                    // If the player reports a negative duration, it is read from the file's
                    // metadata in milliseconds instead. Missing or unparsable metadata leaves the
                    // negative value. The retriever is always released, and every call that hits
                    // this case opens a new one.
                    if(mediaDuration < 0) {
                        MediaMetadataRetriever mmr = null;
                        try {
                            mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(mCheckBox.getContext(), galleryVideo.originVideoUri);
                            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            mediaDuration = Integer.parseInt(durationStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (mmr != null) {
                                try {
                                    mmr.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return mediaDuration;
                }
            });
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            super.onCheckedChanged(buttonView, isChecked);
            // Checked hides the round play image. Unchecked shows it again and sets the
            // thumbnail's alpha to 255, fully opaque.
            if (isChecked) {
                mCirclePlayImage.setVisibility(View.GONE);
            } else {
                mCirclePlayImage.setVisibility(View.VISIBLE);
                if(mVideoThumbImage != null) {
                    mVideoThumbImage.setImageAlpha(255);
                }
            }
        }

        void pauseVideoAndUI() {
            // Unchecks the play box and captures the current playback position. onPause saves that
            // position, and a later resume or fetch seeks back to it.
            if (mCheckBox != null) {
                mCheckBox.setChecked(false);
            }
            mPosition = mVideoView.getCurrentPosition();
        }

        @Override
        public void recycle() {
            super.recycle();
            // Clears any pending seek so a reused holder does not jump to a stale position.
            mPosition = -1;
        }

        public int getPosition() {
            return mPosition;
        }

        public VideoHolder setPosition(int position) {
            mPosition = position;
            return this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder may never have been created if the posted runnable did not run or the video
        // could not be built.
        if(mViewBinder != null && mViewHolder != null) {
            mViewBinder.onRecycleViewHolder(mViewHolder);
        }
    }
}
