/*
 * Contract for the bottom control bar, which BottomFactory implements by picking one
 * AbsBottomAdapter and forwarding each call to it. Callers take the view from getView, bind the
 * camera and function listener, report orientation and rotation changes, and call onStop when
 * capture stops or the screen is torn down.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.view.View;

import com.nd.sdp.android.common.ndcamera.impl.CameraFunctionListener;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.impl.OnStartVideoListener;

public abstract class AbstractBottomFactory {
    /**
     * 获取底部操作视图
     *
     * @return {@link View}
     */
    public abstract View getView();

    /**
     * 横竖屏切换时会回调该方法
     *
     * @param isFull true 横屏：false 竖屏
     */
    public abstract void setChangeFullView(boolean isFull);

    /**
     * 屏幕旋转
     *
     * @param fromAngle
     * @param toAngle
     */
    public abstract void setRotate(float fromAngle,float toAngle);

    public abstract void setCameraFunctionListener(CameraFunctionListener listener);
    public abstract void setCamera(ICamera camera);


    /**
     * 停止拍照或者销毁时会调用该方法
     */
    public abstract void onStop();

    /**
     * 返回OnStartVideoListener接口
     *
     * @return
     */
    public abstract OnStartVideoListener getStartVideoListener();
}
