package com.nd.module_im.im.fragment.group;

import com.nd.module_im.im.presenter.bottomFunction.creator.RecommendGroupBottomFunctionCreator;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.topMenu.DefaultGroupTopMenuCreator;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * Chat of a group of tag RECOMMEND (GroupTag): the group chat with the default group top menu and the
 * bottom functions of RecommendGroupBottomFunctionCreator.
 */
public class ChatFragment_RecommendGroup extends ChatFragment_Group {

    @Override
    protected void initPresenter() {
        mGroupPresenter = new ChatFragment_GroupPresenter(DefaultGroupTopMenuCreator.class, RecommendGroupBottomFunctionCreator.class) {
            @Override
            public GroupTag getGroupTag() {
                return GroupTag.RECOMMEND;
            }
        };
        mGroupPresenter.onViewAttached(this);
        mChatPresenter = mGroupPresenter;
    }
}
