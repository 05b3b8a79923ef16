package com.nd.module_im.group.setting.item;

import android.app.Activity;

/**
 * A row with a label (mTvLabel) only, used by the recommend-group settings.
 */
public abstract class TextSettingItem extends GroupSettingSimpleItem {

    public TextSettingItem(Activity activity) {
        super(activity);
    }
}
