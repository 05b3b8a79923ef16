/*
 * Sets up the chat panel for the entertainment live room. The layout mode is fixed to full, and
 * the parent chat fragment gets its colours, backgrounds, empty-state look and visitor nickname
 * prefix from getChatFragmentAttr. The anchor id stored through setAnthorId is handed back to the
 * parent through IGetAnchorId, so it must be set before the parent asks, or null is returned.
 */
package com.nd.sdp.live.impl.play.fragment;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.YLSmartLiveChatFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;

public class EntertainmentLiveChatFragment extends YLSmartLiveChatFragment {

    /**
     * Anchor id as set by setAnthorId. It stays null until a caller sets it, and IGetAnchorId
     * returns it unchanged.
     */
    String anthorId;

    public EntertainmentLiveChatFragment(){
        // Boolean.FALSE unboxes to false, so the print never runs; the block only refers to the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAnthorId() {
        return anthorId;
    }

    public void setAnthorId(String anthorId) {
        this.anthorId = anthorId;
    }

    @Override
    public MODE getLayoutMode() {
        return MODE.FULL_MODE;
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        // A new attribute set is built on each call, and the nickname prefix is read from
        // SmartLiveComConfig at call time.
        ChatFragmentAttr attr = new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(android.R.color.transparent)
                .serverStatusTextColorRes(R.color.color4)
                .emptyLayoutBgRes(R.drawable.ndl_live_play_background)
                .emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
                .emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
                .listNameTextColorRes(R.color.color7)
                .listMsgTextColorRes(R.color.color7)
                .listMsgSecondTextColorRes(R.color.color13)
                .nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
        return attr;
    }

    @Override
    public String IGetAnchorId() {
        return getAnthorId();
    }
}
