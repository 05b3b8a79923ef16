// Stand-in for the ndcamera SDK's impl package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.impl;

import com.nd.sdp.android.common.ndcamera.camera.CameraListener;
import com.nd.sdp.android.common.ndcamera.camera.CameraView;
import com.nd.sdp.android.common.ndcamera.camera.CameraZoomCallback;
import com.nd.sdp.android.common.ndcamera.config.CameraConfig;
import com.nd.sdp.android.common.ndcamera.parameter.Facing;
import com.nd.sdp.android.common.ndcamera.parameter.Flash;
import com.nd.sdp.android.common.ndcamera.parameter.SessionType;
import com.nd.sdp.android.common.ndcamera.parameter.VideoCodec;

import java.io.File;

/**
 * 相机操作
 */
public interface ICamera {

    void setCameraView(CameraView cameraView);

    CameraConfig getCameraConfig();

    void setCameraConfig(CameraConfig config);

    void setZoomCallback(CameraZoomCallback callback);

    void addCameraListener(CameraListener cameraListener);

    void removeCameraListener(CameraListener cameraListener);

    void onStart();

    void onStop();

    void onDestory();

    void capturePicture();

    void startVideo(File file);

    void stopVideo();

    void setSessionType(SessionType type);

    void setFlash(Flash flash);

    void setZoomValue(float value);

    Facing toggleFacing();

    void resetAutoFoucs();

    void setScreenSize(int size);

    void setVideoCodec(VideoCodec codec);
}
