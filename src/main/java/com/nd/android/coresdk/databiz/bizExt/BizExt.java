/*
 * Holds one named extension value attached to one message in the biz_ext table. Its string id
 * joins name, conversation id and local message id, so saving the same name for the same message
 * again produces the same id. After table creation, BIZ_EXT_INDEX adds indexes for lookup by name,
 * value and conversation, by message, and by conversation.
 */
package com.nd.android.coresdk.databiz.bizExt;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.message.impl.IMMessage;

@Table(name = BizExt.TABLE_NAME,
        execAfterTableCreated = BizExt.BIZ_EXT_INDEX
)
public class BizExt {
    /**
     * Three statements: a composite index on (name, value, conversationId), one on localMsgId and
     * one on conversationId, each with %s placeholders.
     */
    static final String BIZ_EXT_INDEX = "create index index_%s" +
            " on %s (" + BizExt.COLUMN_EXT_NAME + "," + BizExt.COLUMN_EXT_VALUE + ","+ BizExt.COLUMN_CONVERSATION_ID +");" +
            "create index index_%s_msg" +
            " on %s (" + BizExt.COLUMN_LOCAL_MSG_ID +");" +
            "create index index_%s_conv" +
            " on %s (" + BizExt.COLUMN_CONVERSATION_ID +");";
    public static final String TABLE_NAME = "biz_ext";
    public final static String COLUMN_LOCAL_MSG_ID = "localMsgId";
    public static final String COLUMN_CONVERSATION_ID = "conversationId";
    public static final String COLUMN_EXT_NAME = "name";
    private static final String COLUMN_EXT_VALUE = "value";


    /**
     * Filled only by the two-argument constructor; the no-argument constructor leaves it null.
     */
    @Id
    @Column(column = "ID")
    @NoAutoIncrement
    @NotNull
    private String mId;
    @Column(column = COLUMN_LOCAL_MSG_ID)
    @NotNull
    private String mLocalMsgId;
    @Column(column = COLUMN_CONVERSATION_ID)
    @NotNull
    private String mConversationId;
    @Column(column = COLUMN_EXT_NAME)
    @NotNull
    private String mName;
    @Column(column = COLUMN_EXT_VALUE)
    private String mValue;

    /**
     * Throws IllegalArgumentException for an empty name, a null message or a null conversation id.
     * The local id is not checked, so a null one becomes the text "null" in mId. Example: name
     * "read", conversation "c1", local id "m9" give the id "read_c1_m9".
     */
    public BizExt(String pName, IMMessage pMessage) {
        if (TextUtils.isEmpty(pName)) {
            throw new IllegalArgumentException("ext name can't be null");
        }

        if (pMessage == null) {
            throw new IllegalArgumentException("message can't be null");
        }

        mConversationId = pMessage.getConversationId();
        if (mConversationId == null) {
            throw new IllegalArgumentException("conversation id can't be null");
        }

        mName = pName;
        mLocalMsgId = pMessage.getLocalMsgID();
        mId = mName + "_" + mConversationId + "_" + mLocalMsgId;
    }

    /**
     * Leaves every field null; mValue can then be set only through setValue.
     */
    public BizExt() {

    }

    public void setValue(String pValue) {
        mValue = pValue;
    }

    public String getValue() {
        return mValue;
    }
}
