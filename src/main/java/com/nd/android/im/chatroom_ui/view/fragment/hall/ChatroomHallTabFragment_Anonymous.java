/*
 * Concrete hall tab for anonymous chat rooms. newInstance stores the category under the key that
 * the base onCreateView reads. onActivityCreated sets chatRoomType before the base flow starts the
 * first refresh. createPresenter supplies an AnonymousChatRoomHallPresenter built with the base
 * class's dataCallback.
 */
package com.nd.android.im.chatroom_ui.view.fragment.hall;

import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.presenter.hall.IChatRoomHallPresenter;
import com.nd.android.im.chatroom_ui.presenter.hall.impl.AnonymousChatRoomHallPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class ChatroomHallTabFragment_Anonymous extends ChatroomHallTabBaseFragment {

    public ChatroomHallTabFragment_Anonymous() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ChatroomHallTabFragment_Anonymous newInstance(ChatRoomCategory category) {
        ChatroomHallTabFragment_Anonymous fragment = new ChatroomHallTabFragment_Anonymous();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatroom_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The type is set before super runs, so it is already in place when the base class finds
        // the stub and triggers the first refresh.
        this.chatRoomType = ChatRoomType.ANONYMOUS;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected IChatRoomHallPresenter createPresenter() {
        // The presenter is given dataCallback, the base callback whose methods update this tab's
        // list and empty view.
        return new AnonymousChatRoomHallPresenter(dataCallback);
    }

}
