package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;

/**
 * The host a player runs in (its fragment manager, context and full-screen state); held weakly, so the player never
 * keeps a closed host alive. finish is told when the player has finished.
 */
public abstract class VideoDelegate<T> {

    protected final WeakReference<T> appDelegate;

    public VideoDelegate(T host) {
        appDelegate = new WeakReference<T>(host);
    }

    public abstract FragmentManager getFragmentManager();

    public abstract void setFullScreen(boolean isFullScreen);

    public abstract boolean isFullScreen();

    public abstract Context getContext();

    public void finish(VideoPlayer player) {
    }
}
