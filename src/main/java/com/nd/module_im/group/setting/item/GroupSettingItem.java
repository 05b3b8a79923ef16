package com.nd.module_im.group.setting.item;

import android.app.Activity;

/**
 * A row with a label (mTvLabel) that opens something or runs an action when clicked.
 */
public abstract class GroupSettingItem extends GroupSettingSimpleItem {

    public GroupSettingItem(Activity activity) {
        super(activity);
    }
}
