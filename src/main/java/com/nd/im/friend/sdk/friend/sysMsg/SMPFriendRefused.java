/*
 * Handles the NTF_FRD_DECLINE system message. It does no work of its own on receipt. Its only
 * decision is whether the message is kept, and that depends on the app's friend request policy.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.model.RequestConfigType;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendRefused extends BaseSMPFriend {

    static public final String Command = "NTF_FRD_DECLINE";

    public SMPFriendRefused() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {

    }

    @Override
    public boolean needStore() {
        // Stores the message unless the policy is OPEN_FRIEND_REQUEST. If reading the policy
        // throws ProxyException, the trace is printed and the method falls through to true, so a
        // failed lookup keeps the message.
        try {
            RequestConfigType config = MyFriendsImpl.getInstance().getFriendAppPolicy().getReqeuestConfig();
            if (config == RequestConfigType.OPEN_FRIEND_REQUEST) {
                return false;
            }
        } catch (ProxyException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public String getCommand() {
        return Command;
    }

}
