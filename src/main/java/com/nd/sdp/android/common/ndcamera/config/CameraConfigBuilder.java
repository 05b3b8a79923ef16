/*
 * Fluent front end that fills the shared CameraConfig and then launches CameraActivity for a
 * result. The constructor resets the singleton, so each builder starts from the defaults and not
 * from a previous launch; each setter writes straight into that shared object and returns the
 * builder for chaining. forResult sends an intent with no extras, so the choices reach the camera
 * screen only through the shared instance.
 */
package com.nd.sdp.android.common.ndcamera.config;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.android.common.ndcamera.activity.CameraActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Camera 配置构造器，配置必要的参数
 */
public class CameraConfigBuilder {
    private CameraConfig cameraConfig;
    private CameraSelector selector;

    public CameraConfigBuilder(CameraSelector selector) {
        this.selector = selector;
        // Two builders alive at once share this object, so the later one's reset and setters
        // overwrite the earlier one's values.
        cameraConfig = CameraConfig.getCleanInstance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否显示闪光灯使用选项
     * @param showFlash 默认为true
     */
    public CameraConfigBuilder setShowFlash(boolean showFlash) {
        cameraConfig.showFlash = showFlash;
        return this;
    }

    /**
     * 是否显示拍照的时候比例选择功能
     * @param showScreenChoose 默认为true
     */
    public CameraConfigBuilder setShowScreenChoose(boolean showScreenChoose) {
        cameraConfig.showScreenChoose = showScreenChoose;
        return this;
    }

    public CameraConfigBuilder setVideoCodec(int videoCodec) {
        cameraConfig.videoCodec = videoCodec;
        return this;
    }

    /**
     * 是否显示前置/后置摄像头切换功能
     * @param showFace 默认true
     */
    public CameraConfigBuilder setShowFace(boolean showFace) {
        cameraConfig.showFace = showFace;
        return this;
    }

    /**
     * 是否总是强制开启闪光灯
     * @param alwayFlashMode 默认false
     */
    public CameraConfigBuilder setAlwayFlashMode(boolean alwayFlashMode) {
        cameraConfig.alwayFlashMode = alwayFlashMode;
        return this;
    }

    /**
     * 设置默认的屏幕大小
     * @param defaultScreenSize 默认4:3
     */
    public CameraConfigBuilder setDefaultScreenSize(int defaultScreenSize) {
        cameraConfig.defaultScreenSize = defaultScreenSize;
        return this;
    }

    public CameraConfigBuilder setFunctionType(int type) {
        cameraConfig.functionType = type;
        return this;
    }

    public CameraConfigBuilder setMaxShortVideoTime(long time) {
        cameraConfig.maxShortVideoTime = time;
        return this;
    }

    /**
     * When the selector's weakly held activity has been collected, getActivity returns null and
     * nothing is started; otherwise the result comes back to that activity's onActivityResult
     * under this request code.
     */
    public void forResult(int code) {
        Activity activity = selector.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CameraActivity.class);
            activity.startActivityForResult(intent, code);
        }
    }
}
