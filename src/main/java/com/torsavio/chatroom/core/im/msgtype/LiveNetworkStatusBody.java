package com.torsavio.chatroom.core.im.msgtype;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

/**
 * Control body of the anchor's network status notice (LIVE_ANCHOR_NETWORK_STATUS): the pusher sends
 * it into the room, the players read its JSON (LiveNetworkNotifyMsg) through LiveCustomMsgRuler.
 */
public class LiveNetworkStatusBody extends ControlBody {

    public static final String CMD = "LIVE_ANCHOR_NETWORK_STATUS";

    public LiveNetworkStatusBody() {
        super();
        mControlType = CMD;
    }

    /**
     * The notice's JSON, sent as the body's content.
     */
    public void setParam(String param) {
        mContent = param;
    }
}
