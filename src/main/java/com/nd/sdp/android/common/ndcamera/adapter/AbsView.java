/*
 * Base for the individual head bar buttons that BaseHeadAdapter keeps in its left and right lists.
 * Each instance holds the context, camera, camera config and function listener that the head
 * adapter pushes into it. It also hands itself to the MenuOptionManager singleton so that option
 * changes reach it through changeIcon.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.content.Context;

import com.nd.sdp.android.common.ndcamera.config.CameraConfig;
import com.nd.sdp.android.common.ndcamera.config.MenuOptionManager;
import com.nd.sdp.android.common.ndcamera.impl.CameraFunctionListener;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.impl.MenuOptionListener;
import com.nd.sdp.android.common.ndcamera.impl.ViewImpl;

public abstract class AbsView implements ViewImpl,MenuOptionListener{
    protected Context context;
    protected ICamera camera;
    protected CameraFunctionListener cameraFunctionListener;
    protected CameraConfig cameraConfig;
    public AbsView(Context context){
        this.context=context;
        // Registration happens in the constructor, so every instance is passed to addListener,
        // including ones never added to a head adapter.
        MenuOptionManager.getInstance().addListener(this);
    }
    /**
     * 设置case属性
     *
     * @param cameraConfig camera属性
     */
    public void setCameraConfig(CameraConfig cameraConfig) {
        this.cameraConfig=cameraConfig;
    }

    /**
     * camera属性改变则会调用该方法
     */
    @Override
    public void changeIcon(int type) {

    }

    /**
     * 设置相机的操作参数，如拍照、录像、打开退出...
     *
     * @param cameraFunctionListener 回调
     */
    public void setCameraFunctionListener(CameraFunctionListener cameraFunctionListener) {
        this.cameraFunctionListener=cameraFunctionListener;
    }

    /**
     * 设置camera对象，可以调用其方法
     *
     * @param camera camera对象
     */
    public void setCamera(ICamera camera) {
        this.camera=camera;
    }



}
