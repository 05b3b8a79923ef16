// Stand-in for part of the maker's live player implementation (com.nd.liveplay), absent from the sources: the player's surface (a SurfaceView that tells its callbacks when its surface comes and goes; nothing is drawn on it).
package com.nd.liveplay.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Surface;

import com.nd.sdp.liveplay.common.core.view.VideoLiveDisplay;

import java.util.ArrayList;
import java.util.List;

public class VideoLiveDisplayImp implements VideoLiveDisplay, SurfaceHolder.Callback {

    public interface IVideoLiveDisplayCallback {
        void onSurfaceCreated(Surface surface, SurfaceHolder holder);

        void onSurfaceChanged(Surface surface, SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }

    private final SurfaceView mSurfaceView;
    private final List<IVideoLiveDisplayCallback> mCallbacks = new ArrayList<>();

    public VideoLiveDisplayImp(Context context) {
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
    }

    public void addVideoLiveDisplayCallback(IVideoLiveDisplayCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public SurfaceView getDisplayView() {
        return mSurfaceView;
    }

    @Override
    public void destory() {
        mCallbacks.clear();
        mSurfaceView.getHolder().removeCallback(this);
        if (mSurfaceView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) mSurfaceView.getParent()).removeView(mSurfaceView);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        for (IVideoLiveDisplayCallback callback : mCallbacks) {
            callback.onSurfaceCreated(holder.getSurface(), holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (IVideoLiveDisplayCallback callback : mCallbacks) {
            callback.onSurfaceChanged(holder.getSurface(), holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        for (IVideoLiveDisplayCallback callback : mCallbacks) {
            callback.onSurfaceDestroyed(holder);
        }
    }
}
