/*
 * Chat panel for the push screen, always in read-only mode, with its own colours and a visitor
 * nickname prefix taken from the push configuration; extra and red-packet clicks are ignored.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.view.View;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;

public class LivePushChatFragment extends SmartLiveChatFragment {
    public LivePushChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MODE getLayoutMode() {
        return MODE.READ_MODE;
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        // Built fresh on each call; the colours come from the app's R class and the nickname
        // prefix is read from SmartLivePushComConfig at call time.
        return new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(0)
                .serverStatusTextColorRes(com.nd.app.factory.zjyx.R.color.color5)
                .emptyLayoutBgRes(0)
                .emptyLayoutIconRes(0)
                .emptyLayoutTipColorRes(0)
                .listNameTextColorRes(com.nd.app.factory.zjyx.R.color.color3)
                .listMsgTextColorRes(com.nd.app.factory.zjyx.R.color.color7)
                .nickNamePrefix(SmartLivePushComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
    }

    @Override
    public void onExtraClick(View v) {
        // EMPTY
    }

    @Override
    public void onRedpacketClick(View v) {
        // EMPTY
    }

    @Override
    public void setChatTopNewsVisibility(int visibility) {
        // The background is reset after the superclass applies the visibility, so every visibility
        // change ends with background resource 0.
        super.setChatTopNewsVisibility(visibility);
        setTvChatTopNewsBG(0);
    }

    /**
     * Shows or hides the content frame returned by getmFl_contentView.
     */
    public void setChatFl_contentVisiable(int visiable) {
        getmFl_contentView().setVisibility(visiable);
    }

    @Override
    public void showChatServerTip(int strId) {
        super.showChatServerTip(strId);
    }

}
