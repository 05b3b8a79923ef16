/*
 * Ties one extension name to the database operations on BizExt. forExt makes a new instance for
 * each call, and that instance holds only the name.
 */
package com.nd.android.coresdk.databiz.bizExt;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.message.impl.IMMessage;

class BizExtOperator {
    private String mName;

    static BizExtOperator forExt(String extName) {
        return new BizExtOperator(extName);
    }

    private BizExtOperator(String name) {
        mName = name;
    }

    BizExt saveValue(IMMessage pMessage, String value) {
        BizExt bizExt = new BizExt(mName, pMessage);
        bizExt.setValue(value);
        BizExtDb.getInstance().saveOrUpdate(bizExt);

        return bizExt;
    }

    /**
     * Builds a BizExt with the same name, conversation and local id that saveValue would use, so
     * the delete aims at that row; the value stays null.
     */
    void removeValue(IMMessage pMessage) {
        BizExt bizExt = new BizExt(mName, pMessage);
        BizExtDb.getInstance().delete(bizExt);
    }

    /**
     * Filters by local message id and name only, not conversation, and returns the first match; an
     * empty or null id returns null without a query.
     */
    BizExt findByMsgId(String localMsgId) {
        if (TextUtils.isEmpty(localMsgId)) {
            return null;
        }

        WhereBuilder builder = WhereBuilder.b(BizExt.COLUMN_LOCAL_MSG_ID, "=", localMsgId).and(BizExt.COLUMN_EXT_NAME, "=", mName);
        return BizExtDb.getInstance().findFirstBySelector(Selector.from(BizExt.class).where(builder));
    }
}
