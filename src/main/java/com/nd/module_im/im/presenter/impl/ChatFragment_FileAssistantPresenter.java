/*
 * Runs the file assistant chat on top of the P2P presenter, with the P2P top menu and
 * file-assistant bottom functions. initConversation binds to a fixed contact id whatever argument
 * it gets, hides the flower button and then runs afterInitConversation. Burn mode, lift, online
 * status and user-info configuration are all switched off, and contacts are read from the AGENT
 * cache. gotoDetail opens FriendDetailActivity with the blacklist, add-friend and concern options
 * hidden.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_FileAssistantPresenter;
import com.nd.module_im.im.presenter.bottomFunction.creator.FileAssistantBottomFunctionCreator;
import com.nd.module_im.im.presenter.topMenu.P2PChatTopMenuCreator;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 文件助手聊天页面Presenter
 * <p>
 * 功能：
 * 联系人详情预处理
 * <p>
 */

public class ChatFragment_FileAssistantPresenter extends ChatFragment_P2PPresenter implements IChatFragment_FileAssistantPresenter {

    /**
     * The narrowed view, set in onViewAttached and needed by initConversation, gotoDetail and
     * getChatName.
     */
    private IChatFragment_FileAssistantPresenter.IView mView;

    public ChatFragment_FileAssistantPresenter() {
        super(P2PChatTopMenuCreator.class, FileAssistantBottomFunctionCreator.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        ParamUtils.checkInstanceOf(view,IChatFragment_FileAssistantPresenter.IView.class, "ChatFragment_FileAssistantPresenter should bind " +
                "IChatFragment_FileAssistantPresenter.IView.");
        mView = (IChatFragment_FileAssistantPresenter.IView) view;
    }

    @Override
    public void initConversation(String pContactId) {
        // gotoDetail later sends this same id as FRIEND_ID.
        mContactId = "281474976720003";
        // The conversation is looked up by that fixed id, so the pContactId argument is never used.
        mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        // Needs the view to be attached before the conversation is initialised.
        mView.getBtnSendFlower().setVisibility(View.GONE);
        // Called last, so the hook sees mConversation already assigned.
        afterInitConversation();
    }

    @Override
    public boolean isBurnMode() {
        return false;
    }

    @Override
    public boolean isSupportLift() {
        return false;
    }

    @Override
    public boolean showOnlineStatus() {
        return false;
    }

    @Override
    protected void setUserInfoConfig() {
        //do nothing
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.AGENT;
    }

    @Override
    public void gotoDetail() {
        // The lookup may have left no conversation; a toast is shown instead of opening the detail
        // screen.
        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
            return;
        }
        Intent detailIntent = new Intent(mView.getHostActivity(), FriendDetailActivity.class);
        // 传递会话id
        detailIntent.putExtra("CONVERSATION_ID", mConversation.getConversationId());
        // 传递好友id
        detailIntent.putExtra("FRIEND_ID", mContactId);
        // Holds whatever getChatName last stored; if that has not run yet, the earlier value is
        // passed.
        detailIntent.putExtra("CONVERSATION_NAME", toChatUsername);
        detailIntent.putExtra("SHOW_ADD_BLACKLIST", false);
        detailIntent.putExtra("SHOW_ADD_FRIEND", false);
        detailIntent.putExtra("SHOW_CONCERN_SETTING", false);
        detailIntent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT); // 文件助手消息类型

        mView.jumpActivity(detailIntent);
    }


    /**
     * 获取名称
     */
    @Override
    public void getChatName() {
        // The name comes from string resources rather than from the contact.
        toChatUsername = mView.getHostActivity().getString(R.string.im_chat_file_assistant);
        mView.getTvTitle().setText(getChatNameString());
    }
}
