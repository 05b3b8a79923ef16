/*
 * Adapts a FragmentActivity host to VideoDelegate. Full screen maps to landscape orientation and
 * leaving it maps to portrait, and the fragment manager, context and finish calls all go through
 * appDelegate.get(). Each method wraps its work in a try/catch that discards any exception. So
 * when the host cannot be reached, setFullScreen and finish do nothing, and the getters return
 * null or false.
 */
package com.nd.sdp.ele.android.video.delegate;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 接入方类型 activity
 *
 */
public class ActivityDelegate extends VideoDelegate<FragmentActivity> {

    public ActivityDelegate(FragmentActivity appDelegate) {
        super(appDelegate);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        try {
            if (isFullScreen) {
                appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e){

        }
    }

    @Override
    public FragmentManager getFragmentManager() {

        FragmentManager manager= null;
        try {
            manager = appDelegate.get().getSupportFragmentManager();
        } catch (Exception e){

        }
        return manager;
    }

    @Override
    public Context getContext() {
        Context context =null;
        try {
            context=appDelegate.get();
        } catch (Exception e){

        }
        return  context;
    }

    @Override
    public boolean isFullScreen() {
        // Full screen is judged from the orientation in the current configuration, not from the
        // orientation that setFullScreen last requested.
        boolean result =false;
        try {
            result = appDelegate.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e){

        }
        return result;
    }

    @Override
    public void finish(VideoPlayer videoPlayer) {
        // super.finish always runs first. The activity itself is closed only when isFinishActivity
        // allows it.
        super.finish(videoPlayer);
        try {
            if (isFinishActivity()) {

                appDelegate.get().finish();
            }
        } catch (Exception e){

        }
    }

    /**
     * Subclasses override this to return false when the host activity must stay open after the
     * player finishes.
     */
    protected boolean isFinishActivity() {
        return true;
    }
}
