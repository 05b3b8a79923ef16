/*
 * Keeps one business's created alarms in memory behind the object's own lock. Null means the list
 * was never loaded, which differs from an empty list. Reads and whole-list writes copy the list,
 * so callers never hold the internal one.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The created alarms of one business in memory (null till they were read from the server).
 */
public class CreateAlarmCache {
    private List<ICreateAlarm> mAllCreated = null;

    public synchronized List<ICreateAlarm> getAllCreatedList() {
        return mAllCreated == null ? null : new ArrayList<>(mAllCreated);
    }

    public synchronized void setAllCreatedList(List<ICreateAlarm> pAlarms) {
        // The argument must not be null, since it is copied.
        mAllCreated = new ArrayList<>(pAlarms);
    }

    /** replaces the alarm of the same id (or adds it) */
    public synchronized void add(ICreateAlarm pAlarm) {
        if (mAllCreated == null) {
            mAllCreated = new ArrayList<>();
        }
        // Ids are compared ignoring case, and every match is dropped before the new alarm is
        // added.
        remove(pAlarm.getAlarmID());
        mAllCreated.add(pAlarm);
    }

    public synchronized void delete(ICreateAlarm pAlarm) {
        if (mAllCreated != null) {
            remove(pAlarm.getAlarmID());
        }
    }

    public synchronized void clear() {
        mAllCreated = null;
    }

    /**
     * Callers must hold the lock and make sure the list is not null.
     */
    private void remove(String pAlarmID) {
        Iterator<ICreateAlarm> iterator = mAllCreated.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAlarmID().equalsIgnoreCase(pAlarmID)) {
                iterator.remove();
            }
        }
    }
}
