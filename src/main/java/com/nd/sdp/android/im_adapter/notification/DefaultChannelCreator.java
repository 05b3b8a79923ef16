/*
 * Supplies the fallback channel used by NotificationCompat.notifyDefault. The channel id is the
 * app's package name, and create finds or builds that channel through
 * NotificationUtils.createDefaultChannel.
 */
package com.nd.sdp.android.im_adapter.notification;

import android.app.NotificationChannel;
import android.content.Context;

import com.nd.sdp.android.im_adapter.util.NotificationUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建 OTHER 类型的 channel
 */

class DefaultChannelCreator implements ChannelCreator {
    private String mChannelId;
    private Context mContext;

    DefaultChannelCreator(Context context) {
        mContext = context;
        // The package name is the channel id, so every notifyDefault call from one app shares one
        // channel.
        mChannelId = context.getPackageName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public NotificationChannel create(String channelId) {
        return NotificationUtils.createDefaultChannel(channelId, mContext);
    }

    String getChannelId() {
        return mChannelId;
    }
}
