/*
 * Stores and reads MicroblogAutoSaveInfo records keyed by a string id, using the inherited ORM
 * methods. Saving replaces any row with the same id by deleting it before inserting. Reads catch
 * errors and yield null, and removal reports whether any row was deleted.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * Microblog auto save info data access object
 */
public class MicroblogAutoSaveDao extends OrmDao<MicroblogAutoSaveInfo, String> {

    /**
     * Fetch MicroblogAutoSaveInfo with its id
     *
     * @param id auto save info id
     * @return MicroblogAutoSaveInfo if found else null
     */
    public MicroblogAutoSaveInfo fetchById(String id) {
        MicroblogAutoSaveInfo microblogAutoSaveInfo = null;
        try {
            // Gives null both when no row matches and when the query throws, because the catch
            // leaves the initial null in place.
            microblogAutoSaveInfo = queryForId(id);
        } catch (Exception e) {
            Logger.e(MicroblogAutoSaveDao.class, e.getMessage());
            WeiboLogger.d("MicroblogAutoSaveDao", "fetchMicroblogInfoExt err:" + e.getMessage());
        }
        return microblogAutoSaveInfo;
    }

    public void saveAutoSave(MicroblogAutoSaveInfo microblogAutoSaveInfo){
        if (microblogAutoSaveInfo!=null){
            try {
                // Deleting by the same id first means saving one id twice leaves a single row
                // rather than two.
                deleteByPrimaryKey(microblogAutoSaveInfo.getId());
                insert(microblogAutoSaveInfo);
            } catch (Exception e) {
                e.printStackTrace();
                WeiboLogger.d("MicroblogAutoSaveDao", "insertMicroblogAutoSaveInfo err:" + e.getMessage());
            }
        }
    }

    public boolean removeById(String id){
        // Unlike the other methods, an exception from the delete is not caught here and reaches
        // the caller.
        return deleteByPrimaryKey(id) > 0;
    }

}
