/*
 * Domain model for recommend-tagged groups, built by DefaultGroupModelProvider. The setting
 * methods launch the recommend group setting screen for the wrapped group's gid, either plainly or
 * for a result. The chat fragment class is fixed, and no proxy chain is consulted.
 */
package com.nd.module_im.group.domainModel;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.group.setting.activity.impl.GroupSettingRecommendActivity;
import com.nd.module_im.im.fragment.group.ChatFragment_RecommendGroup;

import nd.sdp.android.im.sdk.group.Group;

public class RecommendGroupModel extends GroupModelBase implements IGroupModel {

    public RecommendGroupModel(Group group) {
        super(group);
    }

    @Override
    public void enterSettingUI(Context context) {
        GroupSettingRecommendActivity.launch(context, mGroup.getGid());
    }

    @Override
    public void enterSettingUIForResult(Activity context) {
        GroupSettingRecommendActivity.launchForResult(context, mGroup.getGid());
    }

    @Override
    public Class<?> getChatFragmentClass() {
        return ChatFragment_RecommendGroup.class;
    }
}
