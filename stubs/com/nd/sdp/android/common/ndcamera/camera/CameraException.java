// Stand-in for the ndcamera SDK's camera package (not in the first commit): a plain stand-in for the device camera.
package com.nd.sdp.android.common.ndcamera.camera;

/**
 * 相机错误
 */
public class CameraException extends RuntimeException {

    public CameraException(String message) {
        super(message);
    }
}
