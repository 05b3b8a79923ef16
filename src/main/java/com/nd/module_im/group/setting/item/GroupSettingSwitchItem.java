/*
 * Row with a label and a switch. initView binds both views and registers this item for checked
 * changes, which concrete subclasses must handle in onCheckedChanged.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.widget.ExtendSwitchCompat;

public abstract class GroupSettingSwitchItem extends GroupSettingSimpleItem implements CompoundButton.OnCheckedChangeListener{

    protected ExtendSwitchCompat mScSwitch;

    public GroupSettingSwitchItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_switch;
    }

    @Override
    protected void initView() {
        super.initView();
        mScSwitch = (ExtendSwitchCompat) mItemView.findViewById(R.id.scSwitch);
        mScSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Taps on the row do nothing here; the switch's own checked-change callback carries the
     * action.
     */
    @Override
    public void onClick(View v) {
    }
}
