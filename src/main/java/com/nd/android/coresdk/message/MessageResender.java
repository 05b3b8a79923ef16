/*
 * Resends the user's own failed messages once the message-completion event fires; the class is
 * registered as a MessageCompleteListener service. onMessageCompleteFinish loads every
 * unsuccessful message from the database. It skips messages not sent by this user and messages
 * older than the fourteen-day limit. Each remaining message with status 2 goes back to its
 * conversation's sendMessage, but only if that conversation is found and the message allows
 * automatic resend.
 */
package com.nd.android.coresdk.message;

import android.support.annotation.Keep;
import android.util.Log;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteListener;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Description : 消息完整后，自动重发
 */
@Keep
@Service(MessageCompleteListener.class)
public class MessageResender implements MessageCompleteListener {

    /**
     * 两周失效
     */
    private static final long RESEND_TIME_LIMIT = 3600L * 24 * 14;

    public MessageResender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMessageCompleteFinish() {
        List<IMMessage> messageList = MessageDbOperator.getAllUnSuccessMessage();
        if (ArrayUtils.isEmpty(messageList)) {
            Log.w("autoResend", "no message to resend");
            return;
        }

        Log.w("autoResend", "start autoResend");
        for (IMMessage msg : messageList) {
            // Logging happens before the sender check, so every unsuccessful message is logged,
            // including ones sent by others.
            ChatLog.w("autoResend", "resend msg:" + msg.getStatus() + "," + msg.getRawMessage());
            if (!msg.isFromSelf()) {
                continue;
            }
            // The send time sits in the upper 32 bits of the message time, so the shift drops the
            // lower 32 bits. Example: a shifted value of 1,000,000 and a server time of 2,300,000
            // give a diff of 1,300,000, which reaches the limit, so the message is skipped.
            long sendTime = msg.getTime() >> 32;
            long now = IMServerTimeUtil.getInstance().computeServerTime();
            long diff = now - sendTime;

            if (diff >= RESEND_TIME_LIMIT) {
                Log.w("autoResend", "time exceed");
                // 消息失效时间超过两周
                continue;
            }

            // Only status 2 is resent; other statuses fetched from the database are left
            // untouched.
            if (msg.getStatus() == 2) {
                String convId = msg.getConversationId();
                ConversationManager manager = Instance.get(ConversationManager.class);
                IIMConversation conversation = manager.getConversation(convId);
                if (conversation != null && msg.isNeedAutoResend()) {
                    ChatLog.d("autoResend", "resendMessage in order:" + msg.getConfig().isSendInOrder());
                    conversation.sendMessage(msg);
                }
            }
        }
    }
}
