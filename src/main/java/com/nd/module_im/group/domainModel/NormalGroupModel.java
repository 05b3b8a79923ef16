/*
 * Default domain model for ordinary groups, also used by GroupModelFactory when no provider
 * recognizes a group's tag. Each method opens the normal group setting screen for the wrapped
 * group's gid, or returns the normal chat fragment class, without consulting GroupProxyChain.
 */
package com.nd.module_im.group.domainModel;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.im.fragment.group.ChatFragment_NormalGroup;

import nd.sdp.android.im.sdk.group.Group;

public class NormalGroupModel extends GroupModelBase implements IGroupModel {

    public NormalGroupModel(Group group) {
        super(group);
    }

    @Override
    public void enterSettingUI(Context context) {
        GroupSettingNormalActivity.start(context, mGroup.getGid());
    }

    @Override
    public void enterSettingUIForResult(Activity context) {
        GroupSettingNormalActivity.startForResult(context, mGroup.getGid());
    }

    @Override
    public Class<?> getChatFragmentClass() {
        return ChatFragment_NormalGroup.class;
    }

}
