/*
 * Keeps the biz_data and biz_ext tables in step with message events, registered as an
 * ICommonObserver service. A received message saves its BizData row. A recalled or singly deleted
 * message loses its BizData row and all its extensions. Deleting a conversation clears both tables
 * for it. The BizDataDb is created lazily on first use.
 */
package com.nd.android.coresdk.databiz.observer;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.DefaultMessageObserver;
import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.databiz.bean.BizData;
import com.nd.android.coresdk.databiz.bizExt.BizExtDb;
import com.nd.android.coresdk.databiz.bizExt.BizExtManager;
import com.nd.android.coresdk.databiz.db.BizDataDb;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;

@Keep
@Service(ICommonObserver.class)
public class BizDataObserver extends DefaultMessageObserver {
    private BizDataDb mBizDataDb;

    @Override
    public void onMessageReceived(IMessage message) {
        if (message == null) {
            return;
        }
        // The cast assumes the delivered message is an IMMessage. createFromMsg gives null when
        // the message has no "Data-Biz" header.
        BizData data = BizData.createFromMsg((IMMessage) message);
        getBizDataDb().saveOrUpdate(data);
    }

    @Override
    public void onMessageDeleted(IMessage message, String conversationId) {
        // A non-null conversationId wins: the message argument is then ignored and the whole
        // conversation is cleared, including its extension rows.
        if (message == null && conversationId == null) {
            return;
        }

        if (conversationId == null) {
            deleteByMessage((IMMessage) message);
        } else {
            getBizDataDb().deleteByConversationId(conversationId);
            BizExtDb.getInstance().deleteByConversationId(conversationId);
        }

    }

    @Override
    public void onMessageRecalled(IMessage message) {
        if (message == null) {
            return;
        }
        deleteByMessage((IMMessage) message);
    }

    /**
     * The BizData row goes first; then BizExtManager clears the message's extension rows and cache
     * entries.
     */
    private void deleteByMessage(IMMessage message) {
        BizData data = BizData.createFromMsg(message);
        getBizDataDb().delete(data);
        BizExtManager.delete(message);
    }

    /**
     * Created on first use and reused afterwards.
     */
    private BizDataDb getBizDataDb() {
        if (mBizDataDb == null) {
            mBizDataDb = new BizDataDb();
        }
        return mBizDataDb;
    }
}
