/*
 * Stands in for the IM module's helper chat fragment (com.nd.module_im.agent.fragment), absent from
 * the sources: the conversation of a helper (app, friend, group or service account helper), shown
 * as a one-to-one chat that only receives messages, so it has no input bar.
 */
package com.nd.module_im.agent.fragment;

import android.view.View;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.presenter.impl.ChatFragment_P2PPresenter;

import rx.functions.Action1;

public class ChatFragment_System extends ChatFragment_P2P {

    @Override
    protected void initView() {
        super.initView();
        if (mBottomView != null) {
            mBottomView.setVisibility(View.GONE);
        }
    }

    /** A helper is no user: it goes by the name that the agent cache gives it, and has no online state. */
    @Override
    protected void initPresenter() {
        mP2PPresenter = new ChatFragment_P2PPresenter() {
            @Override
            public boolean showOnlineStatus() {
                return false;
            }

            @Override
            public void getChatName() {
                ContactCacheManager.getInstance().getDisplayName(ContactCacheType.AGENT, mContactId)
                        .subscribe(new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence name) {
                                toChatUsername = name.toString();
                                getTvTitle().setText(name);
                            }
                        });
            }
        };
        mP2PPresenter.onViewAttached(this);
        mChatPresenter = mP2PPresenter;
    }
}
