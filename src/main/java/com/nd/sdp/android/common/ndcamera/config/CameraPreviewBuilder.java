/*
 * Fluent setter chain over the shared CameraPreviewConfig singleton, ending in forResult, which
 * starts CameraPreviewActivity from the selector's activity. Unlike the camera builder it never
 * resets the config, so any field not set again keeps the value from the previous preview.
 */
package com.nd.sdp.android.common.ndcamera.config;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.android.common.ndcamera.activity.CameraPreviewActivity;
import com.nd.sdp.imapp.fix.Hack;

public class CameraPreviewBuilder {

    private CameraPreviewConfig config;
    private CameraPreviewSelector selector;

    public CameraPreviewBuilder(CameraPreviewSelector selector) {
        this.selector = selector;
        config = CameraPreviewConfig.getInstance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves selector null; setSelector, or CameraPreviewSelector.addBuilder, must run before
     * forResult, which calls selector.getActivity() directly.
     */
    public CameraPreviewBuilder() {
        config = CameraPreviewConfig.getInstance();
    }

    public CameraPreviewBuilder setScreenSize(int screenSize) {
        config.screenSize = screenSize;
        return this;
    }

    public CameraPreviewBuilder setPreviewType(int previewType) {
        config.previewType = previewType;
        return this;
    }

    public CameraPreviewBuilder setVideoTime(int videoTime) {
        config.videoTime = videoTime;
        return this;
    }

    public CameraPreviewBuilder setOrientation(int orientation) {
        config.orientation = orientation;
        return this;
    }

    public CameraPreviewBuilder setFile(String file) {
        config.file = file;
        return this;
    }

    /**
     * Stores the caller's array reference as given, so later changes by the caller show up in the
     * config.
     */
    public CameraPreviewBuilder setImage(byte[] image) {
        config.image = image;
        return this;
    }

    public void forResult(int code) {
        Activity activity = selector.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CameraPreviewActivity.class);
            activity.startActivityForResult(intent, code);
        }
    }

    public void setSelector(CameraPreviewSelector selector) {
        this.selector = selector;
    }
}
