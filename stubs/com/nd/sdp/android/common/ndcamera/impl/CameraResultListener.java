// Stand-in for the ndcamera SDK's impl package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.impl;

import com.nd.sdp.android.common.ndcamera.camera.CameraException;
import com.nd.sdp.android.common.ndcamera.config.CameraPreviewBuilder;

/**
 * 拍摄结果
 */
public interface CameraResultListener {

    void onPictureTaken(CameraPreviewBuilder builder);

    void onVideoTaken(CameraPreviewBuilder builder);

    void onCameraError(CameraException exception);
}
