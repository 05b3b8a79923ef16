/*
 * Watches IM message events and shows a reminder from the app's string resources when a message is
 * sent with status 2 or 4 and its "REASON" extension equals the prohibited-word code. It is
 * declared through @Service as an ICommonObserver implementation, and every other callback is left
 * empty.
 */
package com.torsavio.chatroom.impl.im;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.base.SmartChatRoomSDPManager;
import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(ICommonObserver.class)
public class MessageObserverForbiddenWords implements ICommonObserver {
    public MessageObserverForbiddenWords() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onIMConnectionStatusChanged(int status) {
    }

    @Override
    public void onForceOffLine() {
    }

    @Override
    public void onMessageSend(IMessage iMessage) {
        int flag = iMessage.getStatus();
        // Status 3 returns without any check, and only 2 and 4 go on to read the reason. The cast
        // that follows throws ClassCastException if the message is not an IMMessage.
        if (flag != 3) {
            if (flag == 2 || flag == 4) {
                //敏感词
                processForbiddenWordsReason((IMMessage) iMessage);
            }
        }
    }

    @Override
    public void onMessageReceived(IMessage iMessage) {

    }

    @Override
    public void onMessageDeleted(IMessage iMessage, String conversationId) {

    }

    @Override
    public void onMessageRecalled(IMessage iMessage) {

    }

    @Override
    public void onMessageFlagChanged(IMessage iMessage, int oldflag, int newflag, String errorMsg) {

    }


    //处理敏感词的提示信息
    private void processForbiddenWordsReason(@NonNull IMMessage message) {
        //敏感词过滤
        String reason = message.getExtValue("REASON");
        //存在敏感词
        if ("IMCORE/DISP_IN_CONV_WORD_PROHIBITE".equals(reason)) {
            // Comparing from the literal side means that if getExtValue yields null for "REASON",
            // nothing is shown instead of an exception being thrown.
            RemindUtils.instance.showMessage(SmartChatRoomSDPManager.getAppContext(), R.string.smart_chat_room_forbidden_words_tip);
        }
    }

}
