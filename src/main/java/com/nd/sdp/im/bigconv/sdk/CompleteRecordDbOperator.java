/*
 * Reads and writes BigConvCompleteRecord rows in the "big_conv_complete" table through the default
 * IM database utilities. Database exceptions are logged through ErrorUtils and not rethrown, so
 * callers cannot tell a failed read from a missing row.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.imapp.fix.Hack;

public class CompleteRecordDbOperator {
    public CompleteRecordDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public static BigConvCompleteRecord getCompleteRecord(@NonNull String pConversationId) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        BigConvCompleteRecord result = null;
        try {
            // The row is matched on its id column equal to the conversation id, and only the first
            // match is returned. A null result means either no row or a database error.
            Selector selector = Selector.from(BigConvCompleteRecord.class).where("id", "=", pConversationId);
            result = dbUtils.findFirst(selector, "big_conv_complete");
        } catch (DbException pE) {
            ErrorUtils.logger("getCompleteRecord", pE);
        }
        return result;
    }

    static void saveCompleteRecord(@NonNull BigConvCompleteRecord pRecord) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            // saveOrUpdate inserts a new row or updates the existing one. A failure is only
            // logged, so the caller continues as if the record were saved.
            dbUtils.saveOrUpdate(pRecord, "big_conv_complete");
        } catch (DbException pE) {
            ErrorUtils.logger("saveCompleteRecord", pE);
        }
    }
}
