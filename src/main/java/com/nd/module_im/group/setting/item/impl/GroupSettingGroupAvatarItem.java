package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.setting.item.GroupSettingImageItem;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群头像：显示群头像
 */
public class GroupSettingGroupAvatarItem extends GroupSettingImageItem {

    public GroupSettingGroupAvatarItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_avatar);
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(mGroupId), mIvImage, true);
    }

    @Override
    public void onClick(View v) {
    }
}
