package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * IM 设置 (cmp://com.nd.social.im/setting, opened from the reminders' menu): the new-message notification settings.
 */
public class CompPage_Setting extends CompPage_NewMsgNotifySetting {
    private static final String PAGE_SETTING = "setting";

    @Override
    public String getPageName() {
        return PAGE_SETTING;
    }
}
