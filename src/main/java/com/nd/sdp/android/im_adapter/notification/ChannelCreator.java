package com.nd.sdp.android.im_adapter.notification;

import android.app.NotificationChannel;

/**
 * 按 channel id 创建通知渠道（Android O 起发通知需要）
 */
public interface ChannelCreator {
    NotificationChannel create(String channelId);
}
