package com.nd.hy.android.lesson.core.views;

import java.io.Serializable;

/**
 * Settings of one course study page, handed to it in its extras: the page's theme and header height, the tab shown
 * first, the back icon of a page that closes after a redirect, whether a single-resource course plays its resource
 * directly, whether video may be studied off Wi-Fi, and the embedded player's full-screen and scale modes, exercise
 * player and plug-in configurations. A page opened without settings gets the defaults.
 */
public class CourseStudyConfiguration implements Serializable {

    private int mStudyActivityStyle;
    private int mCollapsingToolbarHeight;
    private int mDefaultSelectedTabId;
    private int mCustomBackIcon;
    private boolean mEnableSingleResource = true;
    private boolean mEnableStudyOnNonWifi;
    private int mFullScreenType;
    private int mScaleTypePlayer;
    private String mExercisePlayer;
    private String mVideoPluginPath;
    private String mReaderPluginPath;

    public int getStudyActivityStyle() {
        return mStudyActivityStyle;
    }

    public void setStudyActivityStyle(int studyActivityStyle) {
        mStudyActivityStyle = studyActivityStyle;
    }

    public int getCollapsingToolbarHeight() {
        return mCollapsingToolbarHeight;
    }

    public void setCollapsingToolbarHeight(int collapsingToolbarHeight) {
        mCollapsingToolbarHeight = collapsingToolbarHeight;
    }

    public int getDefaultSelectedTabId() {
        return mDefaultSelectedTabId;
    }

    public void setDefaultSelectedTabId(int defaultSelectedTabId) {
        mDefaultSelectedTabId = defaultSelectedTabId;
    }

    public int getCustomBackIcon() {
        return mCustomBackIcon;
    }

    public void setCustomBackIcon(int customBackIcon) {
        mCustomBackIcon = customBackIcon;
    }

    public boolean isEnableSingleResource() {
        return mEnableSingleResource;
    }

    public void setEnableSingleResource(boolean enableSingleResource) {
        mEnableSingleResource = enableSingleResource;
    }

    public boolean isEnableStudyOnNonWifi() {
        return mEnableStudyOnNonWifi;
    }

    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        mEnableStudyOnNonWifi = enableStudyOnNonWifi;
    }

    public int getFullScreenType() {
        return mFullScreenType;
    }

    public void setFullScreenType(int fullScreenType) {
        mFullScreenType = fullScreenType;
    }

    public int getScaleTypePlayer() {
        return mScaleTypePlayer;
    }

    public void setScaleTypePlayer(int scaleTypePlayer) {
        mScaleTypePlayer = scaleTypePlayer;
    }

    public String getExercisePlayer() {
        return mExercisePlayer;
    }

    public void setExercisePlayer(String exercisePlayer) {
        mExercisePlayer = exercisePlayer;
    }

    public String getVideoPluginPath() {
        return mVideoPluginPath;
    }

    public void setVideoPluginPath(String videoPluginPath) {
        mVideoPluginPath = videoPluginPath;
    }

    public String getReaderPluginPath() {
        return mReaderPluginPath;
    }

    public void setReaderPluginPath(String readerPluginPath) {
        mReaderPluginPath = readerPluginPath;
    }
}
