package com.nd.module_im.group.setting.item;

import android.app.Activity;

import com.nd.module_im.common.widget.ExtendSwitchCompat;

/**
 * A label with a switch; the switch is reachable as mSwitch.
 */
public abstract class SwitchSettingItem extends GroupSettingSwitchItem {

    protected ExtendSwitchCompat mSwitch;

    public SwitchSettingItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        mSwitch = mScSwitch;
    }
}
