/*
 * Public entry point for named extension values. Saves write to the database through
 * BizExtOperator and then put the result in BizExtCache. Reads try the cache first and, on a miss,
 * query the database and cache what they find. Deletes remove the cache entry and the database
 * row.
 */
package com.nd.android.coresdk.databiz.bizExt;

import android.support.annotation.Nullable;

import com.nd.android.coresdk.message.impl.IMMessage;

public class BizExtManager {
    /**
     * Any null argument is ignored. saveValue can still throw IllegalArgumentException when the
     * name is empty or the message has no conversation id.
     */
    public static void save(String pName, IMMessage pMessage, String value) {
        if (pName == null || pMessage == null || value == null) {
            return;
        }
        BizExtOperator operator = BizExtOperator.forExt(pName);
        BizExt bizExt = operator.saveValue(pMessage, value);
        putCache(pName, pMessage.getLocalMsgID(), bizExt);
    }

    /**
     * The message must not be null, because its local id is read before any check. The cache entry
     * is dropped first, then the row.
     */
    public static void delete(String pName, IMMessage pMessage) {
        removeFromCache(pName, pMessage.getLocalMsgID());
        BizExtOperator operator = BizExtOperator.forExt(pName);
        operator.removeValue(pMessage);
    }

    /**
     * Clears every extension of the message, first in the database, then in the cache by substring
     * match.
     */
    public static void delete(IMMessage pMessage) {
        if(pMessage == null) {
            return;
        }
        //remove in db
        BizExtDb.getInstance().deleteByLocalMsgId(pMessage.getLocalMsgID());

        //remove in cache
        BizExtCache.getInstance().removeAll(pMessage.getLocalMsgID());
    }

    /**
     * When the database has no row, putCache drops the null, so later reads of the same key query
     * the database again.
     */
    @Nullable
    public static BizExt get(String pName, String pLocalMsgId) {
        if (pName == null || pLocalMsgId == null) {
            return null;
        }
        BizExt bizExt = BizExtCache.getInstance().get(pName, pLocalMsgId);
        if (bizExt == null) {
            BizExtOperator operator = BizExtOperator.forExt(pName);
            bizExt = operator.findByMsgId(pLocalMsgId);
            putCache(pName, pLocalMsgId, bizExt);
        }

        return bizExt;
    }

    private static void removeFromCache(String pName, String pLocalMsgId) {
        if (pName == null || pLocalMsgId == null) {
            return;
        }
        BizExtCache.getInstance().remove(pName, pLocalMsgId);
    }

    private static void putCache(String pName, String pLocalMsgId, BizExt pData) {
        BizExtCache.getInstance().save(pName, pLocalMsgId, pData);
    }
}
