/*
 * Rows are grouped by uid. A read restores each row's in-memory form through restoreFromStore. A
 * write deletes that uid's rows and inserts the new ones after prepareToStore(uid). Errors are
 * printed, not thrown.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

/**
 * The local copy of what the current user praised (the "liked mine" list), replaced on each pull
 * refresh.
 */
public class InteractionDao extends OrmDao<CmtIrtInterCurUserObjectExt, Long> {

    public List<CmtIrtInterCurUserObjectExt> queryInteractions(long uid) {
        try {
            List<CmtIrtInterCurUserObjectExt> list = query("uid", uid);
            if (list != null) {
                for (CmtIrtInterCurUserObjectExt item : list) {
                    item.restoreFromStore();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query gives null, the same as an empty store can, so callers must handle
            // null.
            return null;
        }
    }

    public void saveInteractions(List<CmtIrtInterCurUserObjectExt> list, long uid) {
        try {
            List<CmtIrtInterCurUserObjectExt> old = query("uid", uid);
            if (old != null) {
                for (CmtIrtInterCurUserObjectExt item : old) {
                    delete(item);
                }
            }
            for (CmtIrtInterCurUserObjectExt item : list) {
                // prepareToStore runs before insert so each row carries the uid that
                // queryInteractions later filters on.
                item.prepareToStore(uid);
                insert(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
