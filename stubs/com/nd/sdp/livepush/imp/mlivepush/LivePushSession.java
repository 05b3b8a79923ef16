// Stand-in for the push session of the maker's live push module (com.nd.sdp.livepush.imp.mlivepush), absent from the
// sources: the one push of the process, kept across its pages (its settings, the stream's url, the camera in use).
package com.nd.sdp.livepush.imp.mlivepush;

import android.hardware.Camera;
import android.text.TextUtils;

import com.nd.livepush.core.config.VideoLivePushConfigurationImp;

public final class LivePushSession {

    private static VideoLivePushConfigurationImp sConfiguration;
    private static int sCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private static boolean sPush;

    private LivePushSession() {
    }

    public static synchronized void initConfiguration(VideoLivePushConfigurationImp configuration) {
        sConfiguration = configuration;
    }

    public static synchronized VideoLivePushConfigurationImp getConfiguration() {
        return sConfiguration;
    }

    /** True when there are settings to push with, with the stream's url. */
    public static synchronized boolean isConfigurationValid() {
        return sConfiguration != null && !TextUtils.isEmpty(sConfiguration.getPushUrl());
    }

    public static synchronized boolean isPush() {
        return sPush;
    }

    /** Pushes to the url from now on. */
    public static synchronized void startPush(String url) {
        if (sConfiguration != null) {
            sConfiguration.setPushUrl(url);
            sConfiguration.setCameraFacing(sCameraFacing);
        }
        sPush = true;
    }

    public static synchronized void stopPush() {
        sPush = false;
        if (sConfiguration != null) {
            sConfiguration.setPushUrl(null);
        }
    }

    public static synchronized int getCameraFacing() {
        return sCameraFacing;
    }

    public static synchronized void switchCameraFacing() {
        sCameraFacing = sCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (sConfiguration != null) {
            sConfiguration.setCameraFacing(sCameraFacing);
        }
    }
}
