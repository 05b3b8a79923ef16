/*
 * Renders one video page in the gallery pager: a thumbnail with a play button, plus a VideoPlayer
 * created on demand. The player is embedded in the layout's video container, which gets a
 * generated id so that each holder's container differs even though all pages inflate the same
 * layout. bindData sets the item and chooses what is visible. onSelectForIdle starts or resumes
 * playback on Wi-Fi, onScroll pauses, and destroy ends the player. When the player finishes, its
 * delegate clears the field and shows the thumbnail again. Single taps go to the player's
 * NotificationService, looked up by an app id recorded when the player starts.
 */
package com.nd.android.sdp.social.gallery.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.nd.android.sdp.social.gallery.bean.SocialGalleryVideo;
import com.nd.android.sdp.social.gallery.utils.Utils;
import com.nd.android.sdp.social.gallery.utils.ViewIdGenerator;
import com.nd.android.sdp.social.gallery.video.delegete.ViewDelegate;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoader;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoaderManager;
import com.nd.sdp.android.common.ui.gallery.page.video.view.GalleryVideoImageView;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 视频渲染器
 */
public class GalleryVideoHolder extends RecyclePagerAdapter.ViewHolder {

    protected GalleryVideoImageView mVideoThumbImage;
    public Button mBtnPlay;
    /**
     * A null value means no player exists; bindData, doStart and onSelectForIdle all branch on
     * this.
     */
    public VideoPlayer mVideoPlayer;
    private GalleryImageLoader mGalleryImageLoader;
    public FragmentActivity activity;

    /**
     * Unique per holder; the player is told to use this id as its container.
     */
    private int videoViewId; //视频容器Id

    protected SocialGalleryVideo mGalleryVideo;

    /**
     * Filled in by the player's start callback; until then single taps are looked up under this
     * initial value.
     */
    private String videoAppId = "" ;


    public GalleryVideoHolder(@NonNull View itemView, ViewGroup container) {
        super(itemView);
        initParams();
        initViews(container);
    }

    private void initParams() {
        Context context = itemView.getContext();
        // Item views must be inflated with an activity context, as GalleryVideoViewBinder does
        // with the pager's context. Any other context throws here.
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalStateException("context must be FragmentActivity");
        }
        this.activity = (FragmentActivity) context;
        mGalleryImageLoader = GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
        videoViewId = ViewIdGenerator.generateViewId();
    }

    private void initViews(ViewGroup container) {

        mVideoThumbImage = (GalleryVideoImageView) itemView.findViewById(R.id.iv_gallery_video_thumbnail);

        // ViewPager里的控件默认可以缩放, 拖拽和双击
        // 允许拖拽退出, 禁用在 ViewPager 中可能这些是不需要的.
        // 这里必须先使 controller 允许在 ViewPager 中滚动
        if (container instanceof ViewPager) {
            // Gesture setup happens only inside a ViewPager. In any other container the thumbnail
            // gets no touch listener and no tap forwarding.
            mVideoThumbImage.getController().enableScrollInViewPager((ViewPager) container);

            mVideoThumbImage.getController().getSettings()
                    .setPanEnabled(false)
                    .setDoubleTapEnabled(false)
                    .setZoomEnabled(false)
                    .setExitEnabled(true);

            // 设置预览界面点击监听事件
            itemView.setOnTouchListener(mVideoThumbImage.getController());
            setOnGestureListener(mVideoThumbImage.getController());
        }

        // Depends on initParams having generated videoViewId first, which is why the constructor
        // calls initParams before initViews.
        itemView.findViewById(R.id.fl_video).setId(videoViewId);
        mBtnPlay = (Button) itemView.findViewById(R.id.btn_play);
    }

    public void setOnGestureListener(GestureControllerForPager controller) {

        controller.setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(@NonNull MotionEvent event) {

            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent event) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                return false;
            }

            // Taps are consumed only while a player exists and NotificationService handles the
            // event; otherwise they pass through to the pager.
            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {

                //如果播放器未活动，不拦截点击事件
                return (mVideoPlayer == null
                        ? false
                        : NotificationService.get(videoAppId).onGestureSingleTab(event));
            }

            @Override
            public void onLongPress(@NonNull MotionEvent event) {

            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent event) {
                return false;
            }
        });
    }


    /**
     * Pausing instead of finishing keeps the player, so a later onSelectForIdle resumes it with
     * play() rather than building a new one.
     */
    @Override
    public void onScroll() {
        super.onScroll();
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    /**
     * On mobile data or with no network nothing starts, and the user must press the play button.
     */
    public void onSelectForIdle() {

        if(Utils.isWifi(activity)){
            if (mVideoPlayer == null) {
                doStart();
            }else{
                mVideoPlayer.play();
            }
        }
    }

    /**
     * 视频播放
     */
    private void doStart() {
        // The guard stops repeated clicks from building a second player, while the thumbnail and
        // button are hidden in every case.
        if (mVideoPlayer == null) {
            mVideoPlayer = createVideo(mGalleryVideo);
            mVideoPlayer.start();
        }

        mBtnPlay.setVisibility(View.GONE);
        mVideoThumbImage.setVisibility(View.GONE);
    }

    public void bindData(SocialGalleryVideo galleryVideo) {

        // A recycled holder bound to a different URL first finishes its old player. If the URL is
        // the same, the player is kept and the branch below hides the thumbnail.
        if (mVideoPlayer != null && (mGalleryVideo == null
                || !TextUtils.equals(mGalleryVideo.getUrl(), galleryVideo.getUrl()))) {
            destroy();
        }
        mGalleryVideo = galleryVideo;

        // galleryVideo must be non-null by this point, since its getters are called here
        // unconditionally.
        loadVideoThumbnail(
                Uri.parse(mGalleryVideo.getThumb()),
                Uri.parse(mGalleryVideo.getLargerUrl()));

        //点击播放按钮开始播放
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doStart();
            }
        });

        if (mVideoPlayer == null) {
            mBtnPlay.setVisibility(View.VISIBLE);
            mVideoThumbImage.setVisibility(View.VISIBLE);
        } else {
            mBtnPlay.setVisibility(View.GONE);
            mVideoThumbImage.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the binder on recycle and by bindData when the URL changes. Nulling the field lets
     * the next doStart create a fresh player.
     */
    public void destroy() {
        if (mVideoPlayer != null) {
            mVideoPlayer.finish();
            mVideoPlayer = null;
        }
    }

    private void loadVideoThumbnail(Uri thumbnailUri, Uri originUri) {
        //设置缩略图
        mGalleryImageLoader.loadImage(thumbnailUri, originUri, true, false, mVideoThumbImage, new GalleryImageLoader.Callback() {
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
        });
    }

    /**
     * Each call builds a new player inside the container that has videoViewId, using settings from
     * the named configuration file.
     */
    private VideoPlayer createVideo(final SocialGalleryVideo galleryVideo) {
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setPluginPath("social_plt_vd_configuration.xml")
                .build();

        // This local shadows the field, which is why the delegate below writes through
        // GalleryVideoHolder.this.
        VideoPlayer mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new ViewDelegate(activity) {
                    @Override
                    public void finish(VideoPlayer mPlayer) {
                        super.finish(mPlayer);
                        // Resets the field and shows the thumbnail and button again, restoring the
                        // pre-play state whenever the player finishes on its own.
                        GalleryVideoHolder.this.mVideoPlayer = null;
                        mBtnPlay.setVisibility(View.VISIBLE);
                        mVideoThumbImage.setVisibility(View.VISIBLE);
                    }
                })
                .setContainerId(videoViewId)
                .setConfiguration(videoConfiguration)
                .build();
        //不检查流量设置播放
        mVideoPlayer.setVideoCheckStrategyFlag(0);
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {

            @Override
            public void onApplicationStart(VideoPlayer videoPlayer) {
                // Supplies a one-item playlist: a random UUID as id, the URL captured when the
                // player was created, and position 0, so playback starts from the beginning.
                videoPlayer.open(new ContentProvider() {
                    @Override
                    public void load(OnContentLoadingListener onContentLoadingListener) {
                        List<Video> videoList = new ArrayList<>();
                        Video video = new Video();
                        video.setVideoId(UUID.randomUUID().toString());
                        video.setVideoUrl(galleryVideo.getUrl());
                        video.setLastPosition(0L);
                        videoList.add(video);
                        onContentLoadingListener.onContentLoadingComplete(videoList);
                    }
                });
                // The app id is read after open; until this runs, tap forwarding uses the earlier
                // value.
                GalleryVideoHolder.this.videoAppId = getVideoAppId(videoPlayer.getPluginManager().getPluginContext());
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {

            }
        });
        mVideoPlayer.setScale(ScaleType.FitOriginal);
        mVideoPlayer.setVideoBgPlay(false);
        return mVideoPlayer;
    }


    @Override
    public View getTrackView() {
        return mVideoThumbImage;

    }

    /**
     * 获取视频应用Id
     */
    private String getVideoAppId(PluginContext pluginContext){

        // Falls back to "" when the plugin context or its application is missing, and otherwise
        // casts that application to IPluginApplication.
        return (pluginContext != null
                && pluginContext.get() != null)
                ?((IPluginApplication) pluginContext.get()).getAppId()
                : "" ;
    }
}
