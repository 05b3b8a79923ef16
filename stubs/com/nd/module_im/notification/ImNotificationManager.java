// Stand-in for the IM module's notification manager (absent from the sources): one system notification for the
// messages that arrive while the IM runs, but those of a muted conversation.
package com.nd.module_im.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.nd.android.im.extend.interfaces.notification.IMsgNotification;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.notification.impl.BurnMsgGroupNotification;
import com.nd.module_im.notification.impl.MsgNotification;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Tells the user of the messages that arrive while the IM runs: one system notification (the newest message's
 * words, its sender's picture; a tap opens the chat), replaced by each new message and taken away when the
 * user opens the chats or signs out. A burn-after-reading message of a group tells only that one came.
 */
public enum ImNotificationManager {
    INSTANCE;

    /** The id of the IM's notification. */
    public static final int NOTIFICATION_ID = 0x1A0;

    private Context mContext;
    private Subscription mShowing;
    private final IIMObserver mObserver = new IIMObserver() {
        @Override
        public void onMessageReceived(ISDPMessage message) {
            notifyMessage(message);
        }
    };

    /** Starts telling of arriving messages. */
    public synchronized void subscribe(Context context) {
        mContext = context.getApplicationContext();
        _IMManager.instance.removeIMObserver(mObserver);
        _IMManager.instance.addIMObserver(mObserver);
    }

    public synchronized void unsubscribe() {
        _IMManager.instance.removeIMObserver(mObserver);
        stopShowing();
    }

    /** Takes the notification away. */
    public synchronized void cancel() {
        stopShowing();
        if (mContext != null) {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
    }

    private void stopShowing() {
        if (mShowing != null && !mShowing.isUnsubscribed()) {
            mShowing.unsubscribe();
        }
        mShowing = null;
    }

    private synchronized void notifyMessage(ISDPMessage message) {
        final Context context = mContext;
        // nothing for a muted conversation (do-not-disturb)
        if (context == null || message == null || message.isFromSelf() || message.isRead()
                || NoDisturbManager.INSTANCE.isNoDisturb(message.getConversationId())) {
            return;
        }
        IMsgNotification notification = message.isBurn() && message.getEntityGroupType() != EntityGroupType.P2P
                ? new BurnMsgGroupNotification(message) : new MsgNotification(message);
        stopShowing();
        mShowing = notification.getNotificationInfo(context)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> info) {
                        show(context, info);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private static void show(Context context, Map<String, Object> info) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.android_notice)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setAutoCancel(true);
        Object content = info.get("content");
        if (content instanceof CharSequence) {
            builder.setContentText((CharSequence) content).setTicker((CharSequence) content);
        }
        Object largeIcon = info.get("large_icon");
        if (largeIcon instanceof Bitmap) {
            builder.setLargeIcon((Bitmap) largeIcon);
        }
        Object intent = info.get("intent");
        if (intent instanceof Intent) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, (Intent) intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        int defaults = 0;
        if (Boolean.TRUE.equals(info.get("is_vibrate"))) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        Object sound = info.get("is_sound");
        if (sound instanceof Uri) {
            builder.setSound((Uri) sound);
        }
        builder.setDefaults(defaults);
        com.nd.sdp.android.im_adapter.notification.NotificationCompat.notifyDefault(context, NOTIFICATION_ID,
                builder.build());
    }
}
