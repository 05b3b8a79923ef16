/*
 * Declares the reads and changes of a business's received alarms, all as Observables: lists split
 * into running and finished, lookups by id, a reaction to a dispatched change, and adding or
 * deleting.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import com.nd.android.im.remind.appFactory.event.DispatchAlarmChanged;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;

import java.util.List;

import rx.Observable;

/**
 * The alarms of a business that the current user receives.
 */
public interface IReceivedAlarmList {
    Observable<List<IRecvRunningAlarm>> getRunning();

    Observable<List<IRecvFinishedAlarm>> getFinished();

    /**
     * Typed lookups let callers get an alarm already narrowed to the running or finished kind,
     * while get returns any kind.
     */
    Observable<IRecvRunningAlarm> getRunningByID(String pAlarmID);

    Observable<IRecvFinishedAlarm> getFinishByID(String pAlarmID);

    Observable<IReceiveAlarm> get(String pAlarmID);

    Observable<IReceiveAlarm> onAlarmChanged(String pAlarmID, DispatchAlarmChanged pChanged);

    Observable<Boolean> delete(IReceiveAlarm pAlarm);

    Observable<Boolean> add(IReceiveAlarm pAlarm);
}
