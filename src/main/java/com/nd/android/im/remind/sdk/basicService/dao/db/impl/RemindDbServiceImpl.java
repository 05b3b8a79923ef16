/*
 * Stores remind records through one ORMLite runtime DAO from AlarmDatabaseHelper. Reads filter by
 * biz_code plus sender or receiver with offset and limit paging, or look up a single row by
 * remind_id. The paging queries catch any exception and return null, and delete reports false on
 * failure. Unlike the other methods, saveOrUpdate, delete and the remind-id lookups do not call
 * the thread check.
 */
package com.nd.android.im.remind.sdk.basicService.dao.db.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.android.im.remind.sdk.basicService.dao.db.AlarmDatabaseHelper;
import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RemindEntity;
import com.nd.android.im.remind.sdk.utils.UserCenterUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindDbServiceImpl implements IRemindDbService {

    private RuntimeExceptionDao<RemindEntity, Long> mDao = null;

    public RemindDbServiceImpl(Context pContext, String pFilePath) throws SQLException {
        mDao = AlarmDatabaseHelper.getHelper(pContext, pFilePath).getRemindDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<RemindEntity> getBySender(String pBizCode, long pSender, int pOffset, int pLimit) {
        Log.d("REMIND_BUSINESS", "getBySender:remind:db: " + pBizCode + "," + pSender);

        UserCenterUtils.checkMainThread();

        List<RemindEntity> list = null;
        try {
            // Offset skips pOffset matching rows and limit caps the page. Example: offset 20 and
            // limit 10 give the 21st to 30th matches, in whatever order the database returns since
            // no ordering is set.
            QueryBuilder<RemindEntity, Long> queryBuilder = mDao.queryBuilder()
                    .offset((long) pOffset).limit((long) pLimit);
            queryBuilder.where().eq("biz_code", pBizCode).and().eq("sender", pSender);

            list = queryBuilder.query();
        } catch (Exception pE) {
            ThrowableExtension.printStackTrace(pE);
        }

        return list;
    }

    @Override
    public List<RemindEntity> getByReceiver(String pBizCode, long pRecver, int pOffset, int pLimit) {
        Log.d("REMIND_BUSINESS", "getBySender:remind:db: " + pBizCode + "," + pRecver);

        UserCenterUtils.checkMainThread();

        List<RemindEntity> list = null;
        try {
            QueryBuilder<RemindEntity, Long> queryBuilder = mDao.queryBuilder()
                    .offset((long) pOffset).limit((long) pLimit);
            // Identical to getBySender except that it filters on the receiver column.
            queryBuilder.where().eq("biz_code", pBizCode).and().eq("receiver", pRecver);

            list = queryBuilder.query();
        } catch (Exception pE) {
            ThrowableExtension.printStackTrace(pE);
        }

        return list;
    }

    @Override
    public Boolean saveOrUpdate(RemindEntity pEntity) {
        Log.d("REMIND_BUSINESS",
                "saveOrUpdate:remind:db: " + pEntity.getBizCode() + "," + pEntity.getRemindID());
        // createOrUpdate decides by the entity's id: it inserts when the id is absent or not yet
        // stored, and updates otherwise. Matching is by id, not by remind_id.
        mDao.createOrUpdate(pEntity);
        return true;
    }

    @Override
    public Boolean delete(String pRemindId) {
        Log.d("REMIND_BUSINESS", "delete:remind:db: " + pRemindId);

        try {
            DeleteBuilder<RemindEntity, Long> deleteBuilder = mDao.deleteBuilder();
            // Removes every row carrying this remind_id. Returns true when the statement completes
            // and false on any exception.
            deleteBuilder.where().eq("remind_id", pRemindId);
            deleteBuilder.delete();
        } catch (Exception pE) {
            ThrowableExtension.printStackTrace(pE);
            return false;
        }

        return true;
    }

    @Override
    public RemindEntity getByRemindID(String pRemindId) {
        Log.d("REMIND_BUSINESS", "getByRemindID:remind:db: " + pRemindId);

        // A null or empty ID returns null without querying. get below runs the same query without
        // this check.
        if (!TextUtils.isEmpty(pRemindId)) {
            Map<String, Object> arg = new HashMap<>();
            arg.put("remind_id", pRemindId);
            List<RemindEntity> list = mDao.queryForFieldValuesArgs(arg);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }

        return null;
    }

    @Override
    public RemindEntity get(String pRemindID) {
        Log.d("REMIND_BUSINESS", "get:remind:db: " + pRemindID);

        Map<String, Object> arg = new HashMap<>();
        arg.put("remind_id", pRemindID);
        List<RemindEntity> list = mDao.queryForFieldValuesArgs(arg);
        // Returns the first of possibly several rows with this remind_id, or null when there are
        // none.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

}
