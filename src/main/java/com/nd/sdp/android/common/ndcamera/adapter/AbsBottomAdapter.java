/*
 * Base for the bottom control bar strategies that BottomFactory chooses between. It holds the
 * context, the bound camera and the function listener that subclasses use in their click handling.
 * Each subclass is its own view and also its own start-of-recording listener through
 * getStartVideoListener. BottomFactory forwards setCamera and setCameraFunctionListener here, and
 * subclasses reach the camera only through the camera field that setCamera fills.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.content.Context;

import com.nd.sdp.android.common.ndcamera.impl.CameraFunctionListener;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.impl.OnStartVideoListener;
import com.nd.sdp.android.common.ndcamera.impl.ViewImpl;

public abstract class AbsBottomAdapter implements ViewImpl ,OnStartVideoListener{
    protected Context context;
    protected CameraFunctionListener cameraFunctionListener;
    protected ICamera camera;
    public AbsBottomAdapter(Context context) {
        this.context=context;
    }
    /**
     * 设置拍照、录制回调
     *
     * @param cameraFunctionListener
     */
    public void setCameraFunctionListener(CameraFunctionListener cameraFunctionListener){
        this.cameraFunctionListener=cameraFunctionListener;
    }

    /**
     * 绑定camera，可以调用其方法
     *
     * @param camera camera对象
     */
    public void setCamera(ICamera camera){
        this.camera=camera;
    }

    /**
     * 横竖屏切换时会回调该方法
     *
     * @param isFull true：横屏 false：竖屏
     */
    protected abstract void setChangeFullView(boolean isFull);

    /**
     * 返回OnstartVideoListener
     *
     * @return {@link OnStartVideoListener}
     */
    protected abstract OnStartVideoListener getStartVideoListener();

    /**
     * 停止拍照或者销毁时会调用该方法
     */
    protected void onStop(){}
}
