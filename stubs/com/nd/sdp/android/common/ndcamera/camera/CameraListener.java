// Stand-in for the ndcamera SDK's camera package (not in the first commit): a plain stand-in for the device camera.
package com.nd.sdp.android.common.ndcamera.camera;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * 相机事件，子类只覆盖需要的
 */
public abstract class CameraListener {

    public void onCameraError(@NonNull CameraException exception) {
    }

    public void onOrientationChanged(int orientation) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }

    public void onStartVideo() {
    }

    public void onVideoTaken(File video) {
    }
}
