// Stand-in for the ndcamera SDK's impl package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.impl;

import android.view.View;

/**
 * 相机界面上的一个按钮
 */
public interface ViewImpl {

    View getView();

    void rotateView(float fromAngle, float toAngle);
}
