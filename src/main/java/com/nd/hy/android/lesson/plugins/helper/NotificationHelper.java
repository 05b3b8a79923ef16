/*
 * Builds and posts the ongoing media notification for the playing lesson video, and removes it
 * again. showNotifyManager fills an expanded and a compact RemoteViews layout with the resource's
 * titles, cover and theme-dependent colors, plus a play or pause button chosen from the player's
 * state. It wires the four buttons to ACTION_NOTIFY broadcasts for NotifyBroadcastReceiver and
 * posts the result under the fixed notifyId. clearNotification cancels that same id, so both must
 * keep using notifyId. Both reach the system service through getNotificationManager, which caches
 * it behind a SoftReference.
 */
package com.nd.hy.android.lesson.plugins.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.model.LessonShowVideoResource;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.lang.ref.SoftReference;

/**
 * 视频播放通知栏
 */
public class NotificationHelper {

    /**
     * On Android O and later the notification is posted to this channel; this code creates the
     * channel only when getNotificationChannel reports it absent.
     */
    private static final String channelId = "course_video";
    private static final String channelName = "course_video_play";
    /**
     * Shared by showNotifyManager and clearNotification; posting again with the same id replaces
     * the shown notification instead of adding another.
     */
    private static int notifyId = 1112;

    /**
     * The garbage collector may clear this under memory pressure, in which case
     * getNotificationManager fetches the service again.
     */
    private static SoftReference<NotificationManager> mNotificationManagerSoft;

    /**
     * notify
     *
     * @param context    上下文
     * @param vPlayer    vPlayer
     * @param resourceVo 资源
     */
    public static void showNotifyManager(Context context, com.nd.sdp.ele.android.video.VideoPlayer vPlayer, LessonShowVideoResource resourceVo) {

        // Any null argument silently skips the notification.
        if (context == null || resourceVo == null || vPlayer == null) {
            return;
        }

        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created once. Its display name ends up as the localized string set
            // below, replacing channelName from the constructor, and VISIBILITY_SECRET keeps it
            // off the lock screen.
            if (getNotificationManager(context).getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationChannel.setName(context.getString(R.string.e_lesson_main_video_play_notify));
                notificationChannel.setShowBadge(true);
                getNotificationManager(context).createNotificationChannel(notificationChannel);
            }
            try{
                //判断支持库是否提供带 channelId 的构造方法
                NotificationCompat.Builder.class.getConstructor(Context.class, String.class);
                mBuilder = new NotificationCompat.Builder(context, channelId);

            }  catch (NoSuchMethodException e) {
                // The one-argument builder used here carries no channel id.
                mBuilder = new NotificationCompat.Builder(context);
            }
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }

        // Both layouts share the same view ids. On Jelly Bean and later the full one becomes the
        // expanded view and the mini one the collapsed view, so every setting below is applied to
        // both.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.e_lesson_view_notification_manager);
        RemoteViews mRemoteViewsMini = new RemoteViews(context.getPackageName(), R.layout.e_lesson_view_notification_manager_mini);
        mRemoteViews.setTextViewText(R.id.tv_notify_title, resourceVo.getResourceTitle());
        mRemoteViews.setTextViewText(R.id.tv_notify_subtitle, resourceVo.getCourseTitle());
        mRemoteViewsMini.setTextViewText(R.id.tv_notify_title, resourceVo.getResourceTitle());
        mRemoteViewsMini.setTextViewText(R.id.tv_notify_subtitle, resourceVo.getCourseTitle());

        //根据夜览模式/日常模式 更改颜色
        boolean isNormal = NotificationColorHelper.isDarkNotificationTheme(context);

        // When NotificationColorHelper reports a dark notification theme, titles are white
        // (0xFFFFFFFF) and the drawables without the _dark suffix are used; otherwise titles are
        // black (0xFF000000) with the _dark variants.
        mRemoteViews.setTextColor(R.id.tv_notify_title, isNormal ? 0xFFFFFFFF : 0xFF000000);
        mRemoteViews.setTextColor(R.id.tv_notify_subtitle, isNormal ? 0xFFFFFFFF : 0xFF000000);
        mRemoteViews.setImageViewResource(R.id.ib_last, isNormal ? R.drawable.e_lesson_ic_last_play : R.drawable.e_lesson_ic_last_play_dark);
        mRemoteViews.setImageViewResource(R.id.ib_next, isNormal ? R.drawable.e_lesson_ic_next_play : R.drawable.e_lesson_ic_next_play_dark);
        mRemoteViews.setImageViewResource(R.id.iv_notify_close, isNormal ? R.drawable.e_lesson_notify_close : R.drawable.e_lesson_notify_close_dark);

        mRemoteViewsMini.setTextColor(R.id.tv_notify_title, isNormal ? 0xFFFFFFFF : 0xFF000000);
        mRemoteViewsMini.setTextColor(R.id.tv_notify_subtitle, isNormal ? 0xFFFFFFFF : 0xFF000000);
        mRemoteViewsMini.setImageViewResource(R.id.ib_last, isNormal ? R.drawable.e_lesson_ic_last_play : R.drawable.e_lesson_ic_last_play_dark);
        mRemoteViewsMini.setImageViewResource(R.id.ib_next, isNormal ? R.drawable.e_lesson_ic_next_play : R.drawable.e_lesson_ic_next_play_dark);
        mRemoteViewsMini.setImageViewResource(R.id.iv_notify_close, isNormal ? R.drawable.e_lesson_notify_close : R.drawable.e_lesson_notify_close_dark);

        //处理图标
        if (resourceVo.getResourceCoverBitmap() != null) {
            // The resource's cover bitmap is used when present; otherwise a theme-matched music
            // icon fills the cover slot.
            mRemoteViews.setImageViewBitmap(R.id.iv_notify_cover, resourceVo.getResourceCoverBitmap());
            mRemoteViewsMini.setImageViewBitmap(R.id.iv_notify_cover, resourceVo.getResourceCoverBitmap());
        } else {
            mRemoteViews.setImageViewResource(R.id.iv_notify_cover, isNormal ? R.drawable.e_lesson_ic_music : R.drawable.e_lesson_ic_music_dark);
            mRemoteViewsMini.setImageViewResource(R.id.iv_notify_cover, isNormal ? R.drawable.e_lesson_ic_music : R.drawable.e_lesson_ic_music_dark);
        }

        //根据系统版本控制顶部view的显示
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            // On API 10 and below the rl_notify_manager row is hidden in both layouts.
            mRemoteViews.setViewVisibility(R.id.rl_notify_manager, View.GONE);
            mRemoteViewsMini.setViewVisibility(R.id.rl_notify_manager, View.GONE);
        } else {
            mRemoteViews.setViewVisibility(R.id.rl_notify_manager, View.VISIBLE);
            mRemoteViewsMini.setViewVisibility(R.id.rl_notify_manager, View.VISIBLE);
        }
        //播放/暂停按钮
        String tickerText;
        // Any state other than Pause counts as playing, so the button shows the pause icon with a
        // pause description and the ticker says playing. In Pause it shows the play icon with the
        // continue-play description.
        if (vPlayer.getVideoState() != VideoState.Pause) {
            tickerText = context.getString(R.string.e_lesson_is_playing);
            mRemoteViews.setImageViewResource(R.id.ib_pause, isNormal ? R.drawable.e_lesson_ic_pause : R.drawable.e_lesson_ic_pause_dark);
            mRemoteViews.setContentDescription(R.id.ib_pause, context.getString(R.string.e_lesson_is_pause));
            mRemoteViewsMini.setImageViewResource(R.id.ib_pause, isNormal ? R.drawable.e_lesson_ic_pause : R.drawable.e_lesson_ic_pause_dark);
            mRemoteViewsMini.setContentDescription(R.id.ib_pause, context.getString(R.string.e_lesson_is_pause));
        } else {
            tickerText = context.getString(R.string.e_lesson_is_pause);
            mRemoteViews.setImageViewResource(R.id.ib_pause, isNormal ? R.drawable.e_lesson_ic_play : R.drawable.e_lesson_ic_play_dark);
            mRemoteViews.setContentDescription(R.id.ib_pause, context.getString(R.string.plt_vd_continue_play));
            mRemoteViewsMini.setImageViewResource(R.id.ib_pause, isNormal ? R.drawable.e_lesson_ic_play : R.drawable.e_lesson_ic_play_dark);
            mRemoteViewsMini.setContentDescription(R.id.ib_pause, context.getString(R.string.plt_vd_continue_play));
        }

        //这里是通知栏的点击事件
        Intent buttonIntent = new Intent(NotifyBroadcastReceiver.ACTION_NOTIFY);
        // One Intent is reused for all four buttons, and each getBroadcast call captures the
        // button tag current at that moment. The distinct request codes 1 to 4 keep the
        // PendingIntents separate. Intents that differ only in extras would otherwise map to one
        // PendingIntent, and FLAG_UPDATE_CURRENT would overwrite its tag.
        buttonIntent.putExtra(NotifyBroadcastReceiver.INTENT_BUTTONID_TAG, NotifyBroadcastReceiver.INTENT_BUTTONID_LAST);
        PendingIntent intent_prev = PendingIntent.getBroadcast(context, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.ib_last, intent_prev);
        mRemoteViewsMini.setOnClickPendingIntent(R.id.ib_last, intent_prev);

        buttonIntent.putExtra(NotifyBroadcastReceiver.INTENT_BUTTONID_TAG, NotifyBroadcastReceiver.INTENT_BUTTONID_PLAY);
        PendingIntent intent_paly = PendingIntent.getBroadcast(context, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.ib_pause, intent_paly);
        mRemoteViewsMini.setOnClickPendingIntent(R.id.ib_pause, intent_paly);

        buttonIntent.putExtra(NotifyBroadcastReceiver.INTENT_BUTTONID_TAG, NotifyBroadcastReceiver.INTENT_BUTTONID_NEXT);
        PendingIntent intent_next = PendingIntent.getBroadcast(context, 3, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.ib_next, intent_next);
        mRemoteViewsMini.setOnClickPendingIntent(R.id.ib_next, intent_next);

        buttonIntent.putExtra(NotifyBroadcastReceiver.INTENT_BUTTONID_TAG, NotifyBroadcastReceiver.INTENT_BUTTONID_CLOSE);
        PendingIntent intent_close = PendingIntent.getBroadcast(context, 4, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_notify_close, intent_close);
        mRemoteViewsMini.setOnClickPendingIntent(R.id.iv_notify_close, intent_close);

        // Stays null unless the caller passed an Activity. Then tapping the notification body
        // reopens that activity's class in a new or reset task; otherwise a tap on the body does
        // nothing.
        PendingIntent appIntent = null;
        //跳转到当前的播放页面
        if (context instanceof Activity) {
            // The fully qualified class name is used, so Class.forName can resolve the activity
            // wherever it lives.
            String className = context.getClass().getName();
            Class<?> playClazz = null;

            try {
                playClazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(context, playClazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            appIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // setOngoing keeps the notification from being swiped away, and the small icon is the
        // platform play icon.
        mBuilder.setContent(mRemoteViews)
                .setContentIntent(appIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker(tickerText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(android.R.drawable.ic_media_play);
        Notification notification = mBuilder.build();
        // This assignment replaces whatever flags the builder set, leaving only
        // FLAG_ONGOING_EVENT.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        //设置展开视图和收起视图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On Jelly Bean and later, the full layout becomes the expanded view and the mini
            // layout replaces the collapsed view set by setContent. Below that, the full layout
            // stays the only content view.
            notification.bigContentView = mRemoteViews;
            notification.contentView = mRemoteViewsMini;
        }

        // Reusing notifyId means calling this again updates the shown notification in place.
        getNotificationManager(context).notify(notifyId, notification);
    }

    /**
     * 隐藏通知栏
     */
    public static void clearNotification() {
        // Uses the application context, so the notification can be removed without the Activity
        // that showed it; nothing happens when that context is null.
        Context context = AppContextUtil.getContext();
        if (context != null) {
            getNotificationManager(context).cancel(notifyId);
        }
    }

    /**
     * 获取NotificationManager
     *
     * @param context 上下文
     * @return NotificationManager
     */
    private static NotificationManager getNotificationManager(Context context) {

        // Returns the cached manager while the soft reference still holds it; otherwise it asks
        // the given context for NOTIFICATION_SERVICE and caches the result.
        NotificationManager manager = null;
        if (mNotificationManagerSoft != null) {
            manager = mNotificationManagerSoft.get();
        }
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManagerSoft = new SoftReference<>(manager);
        }
        return manager;
    }
}
