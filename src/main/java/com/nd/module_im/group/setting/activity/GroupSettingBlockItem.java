package com.nd.module_im.group.setting.activity;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;

/**
 * The row that TestCreator adds to the settings screen: a label with the group's name.
 */
public class GroupSettingBlockItem extends GroupSettingSimpleItem {

    public GroupSettingBlockItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(mGroupName == null ? mContext.getString(R.string.im_chat_group_setting) : mGroupName);
    }

    @Override
    public void onClick(View v) {
    }
}
