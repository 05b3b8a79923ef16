/*
 * Posts and cancels notifications under one fixed channel id. notify builds a single static
 * ChannelCreator on its first call and hands it with the channel id to NotificationCompat.notify,
 * which decides when create is invoked. The channel takes its name from a string resource and its
 * sound and vibration from the notification the creator captured.
 */
package com.nd.sdp.android.rnnews.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.im_adapter.notification.ChannelCreator;
import com.nd.sdp.android.im_adapter.notification.NotificationCompat;

public class NotificationUtils {

	private static final String IM_CHANNEL_ID = "com.nd.sdp.component.rnnews";

	/**
	 * Created by the first notify call and reused by every later one.
	 */
	private static ChannelCreator mCreator = null;
	public static void cancel(Context context, int id) {
		NotificationManager notifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// getSystemService may return null, in which case the cancel is skipped.
		if (notifyManager != null) {
			notifyManager.cancel(id);
		}
	}

	public static void notify(final Context context, int id, final Notification notification) {
		// The anonymous creator captures this call's context and notification, so if create runs
		// during a later notify, it still reads the first call's sound and vibration.
		if (mCreator == null) {
			mCreator = new ChannelCreator() {
				@Override
				@SuppressLint("NewApi")
				public NotificationChannel create(String pChannelId) {
					String appName = context.getResources().getString(R.string.rnnews_news);
					NotificationChannel channel = new NotificationChannel(IM_CHANNEL_ID, appName,
							NotificationManager.IMPORTANCE_DEFAULT);
					channel.enableLights(false);

					Uri sound = notification.sound;

					// Without a notification sound, the channel keeps its default sound settings.
					if (sound != null) {
						channel.setSound(sound,
								new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build());
					}
					final long[] vibrates = notification.vibrate;
					// Vibration is switched on only when the notification carries a pattern, and a
					// null pattern is passed through unchanged.
					channel.enableVibration(vibrates != null);
					channel.setVibrationPattern(vibrates);
					channel.setShowBadge(true);
					return channel;
				}
			};
		}

		NotificationCompat.notify(context, id, notification, IM_CHANNEL_ID, mCreator);
	}
}
