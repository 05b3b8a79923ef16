/*
 * Domain model for department groups that lets the registered proxies in GroupProxyChain take over
 * before using its own defaults. Each method asks the chain first and falls back to the department
 * setting screen or chat fragment only when no proxy handles the call.
 */
package com.nd.module_im.group.domainModel;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.group.setting.activity.impl.GroupSettingDepartmentActivity;
import com.nd.module_im.im.fragment.group.ChatFragment_DepartmentGroup;

import nd.sdp.android.im.sdk.group.Group;

public class DepartmentGroupModel extends GroupModelBase implements IGroupModel {

    public DepartmentGroupModel(Group group) {
        super(group);
    }

    @Override
    public void enterSettingUI(Context context) {
        // A true result means a proxy already opened a screen, so starting the default activity as
        // well would open a second one.
        if (GroupProxyChain.getInstance().enterSettingUI(context, mGroup)) {
            return;
        }
        GroupSettingDepartmentActivity.start(context, mGroup.getGid());
    }

    @Override
    public void enterSettingUIForResult(Activity context) {
        if (GroupProxyChain.getInstance().enterSettingUIForResult(context, mGroup)) {
            return;
        }
        GroupSettingDepartmentActivity.startForResult(context, mGroup.getGid());
    }

    @Override
    public Class<?> getChatFragmentClass() {
        // The chain returns null when no proxy supplies a fragment class, which selects the
        // department fragment.
        Class<?> clazz = GroupProxyChain.getInstance().getChatFragmentClass(mGroup);
        if (clazz == null) {
            return ChatFragment_DepartmentGroup.class;
        }
        return clazz;
    }

}
