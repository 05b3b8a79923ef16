/*
 * A group-settings item for handing over group ownership that, when clicked, records an event and
 * opens the member chooser for this group instead of the inherited flow.
 */
package com.nd.sdp.im.bigconv.view.item;

import android.app.Activity;
import android.support.annotation.Keep;
import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.callback.IOnItemOperateCallback;
import com.nd.module_im.group.setting.item.impl.GroupSettingTransferGroupItem;
import com.nd.sdp.im.bigconv.view.BigGroupMemberChooseActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 大群转让群主Item
 *
 */
@Keep
public class BigGroupSettingTransferGroupItem extends GroupSettingTransferGroupItem {
    public BigGroupSettingTransferGroupItem(Activity activity, IOnItemOperateCallback onItemOperateCallback) {
        super(activity, onItemOperateCallback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1","转让群");
        // The two numbers are passed to the chooser unchanged, together with the current group id.
        BigGroupMemberChooseActivity.startActivity(mActivity,mGroupId,4097, 12);
    }
}
