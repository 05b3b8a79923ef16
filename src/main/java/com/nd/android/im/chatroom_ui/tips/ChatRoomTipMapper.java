/*
 * Maps chat-room login-failure reasons and kick reasons to Android string resource ids for the
 * tips shown to the user. Both methods switch on an enum, so a null reason throws a
 * NullPointerException.
 */
package com.nd.android.im.chatroom_ui.tips;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_ui.view.LoginFailReason;
import com.nd.app.factory.zjyx.R;

public class ChatRoomTipMapper {

    @StringRes
    public static int getLoginFailTipRes(@NonNull LoginFailReason loginFailReason){
        // The general failure text is the default. It is kept for NETWORK_ERROR and for any reason
        // not listed in the switch.
        int resId = R.string.chatroom_login_failed_general;

        switch (loginFailReason){
            case BEYOND_MEMBER_LIMIT:
                resId = R.string.chatroom_login_failed_exceed_member_limit;
                break;
            // CHATROOM_DISMISSED has no break, so it falls through to CHATROOM_NOT_FOUND and gets
            // the same room-not-found text.
            case CHATROOM_DISMISSED:
                //直播间已解散
            case CHATROOM_NOT_FOUND:
                //直播间不存在
                //直播间没找到
                resId = R.string.chatroom_login_failed_room_not_found;
                break;
            case NETWORK_ERROR:
                //网络异常
                break;
            case NOT_CONV_MEMBER:
                //不是讨论组成员
                resId = R.string.chatroom_login_failed_not_conv_member;
                break;
            case REQUEST_TIMEOUT:
                //请求超时
                resId = R.string.chatroom_login_failed_time_out;
                break;
            case UID_IN_BLACK_LIST:
                //被拉入黑名单
                resId = R.string.chatroom_login_failed_in_black_list;
                break;
            default:
                break;
        }

        return resId;
    }

    @StringRes
    public static int getKickedTipRes(@NonNull KickedReason reason) {
        // Any reason other than the three listed returns -1, which is not a valid string resource
        // id. Callers have to check for -1 before loading the text.
        int resId = -1;
        switch (reason) {
            case KICKED:
                resId = R.string.chatroom_room_kicked_you;
                break;
            case KICKED_BY_OTHER:
                resId = R.string.chatroom_room_kicked_self;
                break;
            case CHATROOM_DISMISSED:
                resId = R.string.chatroom_room_kicked_destory;
                break;
            default:
        }
        return resId;
    }
}
