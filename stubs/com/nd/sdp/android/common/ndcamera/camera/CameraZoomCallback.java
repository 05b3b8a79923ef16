// Stand-in for the ndcamera SDK's camera package (not in the first commit): a plain stand-in for the device camera.
package com.nd.sdp.android.common.ndcamera.camera;

/**
 * 缩放值变化
 */
public interface CameraZoomCallback {

    void setZoomValue(float value);
}
