/*
 * Posts and removes one ongoing custom notification that shows the current course resource with
 * previous, play/pause, next and close buttons. showNotifyManager returns early if the app
 * context, activity, resource or player is null. On Android O and later it creates the channel
 * once, then fills an expanded and a compact RemoteViews with the same titles, theme-dependent
 * colours and icons, the cover bitmap or a placeholder, and a play-state icon. The buttons send
 * "action_notify" broadcasts that are told apart by the "intent_button_tag" extra, and tapping the
 * body reopens the caller's activity class. Because the id is fixed, each call replaces the
 * previous notification, and clearNotification cancels it. Both methods share a
 * NotificationManager cached in a static SoftReference.
 */
package com.nd.hy.android.course.plugins.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.model.CourseShowVideoResource;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.lang.ref.SoftReference;

public class NotificationHelper {

    /**
     * Channel id and default name used on Android O and later; the visible name is replaced by a
     * localized string when the channel is created.
     */
    private static final String channelId = "course_v2_video";
    private static final String channelName = "course_v2_video_play";
    /**
     * Fixed notification id shared by posting and cancelling, so there is at most one such
     * notification.
     */
    private static final int notifyId = 1111;
    /**
     * Soft cache of the system NotificationManager; it may be cleared by the garbage collector, in
     * which case getNotificationManager fetches the service again.
     */
    private static SoftReference<NotificationManager> mNotificationManagerSoft;

    /**
     * 通知栏显示课程播放状态
     */
    public static void showNotifyManager(VideoPlayer videoPlayer, CourseShowVideoResource mCourseShowResource, Activity currentActivity) {
        Context context = AppContextUtil.getContext();
        if (context == null || currentActivity == null || mCourseShowResource == null || videoPlayer == null) {
            return;
        }
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is only created when it does not exist yet, so the settings below apply
            // only on that first creation.
            NotificationChannel channel = getNotificationManager(context).getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                // VISIBILITY_SECRET keeps this notification off the lock screen.
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                channel.setName(context.getString(R.string.ele_course_video_play_notify));
                channel.setShowBadge(true);
                getNotificationManager(context).createNotificationChannel(channel);
            }
            try {
                // Reflection checks whether the bundled support library's Builder has the
                // (Context, String) constructor. If it does not, the channel-less constructor is
                // used instead.
                NotificationCompat.Builder.class.getConstructor(Context.class, String.class);
                mBuilder = new NotificationCompat.Builder(context, channelId);
            } catch (NoSuchMethodException e) {
                mBuilder = new NotificationCompat.Builder(context);
            }
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.course_view_notification_manager);
        RemoteViews mRemoteViewsMini = new RemoteViews(context.getPackageName(), R.layout.course_view_notification_manager_mini);
        mRemoteViews.setTextViewText(R.id.tv_notify_title, mCourseShowResource.getResourceTitle());
        mRemoteViews.setTextViewText(R.id.tv_notify_subtitle, mCourseShowResource.getCourseTitle());
        mRemoteViewsMini.setTextViewText(R.id.tv_notify_title, mCourseShowResource.getResourceTitle());
        mRemoteViewsMini.setTextViewText(R.id.tv_notify_subtitle, mCourseShowResource.getCourseTitle());

        // The dark-theme check decides between white text with light icons and black text with
        // "_dark" icons, for both layouts.
        boolean mIsDarkNotificationTheme = NotificationColorHelper.isDarkNotificationTheme(context);
        mRemoteViews.setTextColor(R.id.tv_notify_title, mIsDarkNotificationTheme ? Color.WHITE : Color.BLACK);
        mRemoteViews.setTextColor(R.id.tv_notify_subtitle, mIsDarkNotificationTheme ? Color.WHITE : Color.BLACK);

        mRemoteViews.setImageViewResource(R.id.ib_last, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_last_play : R.drawable.ele_course_ic_last_play_dark);
        mRemoteViews.setImageViewResource(R.id.ib_next, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_next_play : R.drawable.ele_course_ic_next_play_dark);
        mRemoteViews.setImageViewResource(R.id.iv_notify_close, mIsDarkNotificationTheme ? R.drawable.ele_course_notify_close : R.drawable.ele_course_notify_close_dark);
        mRemoteViewsMini.setTextColor(R.id.tv_notify_title, mIsDarkNotificationTheme ? Color.WHITE : Color.BLACK);
        mRemoteViewsMini.setTextColor(R.id.tv_notify_subtitle, mIsDarkNotificationTheme ? Color.WHITE : Color.BLACK);
        mRemoteViewsMini.setImageViewResource(R.id.ib_last, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_last_play : R.drawable.ele_course_ic_last_play_dark);
        mRemoteViewsMini.setImageViewResource(R.id.ib_next, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_next_play : R.drawable.ele_course_ic_next_play_dark);
        mRemoteViewsMini.setImageViewResource(R.id.iv_notify_close, mIsDarkNotificationTheme ? R.drawable.ele_course_notify_close : R.drawable.ele_course_notify_close_dark);

        // A cover bitmap on the resource takes priority. Without one, a music placeholder matching
        // the theme is shown.
        if (mCourseShowResource.getResourceCoverBitmap() != null) {
            mRemoteViews.setImageViewBitmap(R.id.iv_notify_cover, mCourseShowResource.getResourceCoverBitmap());
            mRemoteViewsMini.setImageViewBitmap(R.id.iv_notify_cover, mCourseShowResource.getResourceCoverBitmap());
        } else {
            mRemoteViews.setImageViewResource(R.id.iv_notify_cover, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_music : R.drawable.ele_course_ic_music_dark);
            mRemoteViewsMini.setImageViewResource(R.id.iv_notify_cover, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_music : R.drawable.ele_course_ic_music_dark);
        }

        // On Gingerbread (API 9) and earlier, the control row is hidden, leaving only text and
        // cover.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            mRemoteViews.setViewVisibility(R.id.rl_notify_manager, View.GONE);
            mRemoteViewsMini.setViewVisibility(R.id.rl_notify_manager, View.GONE);
        } else {
            mRemoteViews.setViewVisibility(R.id.rl_notify_manager, View.VISIBLE);
            mRemoteViewsMini.setViewVisibility(R.id.rl_notify_manager, View.VISIBLE);
        }

        String showStr;
        // Every state except Pause is shown as playing. For example, Preparing shows the pause
        // icon with the "is playing" ticker, and only Pause shows the play icon.
        if (videoPlayer.getVideoState() != VideoState.Pause) {
            showStr = context.getString(R.string.ele_course_is_playing);
            mRemoteViews.setImageViewResource(R.id.ib_pause, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_pause : R.drawable.ele_course_ic_pause_dark);
            mRemoteViews.setContentDescription(R.id.ib_pause, context.getString(R.string.ele_course_is_pause));
            mRemoteViewsMini.setImageViewResource(R.id.ib_pause, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_pause : R.drawable.ele_course_ic_pause_dark);
            mRemoteViewsMini.setContentDescription(R.id.ib_pause, context.getString(R.string.ele_course_is_pause));
        } else {
            showStr = context.getString(R.string.ele_course_is_pause);
            mRemoteViews.setImageViewResource(R.id.ib_pause, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_play : R.drawable.ele_course_ic_play_dark);
            mRemoteViews.setContentDescription(R.id.ib_pause, context.getString(R.string.plt_vd_continue_play));
            mRemoteViewsMini.setImageViewResource(R.id.ib_pause, mIsDarkNotificationTheme ? R.drawable.ele_course_ic_play : R.drawable.ele_course_ic_play_dark);
            mRemoteViewsMini.setContentDescription(R.id.ib_pause, context.getString(R.string.plt_vd_continue_play));
        }

        // A single Intent is reused, and its "intent_button_tag" extra is overwritten before each
        // PendingIntent is made. Distinct request codes 1 to 4 keep the four PendingIntents
        // separate; with one shared code, FLAG_UPDATE_CURRENT would give every button the last tag
        // ("intent_button_close").
        Intent buttonIntent = new Intent("action_notify");
        buttonIntent.putExtra("intent_button_tag", "intent_button_last");
        PendingIntent intent_prev = PendingIntent.getBroadcast(context, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.ib_last, intent_prev);
        mRemoteViewsMini.setOnClickPendingIntent(R.id.ib_last, intent_prev);

        buttonIntent.putExtra("intent_button_tag", "intent_button_play");
        PendingIntent intent_paly = PendingIntent.getBroadcast(context, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.ib_pause, intent_paly);
        mRemoteViewsMini.setOnClickPendingIntent(R.id.ib_pause, intent_paly);

        buttonIntent.putExtra("intent_button_tag", "intent_button_next");
        PendingIntent intent_next = PendingIntent.getBroadcast(context, 3, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.ib_next, intent_next);
        mRemoteViewsMini.setOnClickPendingIntent(R.id.ib_next, intent_next);

        buttonIntent.putExtra("intent_button_tag", "intent_button_close");
        PendingIntent intent_close = PendingIntent.getBroadcast(context, 4, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_notify_close, intent_close);
        mRemoteViewsMini.setOnClickPendingIntent(R.id.iv_notify_close, intent_close);

        // Tapping the notification body starts the caller's activity class again.
        // FLAG_ACTIVITY_NEW_TASK is required because the PendingIntent is built from the
        // application context rather than an activity.
        Intent mOpenIntent = new Intent(context, currentActivity.getClass());
        mOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mOpenIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setContent supplies the view on older releases, and setOngoing keeps the notification
        // from being swiped away.
        mBuilder.setContent(mRemoteViews)
                .setContentIntent(mPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker(showStr)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(android.R.drawable.ic_media_play);

        Notification notify = mBuilder.build();
        // This assignment replaces whatever flags the builder set, leaving only
        // FLAG_ONGOING_EVENT.
        notify.flags = Notification.FLAG_ONGOING_EVENT;
        // From Jelly Bean onward, the full layout becomes the expanded view and the mini layout
        // the collapsed view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notify.bigContentView = mRemoteViews;
            notify.contentView = mRemoteViewsMini;
        }
        getNotificationManager(context).notify(notifyId, notify);
    }

    /**
     * 清除通知栏
     */
    public static void clearNotification() {
        Context context = AppContextUtil.getContext();
        if (context != null) {
            getNotificationManager(context).cancel(notifyId);
        }
    }

    /**
     * Returns the cached manager if the soft reference still holds it. Otherwise it looks up
     * NOTIFICATION_SERVICE from the given context and caches that result.
     */
    private static NotificationManager getNotificationManager(Context context) {
        NotificationManager mNotificationManager = null;
        if (mNotificationManagerSoft != null) {
            mNotificationManager = mNotificationManagerSoft.get();
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManagerSoft = new SoftReference<>(mNotificationManager);
        }
        return mNotificationManager;
    }
}
