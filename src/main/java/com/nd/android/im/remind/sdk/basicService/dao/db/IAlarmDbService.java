/*
 * Declares the local storage of received alarms and of recently let-through users, both kept in
 * AlarmDatabaseHelper's tables. Save, update and delete calls report success as a boolean, while
 * the two clear calls return nothing. A recent-user row is addressed by business, user ID and user
 * type together.
 */
package com.nd.android.im.remind.sdk.basicService.dao.db;

import com.nd.android.im.remind.sdk.basicService.dao.db.data.AlarmEntity;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RecentNoAskEntity;
import java.util.List;

public interface IAlarmDbService {
    List<AlarmEntity> getAllAlarm();
    List<AlarmEntity> getAlarm(String pBiz, String pStatus);
    AlarmEntity getAlarm(String pAlarmID);
    boolean saveOrUpdateAlarmList(List<AlarmEntity> pEntities);
    boolean saveOrUpdateAlarm(AlarmEntity pEntity);
    boolean deleteAlarm(AlarmEntity pEntity);
    boolean deleteAll(String bizCode, String remindId);
    void clearAlarm();
    List<RecentNoAskEntity> getAllRecent();
    RecentNoAskEntity getRecent(String pBiz, Long pUid, String pUserType);
    boolean saveOrUpateRecent(String pBiz, Long pUid, String pUserType, long pTime);
    boolean deleteRecent(String pBiz, Long pUid, String pUserType);
    void clearRecent();
}
