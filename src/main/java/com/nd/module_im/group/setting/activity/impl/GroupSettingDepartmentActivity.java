/*
 * Builds the settings screen of one group as six blocks of setting items, for the group whose id
 * the static launchers put in the "group_id" extra. GroupSettingBaseActivity calls the
 * generateBlock methods, and each returns its rows in display order. Blocks one and four route
 * some rows through protected add methods that a subclass can override to change or drop them.
 * Here the group name and avatar are read-only for every role, block five yields null, and the
 * quit row depends on the member's add type rather than on ownership.
 */
package com.nd.module_im.group.setting.activity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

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
import com.nd.module_im.group.setting.item.impl.GroupQrCodeItem;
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

public class GroupSettingDepartmentActivity extends GroupSettingBaseActivity {
    public GroupSettingDepartmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen with request code 0 and, unlike start, does not first check that the group
     * exists locally.
     */
    public static void startForResult(Activity activity, long gid) {
        Intent intent = new Intent(activity, GroupSettingDepartmentActivity.class);
        intent.putExtra("group_id", gid);
        activity.startActivityForResult(intent, 0);
    }

    //不会产生群组不存在的可能性，start不会造成启动 新的无用的Activity
    public static void start(Context context, long gid) {
        // 根据gid检测本地会话是否有效，如果无效就不启动
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(gid) == null) {
            // A gid with no local group stops here: the miss is logged and a toast shown, and no
            // activity is started.
            Logger.d("chatLog", "group is disappeared:" + gid);
            ToastUtils.display(context, IMGlobalVariable.getContext().getString(R.string.im_chat_not_found_group_detail));
            return;
        }

        Intent intent = new Intent(context, GroupSettingDepartmentActivity.class);
        // 若不是activity的context，添加flag
        if (context != context.getApplicationContext()) {
            // 直接使用传入的context打开界面，不需要自建如何正常的task（Activity会加入跟该Activity所在界面同样的task）
        } else {    //若是ApplicationContext，添加flag
            // Android only lets a non-activity context start an activity with
            // FLAG_ACTIVITY_NEW_TASK, because an application context has no task to join; an
            // activity context needs no flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("group_id", gid);
        context.startActivity(intent);
    }

    @Keep
    @Override
    protected List<IGroupSettingItem> generateBlockOneData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        addGroupMemberItem(items);
        // The map must hold a Boolean under "invite_policy", or the unboxing cast throws
        // NullPointerException. A false policy value shows the add-member row to anyone; a true
        // value shows it only when isAllowInvite holds.
        boolean isNowAllowInvite = !(boolean) msgEntities.get("invite_policy");
        if (isNowAllowInvite || mRoleInfo.isAllowInvite()) {// 2.1 群添加成员 (特殊 需要 群成员都能邀请 才显示)
            addAddMemberItem(items);
        }
        if (mRoleInfo.isOwner()) {// 2.2 群所有权转让 (群主)
            // Ownership alone decides the transfer row; the row itself comes from the overridable
            // addGroupTransferItem.
            addGroupTransferItem(items);
        }
        return items;
    }

    /**
     * Each add method appends one row to the list being built by its caller, so the rows keep the
     * order in which the block method calls them.
     */
    protected void addAddMemberItem(@NonNull List<IGroupSettingItem> items) {
        items.add(new GroupSettingAddMemberItem(this));
    }

    protected void addGroupTransferItem(@NonNull List<IGroupSettingItem> items) {
        items.add(new GroupSettingTransferGroupItem(this, this));
    }

    protected void addGroupMemberItem(@NonNull List<IGroupSettingItem> items) {
        items.add(new GroupSettingGroupMemberItem(this));
    }

    @Keep
    @Override
    protected List<IGroupSettingItem> generateBlockTwoData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        items.add(new GroupSettingGroupNumberItem(this));// 3.1 群号码 (群主 群成员)
        items.add(new GroupSettingGroupIntroItem(this));// 3.3 群介绍 (群主 群成员)
        items.add(new GroupSettingGroupNoticeItem(this));// 3.4 群公告 (群主 群成员)
        IGroupSettingItem groupNameItem = new GroupSettingGroupNameItem(this);
        // Fixed to false rather than tied to mRoleInfo, so even a role that may edit info cannot
        // rename the group here; the avatar below is locked the same way.
        groupNameItem.setOperable(false);// 不能改
        items.add(groupNameItem);

        IGroupSettingItem groupAvatarItem = new GroupSettingGroupAvatarItem(this);
        groupAvatarItem.setOperable(false);// 不能改
        items.add(groupAvatarItem);// 3.6 群组头像
        // The share and role rows are added for every role, with no permission or config check.
        items.add(new GroupSettingGroupShareItem(this));// 分享群

        items.add(new GroupSettingGroupRoleItem(this));// 3.7 我在本群内的角色

        if(IMComConfig.isQrCodeAvailable()){
            items.add(new GroupQrCodeItem(this));// 3.8 群二维码 (群主 群成员)
        }
        // Both branches need isGroupAdAvailable. Delete permission alone then suffices, while
        // operate permission also needs isAppListAvailable; e.g. ads on, app list off and only
        // operate permission leaves the ad row out.
        if ((mRoleInfo.isAllowDeleteGroupAD() && IMComConfig.isGroupAdAvailable()) ||
                (mRoleInfo.isAllowOperateGroupAD() && IMComConfig.isGroupAdAvailable() && IMComConfig.isAppListAvailable())) {
            items.add(new GroupSettingGroupAdItem(this));// 3.9 广告管理
        }
        return items;
    }

    @Keep
    @Override
    protected List<IGroupSettingItem> generateBlockThreeData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        // No condition is read, so every role gets top and no-disturb in this order.
        items.add(new ConversationTopItem(this));// 5.1 会话置顶 (群主 群成员)
        items.add(new NoDisturbItem(this));// 5.2 消息免打扰 (群主 群成员)
        return items;
    }

    @Keep
    @Override
    protected List<IGroupSettingItem> generateBlockFourData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        items.add(new StartChatItem(this));// 6.1 发起聊天 (群主 群成员)
        // History goes through an overridable hook, and report goes through one only when
        // isReportAvailable is true. That leaves block four with four or five rows unless a
        // subclass changes the hooks.
        addGetHistoryMsgItem(items);// 6.2 聊天记录 (群主 群成员)
        items.add(new GroupSettingChatImageItem(this));// 6.3 聊天图片 (群主 群成员)
        items.add(new GroupSettingClearMessagesItem(this));
        if (IMComConfig.isReportAvailable()) {
            addReportMsgItem(items);// 添加举报选项。
        }

        return items;
    }

    protected void addGetHistoryMsgItem(@NonNull List<IGroupSettingItem> items) {
        items.add(new ChatHistoryItem(this));
    }


    protected void addReportMsgItem(@NonNull List<IGroupSettingItem> items) {
        // The report row takes mGroupId, the inherited id of the group on screen, so that field
        // must be set before block four is built.
        items.add(new GroupReportItem(this, mGroupId));
    }

    @Keep
    @Override
    protected List<IGroupSettingItem> generateBlockFiveData(Map<String, Object> msgEntities) {
        // Returns null instead of a list, so no join- or invite-policy rows are built for this
        // screen, and whatever consumes the block lists must accept null here.
        return null;
    }

    @Keep
    @Override
    protected List<IGroupSettingItem> generateBlockSixData(Map<String, Object> msgEntities) {
        List<IGroupSettingItem> items = new ArrayList<>();
        // 加入方式为 3 的成员不显示退出群
        if (mGroupMember.getAddType() != 3) {
            items.add(new QuitGroupItem(this));
        }
        return items;
    }
}
