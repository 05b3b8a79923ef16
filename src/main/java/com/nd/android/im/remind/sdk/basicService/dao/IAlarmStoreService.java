/*
 * Defines the store of received alarms. AlarmSynchronizer passes changed server alarms to init and
 * reads single alarms by id, and RemindServiceFactory calls clear at sign-out. It also exposes its
 * alarm database service and keeps recent records keyed by business code, user id and user type.
 */
package com.nd.android.im.remind.sdk.basicService.dao;

import com.nd.android.im.remind.sdk.basicService.dao.db.IAlarmDbService;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RecentNoAskEntity;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import java.util.List;

public interface IAlarmStoreService {
    IAlarmDbService getDbService();
    /**
     * Receives the batch of alarms changed in one sync, possibly empty.
     */
    void init(List<IReceiveAlarm> pList);
    List<IReceiveAlarm> getAll();
    List<IRecvRunningAlarm> getRunnings(String pBizCode);
    List<IRecvFinishedAlarm> getFinished(String pBizCode);
    List<IReceiveAlarm> get(String pBizCode);
    IReceiveAlarm getByAlarmID(String pAlarmID);
    void add(IReceiveAlarm pAlarm);
    void delete(IReceiveAlarm pAlarm);
    void deleteAll(String bizCode, String remindId);
    RecentNoAskEntity getRecent(String pBiz, Long pUid, String pUserType);
    boolean deleteRecent(String pBiz, Long pUid, String pUserType);
    boolean saveOrUpdateRecent(String pBiz, Long pUid, String pUserType, long pAddTime);
    void clear();
}
