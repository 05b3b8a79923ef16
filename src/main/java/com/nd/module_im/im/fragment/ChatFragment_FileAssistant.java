package com.nd.module_im.im.fragment;

import com.nd.module_im.im.presenter.IChatFragment_FileAssistantPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_FileAssistantPresenter;

/**
 * The chat with the file assistant (uid 281474976720003): a one-to-one chat with the user's own
 * devices, without flowers, burn mode or online state.
 */
public class ChatFragment_FileAssistant extends ChatFragment_P2P implements IChatFragment_FileAssistantPresenter.IView {

    @Override
    protected void initPresenter() {
        mP2PPresenter = new ChatFragment_FileAssistantPresenter();
        mP2PPresenter.onViewAttached(this);
        mChatPresenter = mP2PPresenter;
    }
}
