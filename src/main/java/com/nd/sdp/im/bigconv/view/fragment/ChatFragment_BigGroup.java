/*
 * A group chat fragment for big conversations that installs its own presenter and turns off
 * long-press on message sender avatars.
 */
package com.nd.sdp.im.bigconv.view.fragment;

import android.support.annotation.Keep;

import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.sdp.im.bigconv.view.presenter.ChatFragment_BigGroupPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@Keep
public class ChatFragment_BigGroup extends ChatFragment_Group {

    public ChatFragment_BigGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is attached to this view before it is also set as the chat presenter, so
        // one object serves both roles.
        mGroupPresenter = new ChatFragment_BigGroupPresenter();
        mGroupPresenter.onViewAttached(this);

        mChatPresenter = mGroupPresenter;
    }

    @Override
    @Keep
    public void initAdapter(List<ISDPMessage> sdpMessages, IConversation conversation) {
        super.initAdapter(sdpMessages, conversation);
        // Passing null after the parent has built the adapter removes any long-press handling on
        // message avatars.
        mAdapter.setChatItemHeadLongClick(null);
    }
}
