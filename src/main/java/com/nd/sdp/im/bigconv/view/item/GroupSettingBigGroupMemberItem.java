/*
 * A group-settings item that, when clicked, logs the click, records an event and opens the
 * big-conversation member list for this group instead of the inherited screen.
 */
package com.nd.sdp.im.bigconv.view.item;

import android.app.Activity;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupMemberItem;
import com.nd.sdp.im.bigconv.view.BigGroupMemberShowActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 大会话群成员显示item
 *
 */
@Keep
public class GroupSettingBigGroupMemberItem extends GroupSettingGroupMemberItem {
    public GroupSettingBigGroupMemberItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Log.w("GroupSetting", "onClick: "+ getClass());
        EventAspect.triggerEvent("IM_group_set_1","大会话群成员");
        // The inherited activity and group id select which group's members are shown.
        BigGroupMemberShowActivity.startActivity(mActivity, mGroupId);
    }
}
