/*
 * Builds the group settings screen as six blocks of setting items for one group id, and offers two
 * ways to open it. Each generateBlock method returns a new list each time it is called. Items that
 * depend on the viewer's role read the inherited mRoleInfo, and the report item depends on the
 * module configuration. Block five is always empty. launch checks the local group cache before
 * opening the screen, while launchForResult opens it without that check.
 */
package com.nd.module_im.group.setting.activity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.GroupSettingBaseActivity;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupAvatarItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupMemberItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupNameItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupNumberItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupShareItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingChatImageItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingClearMessagesItem;
import com.nd.module_im.group.setting.item.impl.ChatHistoryItem;
import com.nd.module_im.group.setting.item.impl.NoDisturbItem;
import com.nd.module_im.group.setting.item.impl.QuitGroupItem;
import com.nd.module_im.group.setting.item.impl.GroupReportItem;
import com.nd.module_im.group.setting.item.impl.StartChatItem;
import com.nd.module_im.group.setting.item.impl.ConversationTopItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

public class GroupSettingRecommendActivity extends GroupSettingBaseActivity {
	public GroupSettingRecommendActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Passes the group id under the "group_id" extra with request code 0. Unlike launch, it does
	 * not check whether the group exists locally.
	 */
	public static void launchForResult(Activity activity, long gid){
		Intent intent = new Intent(activity, GroupSettingRecommendActivity.class);
		intent.putExtra("group_id", gid);
		activity.startActivityForResult(intent, 0);
	}
	
	public static void launch(Context context, long gid){
		// The screen opens only when the group is in the local group cache. Otherwise the gid is
		// logged and a "group not found" toast is shown, so a stale gid never reaches the screen.
		Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (group != null){
    		Intent intent = new Intent(context, GroupSettingRecommendActivity.class);
    		// The application context is not an Activity, and starting an activity from a
    		// non-Activity context requires FLAG_ACTIVITY_NEW_TASK. Comparing the context with
    		// getApplicationContext detects that case; an Activity context is started without the
    		// flag.
    		if (context == context.getApplicationContext()){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		}
    		intent.putExtra("group_id", gid);
    		context.startActivity(intent);
        } else {
			Logger.d("chatLog", "group is disappeared:" + gid);
    		// The toast text is resolved through the global IM context, while the toast itself is
    		// shown on the caller's context.
    		ToastUtils.display(context, IMGlobalVariable.getContext().getString(R.string.im_chat_not_found_group_detail));
        }
	}
	
	@Override
	protected List<IGroupSettingItem> generateBlockOneData(Map<String, Object> map) {
		// Block one holds only the member item, with no role or configuration checks.
		List<IGroupSettingItem> dataset = new ArrayList<IGroupSettingItem>();
		dataset.add(new GroupSettingGroupMemberItem(this));
		return dataset;
	}

	@Override
	protected List<IGroupSettingItem> generateBlockTwoData(Map<String, Object> map) {
		List<IGroupSettingItem> dataset = new ArrayList<IGroupSettingItem>();
		dataset.add(new GroupSettingGroupNumberItem(this));
		
		GroupSettingGroupNameItem nameItem = new GroupSettingGroupNameItem(this);
		// The name and avatar items are editable only when the current role allows editing group
		// info. The number and share items are added for every role.
		nameItem.setOperable(mRoleInfo.isAllowEditInfo());
		dataset.add(nameItem);

		GroupSettingGroupAvatarItem avatorItem = new GroupSettingGroupAvatarItem(this);
		avatorItem.setOperable(mRoleInfo.isAllowEditInfo());
		dataset.add(avatorItem);
		dataset.add(new GroupSettingGroupShareItem(this));
		return dataset;
	}

	@Override
	protected List<IGroupSettingItem> generateBlockThreeData(Map<String, Object> map) {
		List<IGroupSettingItem> dataset = new ArrayList<IGroupSettingItem>();
		dataset.add(new ConversationTopItem(this));
		dataset.add(new NoDisturbItem(this));
		return dataset;
	}

	@Override
	protected List<IGroupSettingItem> generateBlockFourData(Map<String, Object> map) {
		List<IGroupSettingItem> dataset = new ArrayList<IGroupSettingItem>();
		dataset.add(new StartChatItem(this));
		dataset.add(new ChatHistoryItem(this));
		dataset.add(new GroupSettingChatImageItem(this));
		dataset.add(new GroupSettingClearMessagesItem(this));
		// The report item is included only when the configuration reports it as available, and it
		// receives the inherited group id.
		if (IMComConfig.isReportAvailable()) {
			dataset.add(new GroupReportItem(this, mGroupId));
		}
		return dataset;
	}

	@Override
	protected List<IGroupSettingItem> generateBlockFiveData(Map<String, Object> map) {
		// Block five is always returned empty.
		List<IGroupSettingItem> dataset = new ArrayList<IGroupSettingItem>();
		return dataset;
	}

	@Override
	protected List<IGroupSettingItem> generateBlockSixData(Map<String, Object> map) {
		List<IGroupSettingItem> dataset = new ArrayList<IGroupSettingItem>();
		// Everyone except the group owner is offered the quit item, so an owner sees an empty
		// block six.
		if (!mRoleInfo.isOwner()) {
			dataset.add(new QuitGroupItem(this));
		}
		return dataset;
	}
}
