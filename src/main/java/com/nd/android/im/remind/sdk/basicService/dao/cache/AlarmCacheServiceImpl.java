/*
 * Keeps a process-wide, in-memory list of received alarms behind one eagerly created static
 * instance, matched by alarm ID while ignoring case. add replaces an existing entry with the same
 * ID by deleting it and then appending the new one. initCache swaps the whole content. The query
 * methods scan the list linearly, filtering by business code, status or ID. The list is a
 * CopyOnWriteArrayList, so each loop walks a snapshot and removing inside a for-each loop does not
 * throw. getAll hands out the live list itself, and most public methods are synchronized on the
 * instance.
 */
package com.nd.android.im.remind.sdk.basicService.dao.cache;

import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmCacheServiceImpl implements IAlarmCacheService {
    /**
     * The constructor is public, so code that calls new instead of getInstance gets its own
     * separate list.
     */
    private static AlarmCacheServiceImpl ourInstance = new AlarmCacheServiceImpl();
    private List<IReceiveAlarm> mAllAlarms = null;

    public static AlarmCacheServiceImpl getInstance() {
        return ourInstance;
    }

    public AlarmCacheServiceImpl() {
        mAllAlarms = new CopyOnWriteArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public synchronized List<IReceiveAlarm> getAll() {
        return mAllAlarms;
    }

    @Override
    public synchronized void add(IReceiveAlarm pAlarm) {
        if (pAlarm != null) {
            // Example: the cache holds an alarm with ID "A1" and an alarm with ID "a1" is added.
            // The match ignores case, so the old one is removed and the new one is appended, which
            // moves that ID to the end of the list.
            IReceiveAlarm exist = getByID(pAlarm.getAlarmID());
            if (exist == null) {
                mAllAlarms.add(pAlarm);
            } else {
                delete(exist);
                mAllAlarms.add(pAlarm);
            }
        }
    }

    /**
     * Called only from add, which already holds the lock. Returns null for an empty cache or an
     * empty ID, and otherwise returns the first match in list order.
     */
    private IReceiveAlarm getByID(String pAlarmID) {
        if (!mAllAlarms.isEmpty() && !TextUtils.isEmpty(pAlarmID)) {
            for (IReceiveAlarm alarm : mAllAlarms) {
                if (alarm.getAlarmID().equalsIgnoreCase(pAlarmID)) {
                    return alarm;
                }
            }
        }

        return null;
    }

    @Override
    public synchronized void delete(IReceiveAlarm pAlarm) {
        // Removes every entry whose ID matches ignoring case, not just the first. Removing while
        // looping works because the iterator reads a snapshot of the list.
        if (pAlarm != null && !TextUtils.isEmpty(pAlarm.getAlarmID())) {
            if (mAllAlarms != null) {
                for (IReceiveAlarm alarm : mAllAlarms) {
                    if (alarm.getAlarmID().equalsIgnoreCase(pAlarm.getAlarmID())) {
                        mAllAlarms.remove(alarm);
                    }
                }
            }
        }
    }

    @Override
    public synchronized void clear() {
        if (mAllAlarms != null) {
            mAllAlarms.clear();
        }
    }

    @Override
    public void deleteAll(String bizCode, String remindId) {
        // Both arguments must be non-empty or nothing is removed. Matching here is case-sensitive,
        // unlike the ID and business-code lookups elsewhere in this class.
        if (mAllAlarms != null) {
            if (!TextUtils.isEmpty(remindId) && !TextUtils.isEmpty(bizCode)) {
                for (IReceiveAlarm alarm : mAllAlarms) {
                    if (bizCode.equals(alarm.getBizCode())
                            && remindId.equals(alarm.getRemindID())) {
                        mAllAlarms.remove(alarm);
                    }
                }
            }
        }
    }

    @Override
    public synchronized void initCache(List<IReceiveAlarm> pAlarms) {
        // A null list leaves the current cache untouched; an empty list empties it.
        if (pAlarms != null) {
            mAllAlarms.clear();
            mAllAlarms.addAll(pAlarms);
        }
    }

    @Override
    public synchronized List<IReceiveAlarm> get(String pBizCode, String pStatus) {
        // Returns null when the cache is empty, but returns an empty list when the cache has
        // entries and none match, so callers must handle both.
        if (mAllAlarms != null && !mAllAlarms.isEmpty()) {
            List<IReceiveAlarm> result = new ArrayList<>();
            for (IReceiveAlarm alarm : mAllAlarms) {
                // Each cached alarm's business code and status are dereferenced here, so each is
                // expected to be non-null.
                if (alarm.getBizCode().equalsIgnoreCase(pBizCode)
                        && alarm.getStatus().equalsIgnoreCase(pStatus)) {
                    result.add(alarm);
                }
            }

            return result;
        }

        return null;
    }

    @Override
    public synchronized List<IReceiveAlarm> get(String pBizCode) {
        // Same null-versus-empty result rule as the two-argument lookup, filtering on business
        // code alone.
        if (mAllAlarms != null && !mAllAlarms.isEmpty()) {
            List<IReceiveAlarm> result = new ArrayList<>();
            for (IReceiveAlarm alarm : mAllAlarms) {
                if (alarm.getBizCode().equalsIgnoreCase(pBizCode)) {
                    result.add(alarm);
                }
            }

            return result;
        }

        return null;
    }

    @Override
    public synchronized IReceiveAlarm getByAlarmID(String pAlarmID) {
        // Public, locked counterpart of getByID.
        if (mAllAlarms != null && !mAllAlarms.isEmpty() && !TextUtils.isEmpty(pAlarmID)) {
            for (IReceiveAlarm alarm : mAllAlarms) {
                if (alarm.getAlarmID().equalsIgnoreCase(pAlarmID)) {
                    return alarm;
                }
            }
        }

        return null;
    }

}
