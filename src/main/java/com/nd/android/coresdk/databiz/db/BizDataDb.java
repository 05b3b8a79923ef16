/*
 * Database operator for biz_data rows. Its constructor sets the table name, and
 * deleteByConversationId removes every row of a conversation, doing nothing when the id is null.
 */
package com.nd.android.coresdk.databiz.db;

import com.nd.android.coresdk.common.orm.CommonIMDbOperator;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.databiz.bean.BizData;

public class BizDataDb extends CommonIMDbOperator<BizData> {
    public BizDataDb() {
        this.mTableName = BizData.TABLE_NAME;
    }

    public void deleteByConversationId(String pConversationId) {
        if (pConversationId != null) {
            WhereBuilder builder = WhereBuilder.b(BizData.COLUMN_CONVERSATION_ID , "=", pConversationId);
            this.deleteByBuilder(builder);
        }
    }
}
