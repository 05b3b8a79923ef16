// Stand-in for the ndcamera SDK's impl package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.impl;

/**
 * 头部与底部按钮对相机界面的操作
 */
public interface CameraFunctionListener {

    void setPinchValue(boolean isSet, boolean hide, float value);

    void changeScreenSize(int size);

    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void setVideoTime(long time);
}
