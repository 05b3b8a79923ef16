// Stand-in for the ndcamera SDK's impl package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.impl;

/**
 * 录像开始
 */
public interface OnStartVideoListener {

    void startVideo();
}
