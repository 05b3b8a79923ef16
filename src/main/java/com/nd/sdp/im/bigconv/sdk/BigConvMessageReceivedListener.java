/*
 * Handles received-message callbacks for big conversations; the ordinary online, offline, query
 * and completion callbacks have empty bodies. For online batches, each message is cast to
 * IMMessage, passed through MessageTools into a save list and saved in one batch, and the message
 * ids are recorded as segments that are then reported one by one to BigConvMessageCompleteManager.
 * For offline batches, ids the manager already holds are skipped, read state is set from the read
 * cursor, and after saving the manager is asked to start completing history from the newest
 * message.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.bigconv.common.MessageTools;
import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
@Service(OnMessageReceivedListener.class)
public class BigConvMessageReceivedListener implements OnMessageReceivedListener {
    private static final String TAG = "BigConvMessageReceivedL";

    public BigConvMessageReceivedListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOnlineMessageReceived(@Nullable IReceivedMessage pIReceivedMessage) {

    }

    @Override
    public void onOfflineMessagesReceived(@NonNull List<IReceivedMessage> pList, long pMaxInboxId) {

    }

    @Override
    public void onQueryMessagesReceived(@NonNull List<IReceivedMessage> pList, String conversationId) {

    }

    @Override
    public void onCompleteMessagesReceived(@NonNull List<IReceivedMessage> pList) {

    }

    @Override
    public void onBigConvOnlineMessageReceived(@NonNull String pConvId, int pConvType, List<IReceivedMessage> pList) {
        // Only conversation type 6 with a non-empty list is handled; a null or empty list returns
        // before anything is saved or reported.
        if (pConvType != 6 || pList == null || pList.size() <= 0) {
            return;
        }

        long minId = Long.MAX_VALUE;
        long maxId = Long.MIN_VALUE;
        long minTime = Long.MAX_VALUE;

        List<IMMessage> needSave = new ArrayList<>();

        BigConvCompleteRecord record = new BigConvCompleteRecord();
        StringBuilder detail = new StringBuilder();
        for (IReceivedMessage iReceivedMessage : pList) {
            if (iReceivedMessage == null) {
                continue;
            }

            // Messages with QoS flag 1 are still cast and saved, but they are left out of the
            // completion record.
            if (iReceivedMessage.getQosFlag() != 1) {
                long id = iReceivedMessage.getMsgId();
                minId = Math.min(minId, id);
                maxId = Math.max(maxId, id);
                minTime = Math.min(minTime, iReceivedMessage.getTime());
                // minTime is a running minimum over the batch, so each segment carries the
                // earliest time seen so far, not its own time. For example, times 500, 300 and 400
                // give segments with 500, 300 and 300.
                MessageSegment messageSegment = new MessageSegment(
                        id, id, minTime
                );
                record.addSegment(messageSegment);
                detail.append(id).append(",");
            }

            IMMessage msg = IMSDKMessageUtils.castMessage(iReceivedMessage, 1);
            if (msg == null) {
                continue;
            }

            // Messages the current user sent are marked read before they are saved.
            if (msg.isFromSelf()) {
                msg.setRead(true);
            }

            MessageTools.processAndCheckSave(needSave, msg);
        }


        MessageTools.saveBatch(pConvId, needSave);

        Log.d("BIG_CONVERSATION", pConvId + " onBigConvOnlineMessageReceived: " + record +
                ",detail:" + detail);

        MessageSegment messageSegment = record.getFirstSegment();
        int cnt = -1;
        // cnt starts at -1 and the loop stops once it reaches 100, so at most 101 segments from
        // one batch are reported. Any further segments are not reported, although their messages
        // were already saved above.
        while (messageSegment != null && cnt < 100) {
            Log.d("BIG_CONVERSATION", pConvId + " onBigConvOnlineMessageReceived: " + messageSegment +
                    ",current count:" + cnt);

            BigConvMessageCompleteManager.getInstance().onMessageReceived(
                    pConvId,
                    messageSegment.getMinTime(),
                    messageSegment.getMaxId(),
                    messageSegment.getMinId()
            );

            messageSegment = messageSegment.getNext();
            cnt ++;
        }
    }

    @Override
    public void onBigConvOfflineMessagesReceived(@NonNull String pConvId, int pConvType, @Nullable List<IReceivedMessage> pLatestMsg, long pReadCursor) {
        if (pLatestMsg == null || pLatestMsg.size() == 0) {
            return;
        }

        // The first entry is the initial candidate for the newest message, even if it later fails
        // to cast. Any cast message with a larger id replaces it.
        IReceivedMessage latestMsg = pLatestMsg.get(0);
        long maxId = latestMsg.getMsgId();
        List<IMMessage> needSave = new ArrayList<>();
        for (IReceivedMessage message : pLatestMsg) {
            IMMessage msg = IMSDKMessageUtils.castMessage(message, 1);
            if (msg == null) {
                continue;
            }

            // The newest-message check runs before the duplicate check, so a message the manager
            // already knows can still become latestMsg.
            if (msg.getMsgId() > maxId) {
                maxId = msg.getMsgId();
                latestMsg = message;
            }

            if (BigConvMessageCompleteManager.getInstance().exist(pConvId, msg.getMsgId())) {
                ChatLog.d("BIG_CONVERSATION", "already received message:conv=" + pConvId + ",msgId=" + msg.getMsgId());
                continue;
            }

            // Messages at or below the read cursor are marked read. With cursor 100, id 100 is
            // read and id 101 is unread.
            msg.setRead(msg.getMsgId() <= pReadCursor);

            MessageTools.processAndCheckSave(needSave, msg);
        }

        MessageTools.saveBatch(pConvId, needSave);

        // Completion starts only after the batch is saved, using the newest message found above
        // and the same read cursor.
        BigConvMessageCompleteManager.getInstance().startComplete(
                pConvId, pConvType, latestMsg, pReadCursor
        );
    }
}
