/*
 * Singleton registry of channel owners; deleteAll removes each owner's channel through
 * NotificationManager and forgets all owners, with both methods synchronized on the instance.
 */
package com.nd.smartcan.commons.util.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知渠道管理：记录创建了渠道的对象，退出时删除它们的渠道
 */
public final class NotificationChannelManager {

    private static final NotificationChannelManager INSTANCE = new NotificationChannelManager();

    private final List<ICreateNotificationChannel> mObservers = new ArrayList<ICreateNotificationChannel>();

    private NotificationChannelManager() {
    }

    public static NotificationChannelManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(ICreateNotificationChannel observer) {
        // Null and duplicate observers, by equals, are ignored.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    /**
     * 删除所有观察者的通知渠道，并清空观察者
     */
    public synchronized void deleteAll() {
        Context context = AppContextUtils.getContext();
        // Channels exist only from Android 8.0 (API 26); below that, or without a context, no
        // channel is deleted, but the list is still cleared.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                for (ICreateNotificationChannel observer : mObservers) {
                    String id = observer.getChannelId();
                    // A null id is skipped rather than passed to deleteNotificationChannel.
                    if (id != null) {
                        nm.deleteNotificationChannel(id);
                    }
                }
            }
        }
        mObservers.clear();
    }
}
