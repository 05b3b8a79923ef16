/*
 * Static entry point that picks which group settings screen to open for a group id. Burn-message
 * groups go straight to their own screen; every other group is resolved to a group model that
 * opens its own setting UI, and an unknown group only shows a toast.
 */
package com.nd.module_im.group.setting.activity;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.domainModel.GroupModelFactory;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.setting.activity.impl.GroupSettingBurnMsgActivity;
import com.nd.module_im.group.util.GroupUtil;

/**
 * 群设置入口：阅后即焚群打开阅后即焚群设置，其它群按群模型（普通群、院系群、推荐群...）打开各自的设置界面
 */
public final class GroupSettingActivity {

    private GroupSettingActivity() {
    }

    public static void start(Context context, long gid) {
        if (GroupUtil.isBurnMsgGroup(gid)) {
            GroupSettingBurnMsgActivity.start(context, gid);
            return;
        }
        // Reached only for groups that are not burn-message groups; null means no model exists for
        // this id.
        IGroupModel model = GroupModelFactory.getInstance().getModel2(gid);
        if (model == null) {
            ToastUtils.display(context, context.getString(R.string.im_chat_not_found_group_detail));
            return;
        }
        model.enterSettingUI(context);
    }
}
