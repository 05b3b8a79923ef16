/*
 * Stand-in for the course study frame's player launcher (com.nd.hy.android.lesson.core.player, absent from the
 * sources): opens a course resource in the study page's player area (its container shown over the header, the
 * player background behind it), knows which resource is open and where its playing starts, closes it on stop or on
 * back. A video plays in the container through ele's video player (VideoPlayer, Android's media player): its play
 * addresses come from the course server (VideoUrlVoStore), the course's video plug-ins go with it. A document opens
 * in ele's reader player (ReaderPlayer) through the course's content provider (DocContentProvider): the course
 * server's document decides how it shows (image documents a page at a time in the pager reader_view through the
 * course's render plug-in, three-screen HTML5 and SVG documents in the web page WebViewActivity, the player area
 * closed). The video's report plug-in (VideoReportPlugin) sends the studied spans to the progress server by the
 * report rule of the course server's video info (VideoInfoVoStore); its menu plug-in (VideoMenuTopPlugin, on the title
 * bar of TitleCtrlBarIndicator) adds a note or a question at the video's position. Closing a resource leaves the study
 * page open.
 */
package com.nd.hy.android.lesson.core.player;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.player.reader.DocContentProvider;
import com.nd.hy.android.lesson.plugins.video.CourseContentPlugin;
import com.nd.hy.android.lesson.plugins.video.CourseVideoSkippablePlugin;
import com.nd.hy.android.lesson.plugins.video.VideoReportPlugin;
import com.nd.hy.android.lesson.plugins.video.VideoMenuTopPlugin;
import com.nd.hy.android.lesson.plugins.indicators.TitleCtrlBarIndicator;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import com.nd.hy.android.lesson.data.model.VideoInfoVo;
import com.nd.hy.android.lesson.data.model.VideoUrlVo;
import com.nd.hy.android.lesson.data.store.VideoInfoVoStore;
import com.nd.hy.android.lesson.data.store.VideoUrlVoStore;
import com.nd.hy.android.lesson.plugins.reader.CourseImageRenderPlugin;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.image.widget.HackyViewPager;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.data.model.ResourceType;

public class CoursePlayerLauncher {

    private final FragmentActivity mActivity;
    private View mPlayerBackground;
    private Config mConfig;
    private long mPosition = -1;
    private VideoPlayer mVideoPlayer;
    private ReaderPlayer mReaderPlayer;

    public CoursePlayerLauncher(FragmentActivity activity) {
        mActivity = activity;
    }

    /** The resource types the study page plays in its own player area: videos and documents. */
    public boolean isSupport(ResourceType type) {
        return type == ResourceType.LESSON_VIDEO || type == ResourceType.LESSON_NDR_VIDEO
                || type == ResourceType.LESSON_DOCUMENT || type == ResourceType.LESSON_NDR_DOCUMENT;
    }

    public boolean isRunning() {
        return mConfig != null;
    }

    /** Whether this resource is the one open now. */
    public boolean isResourceOpening(PlatformResource resource) {
        return mConfig != null && resource != null && mConfig.mResource != null
                && resource.getResourceId() != null && resource.getResourceId().equals(mConfig.mResource.getResourceId());
    }

    public void setPlayerBackground(View playerBackground) {
        mPlayerBackground = playerBackground;
    }

    public void start(Config config) {
        start(config, -1);
    }

    /** Opens the resource of config, its playing starting at position (-1: where the player resumes it). */
    public void start(Config config, long position) {
        if (mConfig != null) {
            stop();
        }
        mConfig = config;
        mPosition = position;
        setPlayerAreaVisible(true);
        ResourceType type = config.mResource == null ? null : config.mResource.getType();
        if (type == ResourceType.LESSON_VIDEO || type == ResourceType.LESSON_NDR_VIDEO) {
            startVideo(config, position);
        } else if (type == ResourceType.LESSON_DOCUMENT || type == ResourceType.LESSON_NDR_DOCUMENT) {
            startDocument(config, position);
        }
    }

    /** The reader player of the open document resource, null when none is open. */
    public ReaderPlayer getReaderPlayer() {
        return mReaderPlayer;
    }

    private void startDocument(final Config config, final long position) {
        final ReaderPlayer player = new ReaderPlayer.Builder()
                .setAppDelegate(new com.nd.sdp.ele.android.reader.app.ActivityDelegate(mActivity))
                .setContainerId(config.mContainerId)
                .build();
        mReaderPlayer = player;
        // An image document shows a page at a time in the pager reader_view, through the course's render plug-in.
        View area = mActivity.findViewById(config.mContainerId);
        if (area instanceof ViewGroup) {
            ((ViewGroup) area).removeAllViews();
            HackyViewPager pager = new HackyViewPager(mActivity);
            pager.setId(R.id.reader_view);
            ((ViewGroup) area).addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            new CourseImageRenderPlugin(player.getPluginContext(), new PluginEntry()).onBindView(area);
        }
        final ICoursePlayerContainer container = new ICoursePlayerContainer() {
            @Override
            public android.app.Activity getActivity() {
                return mActivity;
            }

            @Override
            public int getChildCount() {
                View view = mActivity.findViewById(config.mContainerId);
                return view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
            }

            @Override
            public void finish() {
                stop();
            }
        };
        player.setOnApplicationListener(new PluginApplication.OnApplicationListener<ReaderPlayer>() {
            @Override
            public void onApplicationStart(ReaderPlayer application) {
                application.open(new DocContentProvider(application, config.mUserId, container,
                        new ResourceProvider(config.mCourseInfo, config.mResource, position)));
            }

            @Override
            public void onApplicationStop(ReaderPlayer application) {
            }
        });
        player.start();
    }

    /** The video player of the open video resource, null when none plays. */
    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    private void startVideo(final Config config, final long position) {
        final VideoPlayer player = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityDelegate(mActivity) {
                    @Override
                    protected boolean isFinishActivity() {
                        // The player closes in the study page's player area; the page stays.
                        return false;
                    }
                })
                .setContainerId(config.mContainerId)
                .setConfiguration(new VideoConfiguration.Builder().setPluginPath(config.mPluginPath).build())
                .build();
        // The course's content plug-in binds the picture (its surface, the audio background) in the container.
        View container = mActivity.findViewById(config.mContainerId);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
            LayoutInflater.from(mActivity).inflate(R.layout.e_lesson_vd_content, (ViewGroup) container, true);
        }
        player.getPluginManager().addPlugin("@+id/course_content",
                new CourseContentPlugin(player.getPluginManager().getPluginContext(), new PluginEntry()));
        // The course's menu plug-in (Q&A, note, share, feedback, chapters) on the title bar its indicator names.
        VideoMenuTopPlugin menu = new VideoMenuTopPlugin(player.getPluginManager().getPluginContext(), new PluginEntry());
        if (container instanceof ViewGroup) {
            LayoutInflater.from(mActivity).inflate(new TitleCtrlBarIndicator().genLayoutId(menu), (ViewGroup) container, true);
        }
        player.getPluginManager().addPlugin("@+id/course_menu_top", menu);
        // The study plug-ins read the course, the resource and its video resource from the player's arguments.
        Bundle arguments = new Bundle();
        arguments.putSerializable(PlatformResource.class.getSimpleName(), config.mResource);
        arguments.putSerializable(PlatformCourseInfo.class.getSimpleName(), config.mCourseInfo);
        arguments.putSerializable(VideoResource.class.getSimpleName(), toVideoResource(config.mResource));
        player.setArguments(arguments);
        player.getPluginManager().addPlugin("@+id/course_skippable",
                new CourseVideoSkippablePlugin(player.getPluginManager().getPluginContext(), new PluginEntry()));
        player.getPluginManager().addPlugin("@+id/course_video_report",
                new VideoReportPlugin(player.getPluginManager().getPluginContext(), new PluginEntry()));
        player.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer application) {
                application.open(new ContentProvider() {
                    @Override
                    public void load(final OnContentLoadingListener listener) {
                        loadVideos(player, config, position, listener);
                    }
                });
            }

            @Override
            public void onApplicationStop(VideoPlayer application) {
            }
        });
        mVideoPlayer = player;
        player.start(EngineType.ORIGINAL);
        // The study page's plug-ins hear that the video is open (the note plug-in then leaves its notes to the video's).
        ((CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander"))
                .onResourceAction(OnResourceListener.Action.OPEN, config.mResource);
    }

    private static final String REPORT_STATUS = "video_report_status";
    private static final String REPORT_INTERVAL = "video_report_interval";

    private static Integer toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The video resource the study plug-ins read: the resource's title, duration and extra data (its rules). */
    private static VideoResource toVideoResource(PlatformResource resource) {
        VideoResource videoResource = new VideoResource();
        videoResource.setVideoId(resource.getResourceId());
        videoResource.setTitle(resource.getTitle());
        videoResource.setDuration(resource.getDuration());
        ExtendData exData = new ExtendData();
        if (resource.getExData() != null) {
            exData.putAll(resource.getExData());
        }
        // The report rule as the course server's video info gives it (whole numbers; none given: 0, not reported).
        exData.put(REPORT_STATUS, toInt(exData.get(REPORT_STATUS)));
        exData.put(REPORT_INTERVAL, toInt(exData.get(REPORT_INTERVAL)));
        videoResource.setExData(exData);
        return videoResource;
    }

    /**
     * The video's report rule from the course server's video info (none answered: the resource's own), then its play
     * addresses, as the player's videos (resumed at position).
     */
    private void loadVideos(VideoPlayer player, Config config, final long position,
                            final OnContentLoadingListener listener) {
        final PlatformResource resource = config.mResource;
        final String courseId = config.mCourseInfo == null ? null : config.mCourseInfo.getCourseId();
        final Bundle arguments = player.getArguments();
        // The info is not kept: the course's local database (LessonDatabase) is not in the build.
        new VideoInfoVoStore(courseId, resource.getResourceId(), config.mUserId, resource.getLessonId(), 0, 0) {
            @Override
            public void saveToDisk(VideoInfoVo data) {
            }
        }.network()
                .onErrorReturn(new Func1<Throwable, VideoInfoVo>() {
                    @Override
                    public VideoInfoVo call(Throwable throwable) {
                        return null;
                    }
                })
                .flatMap(new Func1<VideoInfoVo, Observable<List<VideoUrlVo>>>() {
                    @Override
                    public Observable<List<VideoUrlVo>> call(VideoInfoVo info) {
                        VideoResource videoResource = (VideoResource) arguments.getSerializable(
                                VideoResource.class.getSimpleName());
                        if (info != null) {
                            videoResource.getExData().put(REPORT_STATUS, info.getVideoReportStatus());
                            videoResource.getExData().put(REPORT_INTERVAL, info.getVideoReportInterval());
                        }
                        // On a thread of its own: the info request's thread is interrupted once it has answered.
                        return VideoUrlVoStore.get(courseId, resource.getResourceId(), 0).network()
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoUrlVo>>() {
                    @Override
                    public void call(List<VideoUrlVo> urls) {
                        List<Video> videos = new ArrayList<>();
                        for (VideoUrlVo url : urls) {
                            Video video = new Video();
                            video.setVideoUrl(url.getUrl());
                            video.setVideoId(resource.getResourceId());
                            video.setTitle(resource.getTitle());
                            if (position >= 0) {
                                video.setLastPosition(position);
                                video.setLastPositionType(Video.LastPositionType.Manual);
                            } else {
                                video.setLastPositionType(Video.LastPositionType.Auto);
                            }
                            videos.add(video);
                        }
                        listener.onContentLoadingComplete(videos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onContentLoadingFailed(throwable instanceof Exception ? (Exception) throwable
                                : new Exception(throwable));
                    }
                });
    }

    private void releaseReader() {
        if (mReaderPlayer != null) {
            ReaderPlayer player = mReaderPlayer;
            mReaderPlayer = null;
            player.stop();
        }
    }

    private void releaseVideo() {
        if (mVideoPlayer != null) {
            VideoPlayer player = mVideoPlayer;
            mVideoPlayer = null;
            player.finish();
            View container = mConfig == null ? null : mActivity.findViewById(mConfig.mContainerId);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).removeAllViews();
            }
        }
    }

    /** Closes the open resource and tells the study page (OnCloseResource). */
    public void stop() {
        if (mConfig == null) {
            return;
        }
        PlatformResource resource = mConfig.mResource;
        releaseVideo();
        releaseReader();
        mConfig = null;
        mPosition = -1;
        setPlayerAreaVisible(false);
        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", resource);
    }

    /** Back while a resource is open closes it. */
    public void onBackPressed() {
        stop();
    }

    /** Forgets the open resource's settings when it is this resource, so that the next start opens it anew. */
    public void clearCurrentConfig(PlatformResource resource) {
        if (isResourceOpening(resource)) {
            releaseVideo();
            releaseReader();
            mConfig = null;
            mPosition = -1;
            setPlayerAreaVisible(false);
        }
    }

    public PlatformResource getPlatformResource() {
        return mConfig == null ? null : mConfig.mResource;
    }

    public long getPosition() {
        return mPosition;
    }

    private void setPlayerAreaVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (mPlayerBackground != null) {
            mPlayerBackground.setVisibility(visibility);
        }
        if (mConfig != null || !visible) {
            int containerId = mConfig != null ? mConfig.mContainerId : mLastContainerId;
            View container = containerId == 0 ? null : mActivity.findViewById(containerId);
            if (container != null) {
                container.setVisibility(visibility);
            }
            if (mConfig != null) {
                mLastContainerId = mConfig.mContainerId;
            }
        }
    }

    private int mLastContainerId;

    /** What to open and how: container, course, resource, player size, full-screen and scale modes, user, plug-ins. */
    public static class Config {
        int mContainerId;
        PlatformCourseInfo mCourseInfo;
        PlatformResource mResource;
        int mMiniWidth;
        int mMiniHeight;
        int mFullScreenType;
        int mScaleType;
        String mUserId;
        String mExercisePlayer;
        String mPluginPath;

        public PlatformResource getPlatformResource() {
            return mResource;
        }

        public PlatformCourseInfo getPlatformCourseInfo() {
            return mCourseInfo;
        }

        public String getUserId() {
            return mUserId;
        }
    }

    public static class ConfigBuilder {
        private final Config mConfig = new Config();

        public ConfigBuilder setContainerId(int containerId) {
            mConfig.mContainerId = containerId;
            return this;
        }

        public ConfigBuilder setPlatformCourseInfo(PlatformCourseInfo courseInfo) {
            mConfig.mCourseInfo = courseInfo;
            return this;
        }

        public ConfigBuilder setPlatformResource(PlatformResource resource) {
            mConfig.mResource = resource;
            return this;
        }

        public ConfigBuilder setMiniSize(int width, int height) {
            mConfig.mMiniWidth = width;
            mConfig.mMiniHeight = height;
            return this;
        }

        public ConfigBuilder setFullScreen(int fullScreenType) {
            mConfig.mFullScreenType = fullScreenType;
            return this;
        }

        public ConfigBuilder setScaleType(int scaleType) {
            mConfig.mScaleType = scaleType;
            return this;
        }

        public ConfigBuilder setUserId(String userId) {
            mConfig.mUserId = userId;
            return this;
        }

        public ConfigBuilder setExercisePlayer(String exercisePlayer) {
            mConfig.mExercisePlayer = exercisePlayer;
            return this;
        }

        public ConfigBuilder setPluginPath(String pluginPath) {
            mConfig.mPluginPath = pluginPath;
            return this;
        }

        public Config build() {
            return mConfig;
        }
    }
}
