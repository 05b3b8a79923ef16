/*
 * Base for adapter views that, like AbsView, register with the MenuOptionManager singleton when
 * constructed and keep a camera and function listener for subclasses, but carry no camera config.
 * Their icons react to option changes only when a subclass overrides changeIcon.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.content.Context;

import com.nd.sdp.android.common.ndcamera.config.MenuOptionManager;
import com.nd.sdp.android.common.ndcamera.impl.CameraFunctionListener;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.impl.MenuOptionListener;
import com.nd.sdp.android.common.ndcamera.impl.ViewImpl;

public abstract class AbsViewAdapter implements ViewImpl,MenuOptionListener {
    protected Context context;
    protected CameraFunctionListener cameraFunctionListener;
    protected ICamera camera;
    public AbsViewAdapter(Context context) {
        this.context = context;
        MenuOptionManager.getInstance().addListener(this);
    }
    /**
     * 绑定接口
     *
     * @param camera       camera
     */
    public void setCamera( ICamera camera) {
        this.camera = camera;
    }

    /**
     * Empty default: option changes are ignored unless a subclass overrides this.
     */
    @Override
    public void changeIcon(int optionType) {

    }

    /**
     * 相机状态变化回调,此方法用来修改ui状态
     */
    public void setCameraFunctionListener(CameraFunctionListener cameraFunctionListener){
        this.cameraFunctionListener=cameraFunctionListener;
    }
}
