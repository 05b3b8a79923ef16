/*
 * A plain row labelled with the ad-management string; it reads nothing from the group detail.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;

/**
 * 广告管理（群广告插件在本程序中没有）
 */
public class GroupSettingGroupAdItem extends GroupSettingSimpleItem {

    public GroupSettingGroupAdItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_ad_manage);
    }

    @Override
    public void onClick(View v) {
    }
}
