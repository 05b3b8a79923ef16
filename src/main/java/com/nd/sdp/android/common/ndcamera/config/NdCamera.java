/*
 * Adapter that implements ICamera by forwarding each call to a CameraView while also holding the
 * CameraConfig it was given. Until setCameraView supplies a view, every forwarding method does
 * nothing and toggleFacing reports BACK, so the view must be attached before configuration or
 * lifecycle calls take effect. setCameraConfig both stores the config and pushes its videoCodec to
 * the view, and setScreenSize restarts the view to apply a new size.
 */
package com.nd.sdp.android.common.ndcamera.config;

import com.nd.sdp.android.common.ndcamera.camera.CameraListener;
import com.nd.sdp.android.common.ndcamera.camera.CameraView;
import com.nd.sdp.android.common.ndcamera.camera.CameraZoomCallback;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.parameter.Facing;
import com.nd.sdp.android.common.ndcamera.parameter.Flash;
import com.nd.sdp.android.common.ndcamera.parameter.SessionType;
import com.nd.sdp.android.common.ndcamera.parameter.VideoCodec;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class NdCamera implements ICamera {

    private CameraView cameraView;

    private CameraConfig cameraConfig;


    /**
     * Leaves cameraConfig null, so getCameraConfig returns null until setCameraConfig runs.
     */
    public NdCamera() {
    }

    public NdCamera(CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setCameraView(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public CameraConfig getCameraConfig() {
        return cameraConfig;
    }

    /**
     * Call after setCameraView: the codec goes through setVideoCodec, which skips a missing view,
     * so an earlier call stores the config but never applies its codec. config must be non-null,
     * since its videoCodec is read at once.
     */
    @Override
    public void setCameraConfig(CameraConfig config) {
        cameraConfig = config;
        setVideoCodec(VideoCodec.fromValue(cameraConfig.videoCodec));
    }

    @Override
    public void setZoomCallback(CameraZoomCallback callback) {
        if (null != cameraView) {
            cameraView.setZoomCallback(callback);
        }
    }

    @Override
    public void addCameraListener(CameraListener cameraListener) {
        if (null != cameraView) {
            cameraView.addCameraListener(cameraListener);
        }
    }

    @Override
    public void removeCameraListener(CameraListener cameraListener) {
        if (null != cameraView) {
            cameraView.removeCameraListener(cameraListener);
        }
    }

    @Override
    public void onStart() {
        if (null != cameraView) {
            cameraView.start();
        }
    }

    @Override
    public void onStop() {
        if (null != cameraView) {
            cameraView.stop();
        }
    }

    @Override
    public void onDestory() {
        if (null != cameraView) {
            cameraView.destroy();
        }
    }

    @Override
    public void capturePicture() {
        if (null != cameraView) {
            cameraView.capturePicture();
        }
    }

    @Override
    public void startVideo(File file) {
        if (null != cameraView) {
            cameraView.startVideo(file);
        }
    }

    @Override
    public void stopVideo() {
        if (null != cameraView) {
            cameraView.stopCapturingVideo();
        }
    }

    @Override
    public void setSessionType(SessionType type) {
        if (null != cameraView) {
            cameraView.setSessionType(type);
        }
    }

    @Override
    public void setFlash(Flash flash) {
        if (null != cameraView) {
            cameraView.setFlash(flash);
        }
    }

    @Override
    public void setZoomValue(float value) {
        if (null != cameraView) {
            cameraView.setZoom(value);
        }
    }

    @Override
    public Facing toggleFacing() {
        // Without a view nothing toggles, so a returned BACK does not mean a camera switched.
        Facing facing = Facing.BACK;
        if (null != cameraView) {
            facing = cameraView.toggleFacing();
        }
        return facing;
    }

    @Override
    public void resetAutoFoucs() {
        if (null != cameraView) {
            cameraView.resetAutoFoucs();
        }
    }

    /**
     * Applies the new size, resets focus, then stops and restarts the view through onStop and
     * onStart; all of it happens only when a view is attached, so with no view the size is
     * dropped.
     */
    @Override
    public void setScreenSize(int size) {
        if (null != cameraView) {
            cameraView.setVideoScreen(size);
            cameraView.resetAutoFoucs();
            onStop();
            onStart();
        }
    }

    @Override
    public void setVideoCodec(VideoCodec codec) {
        if (null != cameraView) {
            cameraView.setVideoCodec(codec);
        }
    }
}
