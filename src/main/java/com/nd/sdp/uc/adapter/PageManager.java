package com.nd.sdp.uc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ui.activity.UcAgreementDialogActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * page manager.
 * <p>It is singleton, you can get {@link PageManager} instance by {@link #getInstance()}.</p>
 */

public final class PageManager {

    /**
     * Maps a page class name to its pending result callback. This HashMap has no locking.
     */
    private Map<String, ActivityCallback> mActivityCallbackMap = new HashMap<>();

    private static volatile PageManager instance = null;

    private PageManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PageManager getInstance() {
        if (instance == null) {
            synchronized (PageManager.class) {
                if (instance == null) {
                    instance = new PageManager();
                }
            }
        }
        return instance;
    }

    /**
     * start Activity.
     * <p>Skipped if a callback for the same page is still pending, except for the agreement dialog page.</p>
     */
    public void startActivity(Context context, String className, Intent intent, ActivityCallback activityCallback) {

        // A page with a pending callback is not started again. The agreement dialog is exempt; its
        // new callback replaces the old one, which then never fires.
        if (mActivityCallbackMap.containsKey(className)
            && !className.equals(UcAgreementDialogActivity.class.getName())) {
            return;
        }

        // Registered before the start so the result can always find it.
        mActivityCallbackMap.put(className, activityCallback);

        if (intent == null) {
            intent = new Intent();
        }

        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.setClassName(context, className);
        context.startActivity(intent);
    }

    /**
     * on activity result.
     *
     * @param className  class name of the finished page
     * @param resultCode result code
     * @param data       result data
     */
    public void onActivityResult(String className, int resultCode, Intent data) {
        // Removing the entry makes each callback fire at most once, and lets the page be started
        // again. Unknown class names are ignored.
        ActivityCallback activityCallback = mActivityCallbackMap.remove(className);
        if (activityCallback != null) {
            activityCallback.onActivityResult(resultCode, data);
        }
    }
}
