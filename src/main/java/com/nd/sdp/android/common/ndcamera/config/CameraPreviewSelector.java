/*
 * Entry point for the preview flow: it wraps the calling activity in a weak reference and hands
 * out CameraPreviewBuilder objects bound to itself, which later ask it for the activity to launch
 * from.
 */
package com.nd.sdp.android.common.ndcamera.config;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public final class CameraPreviewSelector {
    /**
     * Weak so a pending selector does not keep a finished activity in memory; getActivity then
     * yields null and forResult does nothing.
     */
    private final WeakReference<Activity> mActivity;

    private CameraPreviewSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Create a new preview selector instance
     *
     * @param activity Activity who want to handle result
     * @return CameraPreviewSelector instance
     */
    public static CameraPreviewSelector create(Activity activity) {
        return new CameraPreviewSelector(activity);
    }

    /**
     * 初始化参数，内部占有CameraPreviewConfig单例，无参数
     */
    public CameraPreviewBuilder openPreview() {
        return new CameraPreviewBuilder(this);
    }

    /**
     * 添加参数容器，外部管理CameraPreviewBuilder（使用副本更安全）
     * @param builder  自定义的容器
     */
    public CameraPreviewBuilder addBuilder(CameraPreviewBuilder builder) {
        builder.setSelector(this);
        return builder;
    }

    @Nullable
    Activity getActivity() {
        return mActivity.get();
    }
}
