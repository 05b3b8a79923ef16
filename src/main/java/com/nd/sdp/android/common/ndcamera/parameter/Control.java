package com.nd.sdp.android.common.ndcamera.parameter;

/**
 * 相机的一种可设置参数
 */
public interface Control {
}
