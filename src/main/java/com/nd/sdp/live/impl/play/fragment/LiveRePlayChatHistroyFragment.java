/*
 * Sets the look of the replay chat history list on top of SmartReplayChatHistroyFragment: a
 * transparent server-status bar, the shared empty-state background and icon, the name and message
 * colours, and the visitor nickname prefix from SmartLiveComConfig.
 */
package com.nd.sdp.live.impl.play.fragment;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartReplayChatHistroyFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;

public class LiveRePlayChatHistroyFragment extends SmartReplayChatHistroyFragment {

    public LiveRePlayChatHistroyFragment(){
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        // Matches the live chat attributes, except that names use color3 and message text is black
        // instead of color7.
        ChatFragmentAttr attr = new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(android.R.color.transparent)
                .serverStatusTextColorRes(R.color.color4)
                .emptyLayoutBgRes(R.drawable.ndl_live_play_background)
                .emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
                .emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
                .listNameTextColorRes(R.color.color3)
                .listMsgTextColorRes(android.R.color.black)
                .listMsgSecondTextColorRes(R.color.color13)
                .nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
        return attr;
    }
}
