// Stand-in for the official-account chat page of the IM module (absent from the sources): the chat with an
// official account, a chat with one contact (the account's uri) of the official-account chat type.
package com.nd.module_im.psp.ui.activity;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ChatActivityJumpUtils;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.presenter.impl.ChatFragment_P2PPresenter;

import rx.functions.Action1;

public class ChatFragment_Psp extends ChatFragment_P2P {

    @Override
    public int getChatType() {
        return ChatActivityJumpUtils.CHAT_TYPE_PSP;
    }

    /** An account is no user: it goes by the name the official-account cache gives it, and has no online state. */
    @Override
    protected void initPresenter() {
        mP2PPresenter = new ChatFragment_P2PPresenter() {
            @Override
            public boolean showOnlineStatus() {
                return false;
            }

            @Override
            public ContactCacheType getContactCacheType() {
                return ContactCacheType.PSP;
            }

            @Override
            public void getChatName() {
                ContactCacheManager.getInstance().getDisplayName(ContactCacheType.PSP, mContactId)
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
