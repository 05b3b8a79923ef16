/*
 * Database operator for biz_ext rows, shared through Instance.get. It adds bulk deletes by local
 * message id and by conversation id; a null id makes either delete do nothing.
 */
package com.nd.android.coresdk.databiz.bizExt;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.CommonIMDbOperator;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;

public class BizExtDb extends CommonIMDbOperator<BizExt> implements Removable{
    private BizExtDb() {}

    public static BizExtDb getInstance() {
        return Instance.get(BizExtDb.class);
    }

    /**
     * Deletes every extension row of the message, whatever its name. The cache is left alone, so
     * callers must clear it themselves, as BizExtManager.delete(IMMessage) does.
     */
    public void deleteByLocalMsgId(String pLocalMsgId) {
        if (pLocalMsgId != null) {
            WhereBuilder builder = WhereBuilder.b(BizExt.COLUMN_LOCAL_MSG_ID , "=", pLocalMsgId);
            this.deleteByBuilder(builder);
        }
    }

    public void deleteByConversationId(String pConversationId) {
        if (pConversationId != null) {
            WhereBuilder builder = WhereBuilder.b(BizExt.COLUMN_CONVERSATION_ID , "=", pConversationId);
            this.deleteByBuilder(builder);
        }
    }

}
