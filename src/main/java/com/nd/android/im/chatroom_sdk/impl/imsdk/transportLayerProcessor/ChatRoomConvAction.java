package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.RemoteException;

import com.nd.sdp.im.imcore.operator.BaseCoreAction;

/**
 * Asks the IM transport layer to enter or leave a chat room's conversation (the IM core's queue of actions
 * runs it once the core service is bound).
 */
public class ChatRoomConvAction extends BaseCoreAction {
    private final String mConvId;
    private final boolean mLogin;

    private ChatRoomConvAction(Context context, String convId, boolean login) {
        super(context);
        mConvId = convId;
        mLogin = login;
    }

    public static ChatRoomConvAction login(Context context, String convId) {
        return new ChatRoomConvAction(context, convId, true);
    }

    public static ChatRoomConvAction logout(Context context, String convId) {
        return new ChatRoomConvAction(context, convId, false);
    }

    @Override
    protected void doAction() {
        try {
            if (mLogin) {
                mCoreLayerOperator.loginChatRoomConv(mConvId);
            } else {
                mCoreLayerOperator.logoutChatRoomConv(mConvId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
