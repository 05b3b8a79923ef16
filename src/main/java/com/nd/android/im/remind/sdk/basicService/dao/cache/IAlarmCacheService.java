/*
 * Defines an in-memory alarm cache: initCache loads alarms, which can then be listed by business
 * code and optional status, looked up by alarm id, or removed.
 */
package com.nd.android.im.remind.sdk.basicService.dao.cache;

import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import java.util.List;

public interface IAlarmCacheService {
    List<IReceiveAlarm> getAll();
    void add(IReceiveAlarm pAlarm);
    void delete(IReceiveAlarm pAlarm);
    void clear();
    void deleteAll(String bizCode, String remindId);
    void initCache(List<IReceiveAlarm> pAlarms);
    List<IReceiveAlarm> get(String pBizCode, String pStatus);
    List<IReceiveAlarm> get(String pBizCode);
    IReceiveAlarm getByAlarmID(String pAlarmID);
}
