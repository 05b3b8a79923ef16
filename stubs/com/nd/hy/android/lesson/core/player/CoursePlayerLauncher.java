/*
 * Stand-in for the course study frame's player launcher (com.nd.hy.android.lesson.core.player, absent from the
 * sources): opens a course resource in the study page's player area (its container shown over the header, the
 * player background behind it), knows which resource is open and where its playing starts, closes it on stop or on
 * back. The embedded video and reader players it would load into the container are not in the sources.
 */
package com.nd.hy.android.lesson.core.player;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.data.model.ResourceType;

public class CoursePlayerLauncher {

    private final FragmentActivity mActivity;
    private View mPlayerBackground;
    private Config mConfig;
    private long mPosition = -1;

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
    }

    /** Closes the open resource and tells the study page (OnCloseResource). */
    public void stop() {
        if (mConfig == null) {
            return;
        }
        PlatformResource resource = mConfig.mResource;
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
