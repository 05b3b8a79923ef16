/*
 * Settings screen for a customer-service group, built on the department group settings screen.
 * Block two holds only the group avatar, set to not operable, and blocks one and six return null
 * instead of item lists. start opens the screen only if the group exists locally and logs
 * otherwise, while startForResult opens it with request code 0 without that check.
 */
package com.nd.sdp.im.customerservice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.module_im.group.setting.activity.impl.GroupSettingDepartmentActivity;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupAvatarItem;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

/**
 * 客服群设置
 */
public class CustomerServiceSettingActivity extends GroupSettingDepartmentActivity {

    /**
     * The group id travels under the "group_id" extra, the same key start uses.
     */
    public static void startForResult(Activity owner, long groupId) {
        Intent intent = new Intent(owner, CustomerServiceSettingActivity.class);
        intent.putExtra("group_id", groupId);
        owner.startActivityForResult(intent, 0);
    }

    public static void start(Context context, long groupId) {
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(groupId) != null) {
            Intent intent = new Intent(context, CustomerServiceSettingActivity.class);
            // An application context is not an activity, so starting from it needs the new-task
            // flag.
            if (context == context.getApplicationContext()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("group_id", groupId);
            context.startActivity(intent);
        } else {
            Logger.d("chatLog", "group is disappeared:" + groupId);
        }
    }

    @Override
    protected List<IGroupSettingItem> generateBlockOneData(Map<String, Object> param) {
        return null;
    }

    /**
     * 群头像
     */
    @Override
    protected List<IGroupSettingItem> generateBlockTwoData(Map<String, Object> param) {
        List<IGroupSettingItem> blockItems = new ArrayList<>();

        IGroupSettingItem groupAvarar = new GroupSettingGroupAvatarItem(this);
        groupAvarar.setOperable(false);
        blockItems.add(groupAvarar);
        return blockItems;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockSixData(Map<String, Object> param) {
        return null;
    }
}
