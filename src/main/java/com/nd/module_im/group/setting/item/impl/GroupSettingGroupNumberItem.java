/*
 * A read-only settings row that shows the group's numeric id as its group number.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;

/**
 * 群号码
 */
public class GroupSettingGroupNumberItem extends GroupSettingTextItem {

    public GroupSettingGroupNumberItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_number);
        mTvText.setText(String.valueOf(mGroupId));
    }

    @Override
    public void onClick(View v) {
    }
}
