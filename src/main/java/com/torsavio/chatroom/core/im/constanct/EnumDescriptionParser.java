/*
 * Maps chat-room login error types and kick reasons to string resource ids for display.
 * getErrorContentResBy always returns a usable id and falls back to the general login-failure
 * text. getKickedReasonResBy returns -1 when a reason has no text.
 */
package com.torsavio.chatroom.core.im.constanct;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.app.factory.zjyx.R;

/**
 * Description :
 * 枚举类型各个表意的展示文字参照
 */

public class EnumDescriptionParser {


    @StringRes
    public static int getErrorContentResBy(@NonNull LoginChatRoomError errorType) {
        // This is the default for REFUSE_LIMITED_BY_UNKNOWN_REASON and for any constant not listed
        // below, so the method never returns an unset id.
        int res = R.string.smart_chat_room_login_failed_general;
        // Switching on a null enum throws a NullPointerException, which is why the parameter is
        // marked @NonNull.
        switch (errorType) {
            case REFUSE_LIMITED_BY_BLACK_LIST:      //在黑名单里
                res = R.string.smart_chat_room_login_failed_in_black_list;
                break;
            case REFUSE_LIMITED_FOR_CONVERSATION_MEMBER_ERROR:  //该用户不属于对应的会话
                res = R.string.smart_chat_room_login_failed_not_conv_member;
                break;
            case REFUSE_LIMITED_FOR_CONVERSATION_NOT_FOUND:  //聊天室断线,可能聊天室销毁,未找到该会话
                res = R.string.smart_chat_room_login_failed_room_not_found;
                break;
            case REFUSE_LIMITED_FOR_SERVER_MEMBERTS_LIMITED:
                res = R.string.smart_chat_room_login_failed_exceed_member_limit;
                break;
            case REFUSE_LIMITED_FOR_OPERATION_TIME_OUT: //超时
                res = R.string.smart_chat_room_login_failed_time_out;
                break;
            case REFUSE_LIMITED_BY_UNKNOWN_REASON:
                break;
        }
        return res;
    }


    @StringRes
    public static int getKickedReasonResBy(@NonNull KickedReason reason) {
        // -1 is no string resource, so a caller must test for it before passing the result to
        // getString. UNKNOWN and any unlisted reason return it.
        int res = -1;
        switch (reason) {
            case UNKNOWN:
                break;
            case KICKED_SELF:
                res = R.string.smart_chat_room_kicked_self;
                break;

            case KICKED_YOU:
                res = R.string.smart_chat_room_kicked_you;
                break;

            case DESTORY:
                res = R.string.smart_chat_room_kicked_destory;
                break;
        }
        return res;
    }
}
