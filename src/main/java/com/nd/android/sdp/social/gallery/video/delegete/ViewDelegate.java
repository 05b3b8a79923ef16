/*
 * Adapts a FragmentActivity host to the video delegate. It hands out the host's support fragment
 * manager and context, and maps full screen to landscape orientation and back to portrait. Each
 * method catches any exception and then returns null or false, or does nothing.
 */
package com.nd.android.sdp.social.gallery.video.delegete;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.video.VideoDelegate;

public class ViewDelegate extends VideoDelegate<FragmentActivity> {

    public ViewDelegate(FragmentActivity host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        try {
            return appDelegate.get().getSupportFragmentManager();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Full screen only requests an orientation, and the configuration shows the change once the
     * system applies it.
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {
        try {
            if (isFullScreen) {
                appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the current configuration rather than the requested orientation, so right after
     * setFullScreen it can still report the old state.
     */
    @Override
    public boolean isFullScreen() {
        try {
            return appDelegate.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Context getContext() {
        try {
            return appDelegate.get();
        } catch (Exception e) {
            return null;
        }
    }
}
