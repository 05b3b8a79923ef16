// Stand-in for the ndcamera SDK's camera package (not in the first commit): a plain stand-in for the device camera.
package com.nd.sdp.android.common.ndcamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.android.common.ndcamera.parameter.Facing;
import com.nd.sdp.android.common.ndcamera.parameter.Flash;
import com.nd.sdp.android.common.ndcamera.parameter.Gesture;
import com.nd.sdp.android.common.ndcamera.parameter.GestureAction;
import com.nd.sdp.android.common.ndcamera.parameter.SessionType;
import com.nd.sdp.android.common.ndcamera.parameter.VideoCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 相机预览。这里没有相机设备：预览为黑色，拍照得到一张与预览同尺寸的黑色 JPEG，
 * 录像得到写入的空文件
 */
public class CameraView extends FrameLayout {

    private final List<CameraListener> mListeners = new CopyOnWriteArrayList<>();
    private final EnumMap<Gesture, GestureAction> mGestures = new EnumMap<>(Gesture.class);
    private final View mFocusView;
    private CameraZoomCallback mZoomCallback;
    private Facing mFacing = Facing.DEFAULT;
    private Flash mFlash;
    private SessionType mSessionType;
    private VideoCodec mVideoCodec;
    private int mVideoScreen;
    private float mZoom;
    private boolean mStarted;
    private File mVideoFile;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mFocusView = new View(context);
        mFocusView.setVisibility(GONE);
        addView(mFocusView);
    }

    public View getFocusView() {
        return mFocusView;
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeCameraListener(CameraListener listener) {
        mListeners.remove(listener);
    }

    public void setZoomCallback(CameraZoomCallback callback) {
        mZoomCallback = callback;
    }

    public void mapGesture(Gesture gesture, GestureAction action) {
        mGestures.put(gesture, action);
    }

    /**
     * Listeners are always told orientation 0, since no sensor is read.
     */
    public void start() {
        mStarted = true;
        for (CameraListener listener : mListeners) {
            listener.onOrientationChanged(0);
        }
    }

    public void stop() {
        mStarted = false;
    }

    public void destroy() {
        mStarted = false;
        mListeners.clear();
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Nothing is captured from a device camera here: each listener gets the same JPEG, a black
     * bitmap the size of the view (at least 1×1 when the view is not yet laid out), whereas a real
     * camera view delivers the captured frame.
     */
    public void capturePicture() {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] jpeg = out.toByteArray();
        for (CameraListener listener : mListeners) {
            listener.onPictureTaken(jpeg);
        }
    }

    /**
     * No recording happens: the file is only created empty, so the file later passed to
     * onVideoTaken holds no video data.
     */
    public void startVideo(File file) {
        mVideoFile = file;
        try {
            if (file != null && file.getParentFile() != null) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            for (CameraListener listener : mListeners) {
                listener.onCameraError(new CameraException(e.getMessage()));
            }
            return;
        }
        for (CameraListener listener : mListeners) {
            listener.onStartVideo();
        }
    }

    public void stopCapturingVideo() {
        File file = mVideoFile;
        mVideoFile = null;
        if (file != null) {
            for (CameraListener listener : mListeners) {
                listener.onVideoTaken(file);
            }
        }
    }

    public void setSessionType(SessionType sessionType) {
        mSessionType = sessionType;
    }

    public void setFlash(Flash flash) {
        mFlash = flash;
    }

    public void setVideoCodec(VideoCodec codec) {
        mVideoCodec = codec;
    }

    public void setVideoScreen(int screen) {
        mVideoScreen = screen;
    }

    public void setZoom(float zoom) {
        mZoom = zoom;
        if (mZoomCallback != null) {
            mZoomCallback.setZoomValue(zoom);
        }
    }

    public Facing toggleFacing() {
        mFacing = mFacing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return mFacing;
    }

    public void resetAutoFoucs() {
        mFocusView.setVisibility(GONE);
    }
}
