/*
 * Keeps one stored row for each message that carries a "Data-Biz" header, keyed by the message's
 * local id, with the header value and the conversation id beside it. createFromMsg builds that row
 * from a message, or returns null when there is nothing to store. After the table is created, the
 * table annotation runs BIZ_INDEX to index the biz and conversation columns.
 */
package com.nd.android.coresdk.databiz.bean;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.message.impl.IMMessage;

//消息业务数据
@Table(name = BizData.TABLE_NAME,
        execAfterTableCreated = BizData.BIZ_INDEX)
public class BizData {
    /**
     * Two CREATE INDEX statements joined by a semicolon, one on the biz column and one on the
     * conversation column, each with %s placeholders in the index name and table positions.
     */
    static final String BIZ_INDEX = "create index index_%s_biz" +
            " on %s (" + BizData.COLUMN_BIZ + ");" +
            "create index index_%s_conv" +
            " on %s (" + BizData.COLUMN_CONVERSATION_ID + ")";
    public static final String TABLE_NAME = "biz_data";
    public final static String COLUMN_BIZ = "biz";
    public final static String COLUMN_CONVERSATION_ID = "conversationId";
    public final static String COLUMN_LOCAL_MSG_ID = "localMsgId";

    @Column(column = COLUMN_BIZ)
    private String mBizData;
    @Column(column = COLUMN_CONVERSATION_ID)
    private String mConversationId;
    /**
     * The local message id is the key and is supplied, not generated, so each message has at most
     * one row here.
     */
    @Id
    @NotNull
    @NoAutoIncrement
    @Column(column = COLUMN_LOCAL_MSG_ID)
    private String mLocalMsgId;

    /**
     * Returns null for a null message or for a null or empty "Data-Biz" header; otherwise it
     * copies the header, the conversation id and the local id.
     */
    public static BizData createFromMsg(IMMessage pMessage) {
        if (pMessage == null) {
            return null;
        }

        String biz = pMessage.getHeader("Data-Biz");
        if (TextUtils.isEmpty(biz)) {
            return null;
        }

        BizData result = new BizData();
        result.mBizData = biz;
        result.mConversationId = pMessage.getConversationId();
        result.mLocalMsgId = pMessage.getLocalMsgID();
        return result;
    }


}
