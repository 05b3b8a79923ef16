/*
 * Builds the full settings screen of one group as six blocks of setting items, for the group whose
 * id the static launchers put in the "group_id" extra. GroupSettingBaseActivity calls the six
 * generateBlock methods, and each creates a fresh list whose order is the display order of that
 * block. Rows are chosen from the caller's permissions in mRoleInfo, IMComConfig feature switches
 * and the "invite_policy" value in the map passed in. Editing name and avatar follows the same
 * isAllowEditInfo flag, and the last block is quit or dismiss depending on ownership.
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
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupAdItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupAvatarItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupIntroItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupMemberItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupNameItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupNoticeItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupNumberItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupRoleItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupShareItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingTransferGroupItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingAddMemberItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingChatImageItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingClearMessagesItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingDismissGroupItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingInvitationItem;
import com.nd.module_im.group.setting.item.impl.GroupLevelItem;
import com.nd.module_im.group.setting.item.impl.GroupOwnerItem;
import com.nd.module_im.group.setting.item.impl.GroupQrCodeItem;
import com.nd.module_im.group.setting.item.impl.ChatHistoryItem;
import com.nd.module_im.group.setting.item.impl.InvitePolicyItem;
import com.nd.module_im.group.setting.item.impl.JoinPolicyItem;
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

/**
 * mRoleInfo and mGroupId are inherited and must be filled before the block methods run, since
 * blocks one, two, four, five and six read one of them.
 */
public class GroupSettingNormalActivity extends GroupSettingBaseActivity {

    public GroupSettingNormalActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses request code 0 and, unlike start, skips the check that the group exists locally.
     */
    public static void startForResult(Activity activity, long gid) {
        Intent intent = new Intent(activity, GroupSettingNormalActivity.class);
        intent.putExtra("group_id", gid);
        activity.startActivityForResult(intent, 0);
    }

    //不会产生群组不存在的可能性，start不会造成启动 新的无用的Activity
    public static void start(Context context, long gid) {
        // 根据gid检测本地会话是否有效，如果无效就不启动
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(gid) == null) {
            // A gid with no local group ends here: the miss is logged under chatLog and a toast is
            // shown instead of opening the screen.
            Logger.d("chatLog", "group is disappeared:" + gid);
            ToastUtils.display(context, IMGlobalVariable.getContext().getString(R.string.im_chat_not_found_group_detail));
            return;
        }

        Intent intent = new Intent(context, GroupSettingNormalActivity.class);
        // 若不是activity的context，添加flag
        if (context != context.getApplicationContext()) {
            // 直接使用传入的context打开界面，不需要自建如何正常的task（Activity会加入跟该Activity所在界面同样的task）
        } else {    //若是ApplicationContext，添加flag
            // Android only lets a non-activity context start an activity with
            // FLAG_ACTIVITY_NEW_TASK, since an application context has no task to join; an
            // activity context keeps the screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("group_id", gid);
        context.startActivity(intent);
    }

    @Override
    protected List<IGroupSettingItem> generateBlockOneData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        items.add(new GroupSettingGroupMemberItem(this));
        // The map must hold a Boolean under "invite_policy": a missing key gives null, and the
        // unboxing cast throws NullPointerException. Example: policy false shows add-member to
        // all; policy true shows it only when isAllowInvite is true.
        boolean isNowAllowInvite = !(boolean) msgEntities.get("invite_policy");
        if (isNowAllowInvite || mRoleInfo.isAllowInvite()) {// 2.1 群添加成员 (特殊 需要 群成员都能邀请 才显示)
            items.add(new GroupSettingAddMemberItem(this));
        }
        // Only the owner gets the transfer row, and this activity is passed as both constructor
        // arguments.
        if (mRoleInfo.isOwner()) {// 2.2 群所有权转让 (群主)
            items.add(new GroupSettingTransferGroupItem(this, this));
        }
        return items;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockTwoData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        items.add(new GroupSettingGroupNumberItem(this));// 3.1 群号码 (群主 群成员)
        // toBlocking().first() blocks the calling thread until the level switch emits its first
        // value. When that value is true, the level row sits between the group number and owner
        // rows.
        if(IMComConfig.isUseGroupLevelFunction().toBlocking().first()){
            items.add(new GroupLevelItem(this));// 3.2 我的等级，需要在 群号码 和 群主 的中间
        }
        items.add(new GroupOwnerItem(this));// 群主(责任人)
        items.add(new GroupSettingGroupIntroItem(this));// 3.3 群介绍 (群主 群成员)
        items.add(new GroupSettingGroupNoticeItem(this));// 3.4 群公告 (群主 群成员)
        IGroupSettingItem groupNameItem = new GroupSettingGroupNameItem(this);
        // Name and avatar rows are always listed; setOperable makes both editable only when
        // isAllowEditInfo is true, so the two always share one editable state.
        groupNameItem.setOperable(mRoleInfo.isAllowEditInfo());// 3.5 修改群昵称
        items.add(groupNameItem);

        IGroupSettingItem groupAvatarItem = new GroupSettingGroupAvatarItem(this);
        groupAvatarItem.setOperable(mRoleInfo.isAllowEditInfo());
        items.add(groupAvatarItem);// 3.6 群组头像修改
        // The share and role rows are added for every role.
        items.add(new GroupSettingGroupShareItem(this));// 分享群

        items.add(new GroupSettingGroupRoleItem(this));// 3.7 我在本群内的角色

        if(IMComConfig.isQrCodeAvailable()){
            items.add(new GroupQrCodeItem(this));// 3.8 群二维码 (群主 群成员)
        }
        // Both branches need isGroupAdAvailable. Delete permission alone then suffices, while
        // operate permission also needs isAppListAvailable; e.g. ads on, app list off and only
        // operate permission leaves the ad row out. The invitation-code row after this is added
        // for every role.
        if ((mRoleInfo.isAllowDeleteGroupAD() && IMComConfig.isGroupAdAvailable()) ||
                (mRoleInfo.isAllowOperateGroupAD() && IMComConfig.isGroupAdAvailable() && IMComConfig.isAppListAvailable())) {
           items.add(new GroupSettingGroupAdItem(this));// 3.9 广告管理
        }
        //邀请码入口
        items.add(new GroupSettingInvitationItem(this));
        return items;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockThreeData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        // No condition is read, so every role gets top and no-disturb in this order.
        items.add(new ConversationTopItem(this));// 5.1 会话置顶 (群主 群成员)
        items.add(new NoDisturbItem(this));// 5.2 消息免打扰 (群主 群成员)
        return items;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockFourData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        items.add(new StartChatItem(this));// 6.1 发起聊天 (群主 群成员)
        // History, images and clear messages are fixed, so block four has four rows, or five when
        // isReportAvailable adds the report row.
        items.add(new ChatHistoryItem(this));// 6.2 聊天记录 (群主 群成员)
        items.add(new GroupSettingChatImageItem(this));// 6.3 聊天图片 (群主 群成员)
        items.add(new GroupSettingClearMessagesItem(this));
        if (IMComConfig.isReportAvailable()) {
            // The report row is bound to mGroupId, the inherited id of the group on screen.
            items.add(new GroupReportItem(this, mGroupId));// 添加举报选项。
        }

        return items;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockFiveData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        // Join policy needs the request-policy permission and invite policy needs ownership, so a
        // member with neither gets an empty block five.
        if(mRoleInfo.isAllowSetRequestPolicy()){
            items.add(new JoinPolicyItem(this));
        }
        if(mRoleInfo.isOwner()){
            items.add(new InvitePolicyItem(this));
        }
        return items;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockSixData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        // The two checks are opposites, so the block holds exactly one row: quit for non-owners,
        // dismiss for the owner.
        if (!mRoleInfo.isOwner()) {
            items.add(new QuitGroupItem(this));// 退出群 (群成员)
        }
        if (mRoleInfo.isOwner()) {
            items.add(new GroupSettingDismissGroupItem(this));// 解散群 (群主)
        }
        return items;
    }
}
