/*
 * Holds messages that are still being sent, keyed by local message ID in the inherited map.
 * Entries stored through replace are also indexed by msgSeq in seqMessages, so a receipt can be
 * matched by sequence number. changeSendStatus handles a receipt: under a lock it takes the
 * pending message, saves it with the new status, notifies, and removes it from both indexes. clear
 * empties both maps.
 */
package com.nd.android.coresdk.message.pool;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SendingMessagePool extends AbstractFactory<String, IMMessage> implements Clearable {
    /**
     * Secondary index by message sequence. A msgSeq of 0 is never stored here.
     */
    private final Map<Long, IMMessage> seqMessages = new ConcurrentHashMap<>();
    /**
     * Serialises changeSendStatus, so a second receipt for the same message finds no entry and
     * does nothing.
     */
    private final Object lock = new Object();

    private SendingMessagePool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SendingMessagePool getInstance() {
        return Instance.get(SendingMessagePool.class);
    }

    @Override
    public boolean replace(String key, IMMessage message) {
        // Stores in the base map first, then indexes by msgSeq when it is non-zero. A message
        // whose sequence is set later cannot be found by getSeq until replace is called again.
        boolean replace = super.replace(key, message);
        long msgSeq = message.getMsgSeq();
        if (msgSeq != 0)
            seqMessages.put(msgSeq, message);
        return replace;
    }

    /**
     * Returns null when no pending message has this sequence.
     */
    public IMMessage getSeq(long msgSeq) {
        Log.d("SendingMessagePool", "getSeq: current size:" + seqMessages.size());
        return seqMessages.get(msgSeq);
    }

    @Override
    public void clear() {
        super.clear();
        seqMessages.clear();
    }

    /**
     * A null receipt is ignored. For status 3, the pending message takes the server msgId and time
     * from the receipt, is saved and notified, and is removed. It is also marked read when it is
     * saved to the database. Any other status only saves, notifies and removes.
     */
    public void changeSendStatus(IMMessage receiptMessage,
                                 @NonNull IMConversationImpl imConversation,
                                 int sendStatus) {
        if (receiptMessage != null) {
            String key = receiptMessage.getLocalMsgID();
            // 3: sent successfully
            if (sendStatus == 3) {
                synchronized (lock) {
                    IMMessage msg = mMap.get(key);
                    if (null == msg) {
                        Log.d("SendingMessagePool", "notifySuccess: message has already been notified");
                        return;
                    }
                    msg.setMsgId(receiptMessage.getMsgId());
                    msg.setTime(receiptMessage.getTime());
                    //先存后移除
                    IMSDKMessageUtils.saveAndNotify(msg, imConversation, sendStatus);
                    removePending(msg);
                    if (msg.isSaveDb()) {
                        IMCore.instance.getMessageService().markMessageRead(msg);
                    }
                }
            } else {
                //如果不是成功的消息，只需要将消息状态存入数据库，回调出去
                synchronized (lock) {
                    IMMessage msg = mMap.get(key);
                    if (null != msg) {
                        IMSDKMessageUtils.saveAndNotify(msg, imConversation, sendStatus);
                        removePending(msg);
                    }
                }
            }
        }
    }

    /**
     * Clears both indexes. A msgSeq of 0 removes nothing from seqMessages because it was never
     * indexed.
     */
    private void removePending(@NonNull IMMessage msg) {
        String key = msg.getLocalMsgID();
        this.remove(key);
        seqMessages.remove(msg.getMsgSeq());
    }
}
