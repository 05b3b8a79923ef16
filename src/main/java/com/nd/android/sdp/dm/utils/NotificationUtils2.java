/*
 * Posts and cancels notifications on one channel with id "downloader". showNotification hands the
 * notification to NotificationCompat together with a DownloaderChannelCreator, whose create call
 * builds or reuses that channel through createDownloaderChannel. cancelNotification goes straight
 * to the system NotificationManager with the same id.
 */
package com.nd.android.sdp.dm.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.im_adapter.notification.ChannelCreator;
import com.nd.sdp.android.im_adapter.notification.NotificationCompat;
import com.nd.sdp.imapp.fix.Hack;

public class NotificationUtils2 {
	@SuppressLint("NewApi")
    public static void showNotification(Context context, int id, Notification notification) {
		// The channel id here must match the literal in createDownloaderChannel, because the
		// creator ignores its channelId argument and always returns the "downloader" channel.
		NotificationCompat.notify(context, id, notification, "downloader",
				new DownloaderChannelCreator(context));
    }

	public static void cancelNotification(Context context, int id) {
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification service, cancel quietly does nothing instead of throwing.
        if (notificationManager != null) {
            notificationManager.cancel(id);
		}
	}

	private static class DownloaderChannelCreator implements ChannelCreator {
		private Context context;

		DownloaderChannelCreator(Context context) {
			this.context = context;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public NotificationChannel create(String channelId) {
			return createDownloaderChannel(context);
		}
	}

	@SuppressLint("NewApi")
	private static NotificationChannel createDownloaderChannel(Context context) {
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			return null;
		}
		// An existing channel is returned as it is, so only the first call creates and registers
		// one.
		NotificationChannel channel = notificationManager.getNotificationChannel("downloader");
		if (null == channel) {
			String title = context.getResources().getString(R.string.downloadmanager_channel_name);
			channel = new NotificationChannel("downloader", title, NotificationManager.IMPORTANCE_DEFAULT);
			// Sound, lights and vibration are all turned off, so posts on this channel neither
			// ring, flash nor buzz.
			channel.setSound(null, null);
			channel.enableLights(false);
			channel.enableVibration(false);
			notificationManager.createNotificationChannel(channel);
		}
		return channel;
	}
}
