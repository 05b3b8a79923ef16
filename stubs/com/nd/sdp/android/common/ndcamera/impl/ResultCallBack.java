// Stand-in for the ndcamera SDK's impl package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.impl;

import com.nd.sdp.android.common.ndcamera.config.CameraResultModel;

/**
 * 预览确认后的结果
 */
public interface ResultCallBack {

    void callVideoResult(CameraResultModel model);
}
