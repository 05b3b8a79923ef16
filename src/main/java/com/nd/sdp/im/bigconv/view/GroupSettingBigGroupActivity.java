/*
 * Group settings screen for big groups, built on the department group settings page, whose item
 * hooks decide which rows appear. It swaps in big-group transfer and member rows and leaves out
 * the add-member and report rows; the history row comes from the parent. The two static launchers
 * pass the group id under the "group_id" extra.
 */
package com.nd.sdp.im.bigconv.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.impl.GroupSettingDepartmentActivity;
import com.nd.sdp.im.bigconv.view.item.BigGroupSettingTransferGroupItem;
import com.nd.sdp.im.bigconv.view.item.GroupSettingBigGroupMemberItem;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

public class GroupSettingBigGroupActivity extends GroupSettingDepartmentActivity {

    /**
     * Starts with request code 0 and does not check that the group exists locally, unlike start.
     */
    public static void startForResult(Activity pActivity, long pGid) {
        Intent intent = new Intent(pActivity, GroupSettingBigGroupActivity.class);
        intent.putExtra("group_id", pGid);
        pActivity.startActivityForResult(intent, 0);
    }

    /**
     * 启动群设置页面
     *
     * @param pContext 上下文
     * @param pGid     群Id
     */
    public static void start(Context pContext, long pGid) {
        // Opens the page only if the group is in the local store; otherwise it logs the id and
        // shows a not-found toast. An application context gets FLAG_ACTIVITY_NEW_TASK because
        // Android needs it when no activity starts the page.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(pGid);
        if (null != group) {
            Intent intent = new Intent(pContext, GroupSettingBigGroupActivity.class);
            if (pContext == pContext.getApplicationContext()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("group_id", pGid);
            pContext.startActivity(intent);
        } else {
            Logger.d("chatLog", "group is disappeared:" + pGid);
            ToastUtils.display(pContext,
                    IMGlobalVariable.getContext().getString(R.string.im_chat_not_found_group_detail));
        }
    }


    @Override
    protected void addGroupTransferItem(@NonNull List<IGroupSettingItem> pItemList) {
        pItemList.add(new BigGroupSettingTransferGroupItem(this, this));
    }

    @Override
    protected void addGroupMemberItem(@NonNull List<IGroupSettingItem> pItemList) {
        pItemList.add(new GroupSettingBigGroupMemberItem(this));
    }

    @Override
    protected void addAddMemberItem(@NonNull List<IGroupSettingItem> pItemList) {

    }

    @Override
    protected void addReportMsgItem(@NonNull List<IGroupSettingItem> pItemList) {
    }

    @Override
    protected void addGetHistoryMsgItem(@NonNull List<IGroupSettingItem> pItemList) {
        super.addGetHistoryMsgItem(pItemList);
    }
}
