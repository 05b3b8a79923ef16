/*
 * Routes the new-message notification setting page to the system's notification settings screen
 * for this app's package. It also offers two static readers for the voice and vibration reminder
 * defaults, each read from this page's component config with false used when unset.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 新消息通知设置 (cmp://com.nd.social.im/new_msg_notify_setting): the defaults of the voice and
 * vibration reminders of new messages (NotifySettingsStore keeps the user's choice). The page
 * opens the system's notification settings of the app.
 */
public class CompPage_NewMsgNotifySetting extends CompPage_Base {
    public static final String PAGE_NEW_MSG_NOTIFY_SETTING_ID = "cmp://com.nd.social.im/new_msg_notify_setting";
    private static final String PAGE_NEW_MSG_NOTIFY_SETTING = "new_msg_notify_setting";

    @Override
    public String getPageName() {
        return PAGE_NEW_MSG_NOTIFY_SETTING;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        // An application context has no activity task to start into, so NEW_TASK is added first;
        // an activity context opens the settings screen in its own task.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Reads im_message_voice_remind from this page's config; the vibration reader below works the
     * same way with its own key.
     */
    public static boolean getMessageVoiceRemind() {
        return IMComConfig.getBoolProperty(PAGE_NEW_MSG_NOTIFY_SETTING_ID, "im_message_voice_remind", false);
    }

    public static boolean getMessageVibrateRemind() {
        return IMComConfig.getBoolProperty(PAGE_NEW_MSG_NOTIFY_SETTING_ID, "im_message_vibrate_remind", false);
    }
}
