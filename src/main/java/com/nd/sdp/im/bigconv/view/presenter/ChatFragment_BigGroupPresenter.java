/*
 * Chat-screen presenter for big groups. It reuses the group presenter with the default top menu
 * and department-group bottom functions, reports the DEPARTMENT tag, and adds no group-zone menu
 * item.
 */
package com.nd.sdp.im.bigconv.view.presenter;

import android.view.Menu;
import android.view.MenuInflater;

import com.nd.module_im.im.presenter.bottomFunction.creator.DepartmentGroupBottomFunctionCreator;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.topMenu.DefaultGroupTopMenuCreator;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * 大群聊天界面presenter
 */
public class ChatFragment_BigGroupPresenter extends ChatFragment_GroupPresenter {

    public ChatFragment_BigGroupPresenter() {
        super(DefaultGroupTopMenuCreator.class, DepartmentGroupBottomFunctionCreator.class);
    }

    @Override
    public void addGroupZoneMenuItem(Menu menu, MenuInflater inflater) {

    }

    @Override
    public GroupTag getGroupTag(){
        return GroupTag.DEPARTMENT;
    }

    @Override
    public void afterGetMessages() {
        // Once messages have been loaded, the load-more progress bar is always removed.
        mView.getAdapter().removeMoreProgressBar(false);
    }

}
