/*
 * Implemented by components that own a notification channel, so that NotificationChannelManager
 * can delete it by id.
 */
package com.nd.smartcan.commons.util.notify;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 使用通知渠道的对象：渠道被删除后由它重新创建
 */
public interface ICreateNotificationChannel {

    void recreateNotificationChannel(@NonNull Context context);

    String getChannelId();
}
