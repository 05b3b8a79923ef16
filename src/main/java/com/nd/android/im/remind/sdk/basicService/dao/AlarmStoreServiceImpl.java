/*
 * Stores received alarms in two tiers: the database holds the data, and an in-memory cache is
 * built from it. Reads go to the cache first and refill it from the database when it is empty.
 * Writes go to the database; add then re-reads the saved row so the cached copy carries its local
 * key. Both services are created lazily on first use, and clear drops them so the next call
 * reopens them with the database path of the current user. Per-business lookups filter the full
 * list by biz code, then split it by running or finished alarm type.
 */
package com.nd.android.im.remind.sdk.basicService.dao;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.cache.AlarmCacheServiceImpl;
import com.nd.android.im.remind.sdk.basicService.dao.cache.IAlarmCacheService;
import com.nd.android.im.remind.sdk.basicService.dao.db.AlarmDatabaseHelper;
import com.nd.android.im.remind.sdk.basicService.dao.db.IAlarmDbService;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.AlarmEntity;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RecentNoAskEntity;
import com.nd.android.im.remind.sdk.basicService.dao.db.impl.AlarmDbServiceImpl;
import com.nd.android.im.remind.sdk.basicService.utils.DataConverter;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AlarmStoreServiceImpl implements IAlarmStoreService {

    /**
     * Null until first use and again after clear(); every method here reaches it through
     * getCacheService().
     */
    private IAlarmCacheService mCacheService = null;
    private IAlarmDbService mDbService = null;

    public AlarmStoreServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Built lazily; if construction throws, the failure is rethrown with its cause and the next call tries again.
     */
    @Override
    public IAlarmDbService getDbService() {
        if (mDbService == null) {
            try {
                // The path is read only here, so a later change of user is picked up only after
                // clear() resets this field.
                mDbService = new AlarmDbServiceImpl(BusinessConfig.getInstance().getContext(), BusinessConfig.getInstance().getDbPath());
            } catch (Exception e) {
                Log.e("remind", "open alarm db failed", e);
                throw new IllegalStateException("open alarm db failed", e);
            }
        }
        return mDbService;
    }

    private IAlarmCacheService getCacheService() {
        if (mCacheService == null) {
            mCacheService = new AlarmCacheServiceImpl();
        }
        return mCacheService;
    }

    @Override
    public void init(List<IReceiveAlarm> pList) {
        //DB是基础，Cache从DB中来，如果有一个初始数据，入到DB中，然后从DB初始化缓存
        if (pList != null && pList.size() > 0) {
            List<AlarmEntity> updateEntities = DataConverter.genEntityListFromAlarm(pList);
            for (AlarmEntity updateEntity : updateEntities) {
                // An incoming entry whose status matches Deleted, ignoring case, removes its row;
                // any other status saves or updates it.
                if (updateEntity.getStatus().equalsIgnoreCase(AlarmStatus.Deleted.getValue())) {
                    getDbService().deleteAlarm(updateEntity);
                } else {
                    getDbService().saveOrUpdateAlarm(updateEntity);
                }
            }
        }
        // The cache is rebuilt from the whole table, not from pList, so it also holds rows saved
        // earlier.
        List<AlarmEntity> allEntities = getDbService().getAllAlarm();
        List<IReceiveAlarm> allEvents = DataConverter.genAlarmListFromEntity(allEntities);
        getCacheService().initCache(allEvents);
    }

    @Override
    public List<IReceiveAlarm> getAll() {
        // An empty cache is treated like a missing one, so each call falls through to the database
        // while the cache holds nothing.
        List<IReceiveAlarm> result;
        //先从缓存中取
        if (getCacheService().getAll() != null && !getCacheService().getAll().isEmpty()) {
            result = getCacheService().getAll();
        } else {
            //如果缓存中为空，则从DB查询
            List<IReceiveAlarm> allAlarmFromDB = getAllBizAlarmFromDB();
            if (allAlarmFromDB == null || allAlarmFromDB.isEmpty()) {
                // Callers get null, never an empty list, when there are no alarms at all.
                result = null;
            } else {
                result = allAlarmFromDB;
                getCacheService().initCache(allAlarmFromDB);
            }
        }
        return result;
    }

    /**
     * 从数据库中获取到所有提醒数据
     */
    private List<IReceiveAlarm> getAllBizAlarmFromDB() {
        List<IReceiveAlarm> result;
        List<AlarmEntity> allAlarmFromDb = getDbService().getAllAlarm();
        if (allAlarmFromDb != null && allAlarmFromDb.size() > 0) {
            result = new ArrayList<IReceiveAlarm>();
            for (AlarmEntity alarmEntity : allAlarmFromDb) {
                BaseReceiveAlarm alarm = DataConverter.genAlarmFromEntity(alarmEntity);
                // Entities the converter cannot turn into an alarm are skipped; if all are
                // skipped, the empty list makes getAll return null as well.
                if (alarm != null) {
                    result.add(alarm);
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public List<IRecvRunningAlarm> getRunnings(String pBizCode) {
        List<IReceiveAlarm> bizAlarm = get(pBizCode);
        if (bizAlarm == null) {
            return null;
        }
        List<IRecvRunningAlarm> result = new ArrayList();
        for (IReceiveAlarm alarm : bizAlarm) {
            // A non-positive local id is only logged, and the alarm is still returned if it is a
            // running one.
            if (alarm.getAlarmLocalID() <= 0) {
                Log.e("remind", "getRunnings alarm local id error:" + alarm.getAlarmID() + " " + alarm.getStatus());
            }
            // The split is made by the object's type, not by its status string.
            if (alarm instanceof IRecvRunningAlarm) {
                result.add((IRecvRunningAlarm) alarm);
            }
        }
        return result;
    }

    @Override
    public List<IRecvFinishedAlarm> getFinished(String pBizCode) {
        List<IReceiveAlarm> bizAlarm = get(pBizCode);
        if (bizAlarm == null) {
            return null;
        }
        List<IRecvFinishedAlarm> result = new ArrayList();
        for (IReceiveAlarm alarm : bizAlarm) {
            if (alarm.getAlarmLocalID() <= 0) {
                Log.e("remind", "getFinished alarm local id error:" + alarm.getAlarmID() + " " + alarm.getStatus());
            }
            if (alarm instanceof IRecvFinishedAlarm) {
                result.add((IRecvFinishedAlarm) alarm);
            }
        }
        return result;
    }

    @Override
    public List<IReceiveAlarm> get(String pBizCode) {
        // Goes through getAll, so a call may load the cache from the database.
        List<IReceiveAlarm> allAlarms = getAll();
        return getAlarmFromList(allAlarms, pBizCode);
    }

    /**
     * Reads only the cache and never falls back to the database, so before init or getAll has
     * filled the cache, the result depends solely on the cache's own answer.
     */
    @Override
    public IReceiveAlarm getByAlarmID(String pAlarmID) {
        //从缓存中取
        return getCacheService().getByAlarmID(pAlarmID);
    }

    @Override
    public void add(IReceiveAlarm pAlarm) {
        // The cast means only BaseReceiveAlarm instances can be added; any other IReceiveAlarm
        // throws ClassCastException.
        if (pAlarm != null) {
            //加到DB
            AlarmEntity entity = DataConverter.genEntityFromAlarm((BaseReceiveAlarm) pAlarm);
            // The database write comes first so that the row re-read by alarm ID holds the local
            // key the cached copy needs.
            getDbService().saveOrUpdateAlarm(entity);
            //如果提醒是新的，然后取到带本地主键的对象
            IReceiveAlarm alarm = DataConverter.genAlarmFromEntity(getDbService().getAlarm(pAlarm.getAlarmID()));
            //加到Cache
            getCacheService().add(alarm);
        }


    }

    @Override
    public void delete(IReceiveAlarm pAlarm) {
        // The cache entry is removed before the row, and as in add, the alarm is cast to
        // BaseReceiveAlarm.
        if (pAlarm != null) {
            //删除Cache
            getCacheService().delete(pAlarm);
            //清除DB
            AlarmEntity entity = DataConverter.genEntityFromAlarm((BaseReceiveAlarm) pAlarm);
            getDbService().deleteAlarm(entity);
        }
    }

    @Override
    public void deleteAll(String bizCode, String remindId) {
        // A null or empty remindId deletes nothing, while bizCode is passed on unchecked to both
        // tiers.
        if (!TextUtils.isEmpty(remindId)) {
            //删除Cache
            getCacheService().deleteAll(bizCode, remindId);
            //清除DB
            getDbService().deleteAll(bizCode, remindId);
        }
    }

    @Override
    public RecentNoAskEntity getRecent(String pBiz, Long pUid, String pUserType) {
        // Recent entries bypass the cache and go straight to the database.
        return getDbService().getRecent(pBiz, pUid, pUserType);
    }

    @Override
    public boolean deleteRecent(String pBiz, Long pUid, String pUserType) {
        return getDbService().deleteRecent(pBiz, pUid, pUserType);
    }

    @Override
    public boolean saveOrUpdateRecent(String pBiz, Long pUid, String pUserType, long pAddTime) {
        return getDbService().saveOrUpateRecent(pBiz, pUid, pUserType, pAddTime);
    }

    @Override
    public void clear() {
        // Dropping both references makes the next call rebuild the cache and reopen the database,
        // using the path of whoever is signed in by then.
        mCacheService = null;
        mDbService = null;
        AlarmDatabaseHelper.clear();
    }

    /**
     * 从提醒列表中，把指定业务类型的提取出来
     * 这里内部使用一种IReceiveAlarm类型
     */
    private List<IReceiveAlarm> getAlarmFromList(List<IReceiveAlarm> pAlarmList, String pBizCode) {
        List<IReceiveAlarm> result;
        if (pAlarmList != null && pAlarmList.size() > 0) {
            result = new ArrayList<IReceiveAlarm>();
            for (IReceiveAlarm alarm : pAlarmList) {
                // Matching ignores case: code "a" keeps alarms with biz codes "A" and "a" but not
                // "B". A null pBizCode matches nothing and gives an empty list rather than null.
                if (alarm.getBizCode().equalsIgnoreCase(pBizCode)) {
                    result.add(alarm);
                }
            }
        } else {
            // A null or empty input list yields null, which get, and through it getRunnings and
            // getFinished, pass on.
            result = null;
        }
        return result;
    }

    private List<IReceiveAlarm> getAlarmFromList(List<IReceiveAlarm> pAlarmList, String pBizCode, String pStatus) {
        List<IReceiveAlarm> result;
        if (pAlarmList != null && pAlarmList.size() > 0) {
            result = new ArrayList<IReceiveAlarm>();
            for (IReceiveAlarm alarm : pAlarmList) {
                if (alarm.getBizCode().equalsIgnoreCase(pBizCode) && alarm.getStatus().equalsIgnoreCase(pStatus)) {
                    result.add(alarm);
                }
            }
        } else {
            result = null;
        }
        return result;
    }
}
