/*
 * Declares reads of a business's created alarms as Observables, split into running and finished,
 * along with add and delete calls that return a plain Boolean.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import com.nd.android.im.remind.appFactory.event.DispatchAlarmChanged;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;

import java.util.List;

import rx.Observable;

/**
 * The alarms of a business that the current user created for others.
 */
public interface ICreatedAlarmList {
    Observable<List<ICreateRunningAlarm>> getRunning();

    Observable<List<ICreateFinishedAlarm>> getFinished();

    Observable<ICreateAlarm> get(String pAlarmID);

    /**
     * Reacts to a dispatched change for one alarm id and emits the resulting alarm.
     */
    Observable<ICreateAlarm> onAlarmChanged(String pAlarmID, DispatchAlarmChanged pChanged);

    Boolean delete(ICreateAlarm pAlarm);

    Boolean add(ICreateAlarm pAlarm);

    /**
     * Clears the alarms that this list holds.
     */
    void clear();
}
