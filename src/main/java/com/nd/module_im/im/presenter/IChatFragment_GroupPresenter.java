/*
 * Extends the common chat presenter contract with group-only work: loading members, the group
 * role, group level upgrade info and a group zone menu entry. Its IView adds callbacks for a group
 * level change and for building tips from the @-me info list.
 */
package com.nd.module_im.im.presenter;

import android.view.Menu;
import android.view.MenuInflater;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;

/**
 * 群聊互动
 */
public interface IChatFragment_GroupPresenter extends ICommonChatFragmentPresenter {
    void setGetNameSubNull();

    void loadGroupMember();

    void addGroupZoneMenuItem(Menu menu, MenuInflater inflater);

    void initGroupRole();

    void getUpgradeLevelInfo();

    interface IView extends ICommonChatFragmentPresenter.IView {

        /*
          群等级变化
         */
        void onGroupLevelChange(Group group, GroupLevelInfo groupLevelInfo);

        /**
         * 根据@我的信息初始化提示
         */
        void initTipOperator(List<AtMeInfo> list);
    }
}
