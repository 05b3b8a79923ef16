/*
 * Keeps three process-wide flags, for audio mode, contains-video and auto-play, in static fields
 * shared by every caller, with plain setters and getters. clearCache resets the first two to false
 * and leaves auto-play as it was.
 */
package com.nd.sdp.android.efv.plugin.helper;

public class SettingCacheHelper {
    private static boolean isAudioMode = false;
    private static boolean isContainVideo = false;
    private static boolean isAutoPlay = false;

    public static void setIsContainVideo(boolean isContainVideo){
        SettingCacheHelper.isContainVideo = isContainVideo;
    }

    public static boolean isContainVideo(){
        return isContainVideo;
    }

    public static void setIsAudioMode(boolean isVideoMode){
        SettingCacheHelper.isAudioMode = isVideoMode;
    }

    public static boolean isAudioMode(){
        return isAudioMode;
    }

    public static void setIsAutoPlay(boolean isAutoPlay) {
        SettingCacheHelper.isAutoPlay = isAutoPlay;
    }

    public static boolean isAutoPlay() {
        return isAutoPlay;
    }

    public static void clearCache(){
        isAudioMode = false;
        isContainVideo = false;
    }
}
