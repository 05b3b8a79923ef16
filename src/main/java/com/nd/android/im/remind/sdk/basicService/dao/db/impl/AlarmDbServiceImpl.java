/*
 * Persists alarms and "recent no-ask" records through two ORMLite runtime DAOs taken from
 * AlarmDatabaseHelper for the given file path. An alarm row is identified by its event_id column,
 * and a recent record by the biz_code, uid and user_type triple. The save methods first look up an
 * existing row and copy its generated id, so the following update overwrites that row instead of
 * inserting a duplicate. Apart from getAllAlarm, each method calls UserCenterUtils.checkMainThread
 * before touching the database. RuntimeExceptionDao rethrows SQL failures as runtime exceptions,
 * while the delete-builder paths catch SQLException and report false.
 */
package com.nd.android.im.remind.sdk.basicService.dao.db.impl;

import android.content.Context;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nd.android.im.remind.sdk.basicService.dao.db.AlarmDatabaseHelper;
import com.nd.android.im.remind.sdk.basicService.dao.db.IAlarmDbService;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.AlarmEntity;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RecentNoAskEntity;
import com.nd.android.im.remind.sdk.utils.UserCenterUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmDbServiceImpl implements IAlarmDbService {

    private RuntimeExceptionDao<AlarmEntity, Long> mAlarmDao = null;
    private RuntimeExceptionDao<RecentNoAskEntity, Long> mRecentDao = null;
    private Dao<AlarmEntity, Long> mDao = null;

    /**
     * Both DAOs come from the helper obtained for the same context and file path.
     */
    public AlarmDbServiceImpl(Context pContext, String pFilePath) throws SQLException {
        mAlarmDao = AlarmDatabaseHelper.getHelper(pContext, pFilePath).getAlarmDao();
        mRecentDao = AlarmDatabaseHelper.getHelper(pContext, pFilePath).getRecentNoAskDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<AlarmEntity> getAllAlarm() {
        return mAlarmDao.queryForAll();
    }

    @Override
    public List<AlarmEntity> getAlarm(String pBiz, String pStatus) {
        Log.d("REMIND_BUSINESS", "getAlarm:alarm:db: " + pBiz + "," + pStatus);

        UserCenterUtils.checkMainThread();
        // Keys are column names and every pair must match; queryForFieldValuesArgs passes the
        // values as bound arguments.
        Map<String, Object> arg = new HashMap<>();
        arg.put("biz_code", pBiz);
        arg.put("status", pStatus);
        return mAlarmDao.queryForFieldValuesArgs(arg);
    }

    @Override
    public AlarmEntity getAlarm(String pAlarmID) {
        Log.d("REMIND_BUSINESS", "getAlarm:alarm:db: " + pAlarmID);

        UserCenterUtils.checkMainThread();
        Map<String, Object> arg = new HashMap<>();
        arg.put("event_id", pAlarmID);
        List<AlarmEntity> list = mAlarmDao.queryForFieldValuesArgs(arg);
        // event_id can match several rows; only the first is returned, and null is returned when
        // there is none.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    public boolean saveOrUpdateAlarmList(List<AlarmEntity> pEntities) {
        Log.d("REMIND_BUSINESS", "saveOrUpdateAlarmList:alarm:db: " + pEntities);

        UserCenterUtils.checkMainThread();

        // Returns false only for a null or empty list. Otherwise it returns true, since
        // saveOrUpdateAlarm always returns true.
        if (pEntities != null && !pEntities.isEmpty()) {
            for (AlarmEntity entity : pEntities) {
                saveOrUpdateAlarm(entity);
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean saveOrUpdateAlarm(AlarmEntity pEntity) {
        Log.d("REMIND_BUSINESS",
                "saveOrUpdateAlarm:alarm:db: " + pEntity.getBizCode() + "," + pEntity.getRemindID()
                        + "," + pEntity.getStatus());

        UserCenterUtils.checkMainThread();
        // Example: if no row has event_id "e1", create inserts the entity and assigns its id. If a
        // row with id 7 has it, the entity takes id 7 and update rewrites that row. This nested
        // call logs and runs the thread check a second time.
        AlarmEntity exist = getAlarm(pEntity.getEventID());
        if (exist == null) {
            mAlarmDao.create(pEntity);
        } else {
            pEntity.setId(exist.getId());
            mAlarmDao.update(pEntity);
        }
        return true;
    }

    @Override
    public boolean deleteAlarm(AlarmEntity pEntity) {
        Log.d("REMIND_BUSINESS", "deleteAlarm:alarm:db: " + pEntity.getBizCode() + "," + pEntity.getRemindID());

        UserCenterUtils.checkMainThread();
        DeleteBuilder<AlarmEntity, Long> deleteBuilder = mAlarmDao.deleteBuilder();
        try {
            // Deletes every row with this event_id. Returns true once the statement runs and false
            // only on SQLException.
            deleteBuilder.where().eq("event_id", pEntity.getEventID());
            deleteBuilder.delete();
            return true;
        } catch (SQLException pE) {
            ThrowableExtension.printStackTrace(pE);
        }

        return false;
    }

    @Override
    public boolean deleteAll(String bizCode, String remindId) {
        Log.d("REMIND_BUSINESS", "deleteAll:alarm:db: " + bizCode + "," + remindId);

        UserCenterUtils.checkMainThread();
        DeleteBuilder<AlarmEntity, Long> deleteBuilder = mAlarmDao.deleteBuilder();
        try {
            // Both remind_id and biz_code must match, and the values are used as given with no
            // emptiness check.
            deleteBuilder.where().eq("remind_id", remindId)
                    .and().eq("biz_code", bizCode);
            deleteBuilder.delete();
            return true;
        } catch (SQLException pE) {
            ThrowableExtension.printStackTrace(pE);
        }
        return false;
    }

    @Override
    public void clearAlarm() {
        Log.d("REMIND_BUSINESS", "clearAlarm:alarm:db: ");

        UserCenterUtils.checkMainThread();
        // Loads every row and then deletes them one at a time by id, issuing one delete per row.
        List<AlarmEntity> list = mAlarmDao.queryForAll();
        for (AlarmEntity entity : list) {
            mAlarmDao.deleteById(entity.getId());
        }
    }

    @Override
    public List<RecentNoAskEntity> getAllRecent() {
        Log.d("REMIND_BUSINESS", "getAllRecent:alarm:db: ");
        UserCenterUtils.checkMainThread();
        return mRecentDao.queryForAll();
    }

    @Override
    public RecentNoAskEntity getRecent(String pBiz, Long pUid, String pUserType) {
        Log.d("REMIND_BUSINESS", "getRecent:alarm:db: " + pBiz);

        UserCenterUtils.checkMainThread();
        Map<String, Object> arg = new HashMap<>();
        arg.put("biz_code", pBiz);
        arg.put("uid", pUid);
        arg.put("user_type", pUserType);
        List<RecentNoAskEntity> list = mRecentDao.queryForFieldValuesArgs(arg);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    @Override
    public boolean saveOrUpateRecent(String pBiz, Long pUid, String pUserType, long pTime) {
        Log.d("REMIND_BUSINESS", "saveOrUpateRecent:alarm:db: " + pBiz);

        UserCenterUtils.checkMainThread();
        // A fresh entity is built instead of the loaded one being edited, so on update the row
        // takes exactly these four values plus the existing id.
        RecentNoAskEntity entity = new RecentNoAskEntity();
        entity.setBizCode(pBiz);
        entity.setUserID(pUid);
        entity.setUserType(pUserType);
        entity.setAddTime(pTime);

        RecentNoAskEntity exist = getRecent(pBiz, pUid, pUserType);
        if (exist == null) {
            mRecentDao.create(entity);
        } else {
            entity.setId(exist.getId());
            mRecentDao.update(entity);
        }
        return true;
    }

    @Override
    public boolean deleteRecent(String pBiz, Long pUid, String pUserType) {
        Log.d("REMIND_BUSINESS", "deleteRecent:alarm:db: " + pBiz);

        UserCenterUtils.checkMainThread();
        RecentNoAskEntity entity = getRecent(pBiz, pUid, pUserType);
        if (entity != null) {
            mRecentDao.delete(entity);
        }

        // Returns true whether or not a matching record existed.
        return true;
    }

    @Override
    public void clearRecent() {
        Log.d("REMIND_BUSINESS", "clearRecent:alarm:db: ");

        UserCenterUtils.checkMainThread();
        // Same row-by-row deletion as clearAlarm, applied to the recent table.
        List<RecentNoAskEntity> list = mRecentDao.queryForAll();
        for (RecentNoAskEntity entity : list) {
            mRecentDao.deleteById(entity.getId());
        }
    }
}
