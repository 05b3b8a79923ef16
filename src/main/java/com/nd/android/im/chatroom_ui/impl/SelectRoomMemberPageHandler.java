package com.nd.android.im.chatroom_ui.impl;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * ICRComponent's page select_room_member (for a result): the member picker, as the IM component's
 * page of that name opens it.
 */
public class SelectRoomMemberPageHandler {

    public void go(PageUri pageUri, ICallBackListener callBackListener) {
        new SelectRoomMemberPage().goPageForResult(pageUri, callBackListener);
    }
}
