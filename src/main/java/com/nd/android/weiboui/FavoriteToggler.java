/*
 * Flips a microblog's favorite flag and count in memory at once and records the matching analytics
 * events. It then hands the change to a background FavoriteTask and calls the subclass hook, so
 * the view can redraw from the updated FavoriteInfo.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import utils.EventAspect;

abstract public class FavoriteToggler {
    abstract public void onFavoriteToggled();

    /**
     * Holds the last task started, so a toggle made while that task is still running does not
     * start a second one.
     */
    private FavoriteTask favoriteTask;

    public FavoriteToggler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void toggleFavorite(Context context, MicroblogInfoExt mMicroblog, ViewConfig viewConfig){
        FavoriteInfo favoriteInfo = mMicroblog.getFavoriteInfo();
        // Without favorite info there is nothing to flip, so no task starts and onFavoriteToggled
        // is not called.
        if (favoriteInfo == null) {
            return;
        }
        int  isCancel;
        if (favoriteInfo.isFavorite()) {

            EventReporter.reportEvent(context, "microblog_cancel_favorite_microblog");
            favoriteInfo.setIsFavorite(false);
            favoriteInfo.setCount(favoriteInfo.getCount() - 1);
            isCancel = 1;
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_favorite", null);
        } else {
            EventReporter.reportEvent(context, "microblog_favorite_microblog");
            favoriteInfo.setIsFavorite(true);
            favoriteInfo.setCount(favoriteInfo.getCount() + 1);
            isCancel = 0;
            EventAspect.statisticsEvent(context, "social_weibo_action_favorite", null);
        }

        // The flag and count above have already changed, even when this check skips starting a
        // task.
        if (favoriteTask == null || favoriteTask.getStatus() != AsyncTask.Status.RUNNING) {
            favoriteTask = new FavoriteTask(mMicroblog, isCancel, context, viewConfig);
            TaskExecutor.execute(favoriteTask, new Void[0]);
        }

        onFavoriteToggled();
    }
}
