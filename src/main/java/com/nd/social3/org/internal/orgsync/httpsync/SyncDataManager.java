/*
 * Tracks the pending work of one HTTP org sync as a single shared instance: the node IDs whose
 * child nodes, and those whose users, are still queued, a duplicate-free list of org IDs, and a
 * stop flag. UpdateNodeTask registers each child node with putNode and each user sync with putUser
 * just before queuing the matching task, and removeNode and removeUser take entries out again.
 * isEmpty reports whether both pending maps are drained. Running tasks poll isStopRunning, so
 * stopRunning ends the tree walk at its next check.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncDataManager {

    /**
     * Sentinel marking "not created yet", so the check never depends on a null value.
     */
    private static final Object UNINITIALIZED = new Object();
    private static volatile Object sInstance = UNINITIALIZED;
    private static final Object mLock = new Object();

    /**
     * Double-checked locking: the volatile field is read once into a local variable, and the
     * instance is created under the class lock only while the sentinel is still there.
     */
    public static SyncDataManager instance() {
        Object localInstance = sInstance;
        if (localInstance == UNINITIALIZED) {
            synchronized (SyncDataManager.class) {
                localInstance = sInstance;
                if (localInstance == UNINITIALIZED) {
                    localInstance = new SyncDataManager();
                    sInstance = localInstance;
                }
            }
        }
        return (SyncDataManager) localInstance;
    }

    /**
     * Each key maps to itself, so these maps work as sets of pending IDs; putting the same ID
     * twice still leaves one entry.
     */
    private Map<Long, Long> mUserUpdateMap = new HashMap<Long, Long>();
    private Map<Long, Long> mNodeUpdateMap = new HashMap<Long, Long>();
    /**
     * Volatile so a stop set on one thread is seen by tasks running on pool threads.
     */
    private volatile boolean mStopRunning;
    private List<Long> mOrgIdList = new ArrayList<Long>();

    public SyncDataManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the collections are emptied; the stop flag keeps its value.
     */
    public void clear() {
        synchronized (mLock) {
            mUserUpdateMap.clear();
            mNodeUpdateMap.clear();
            mOrgIdList.clear();
        }
    }

    public void putNode(Long nodeId) {
        synchronized (mLock) {
            mNodeUpdateMap.put(nodeId, nodeId);
        }
    }

    /**
     * The contains check keeps the list free of duplicates and in first-saved order.
     */
    public void saveOrgId(Long id) {

        synchronized (mLock) {
            if (!mOrgIdList.contains(id)) {
                mOrgIdList.add(id);
            }
        }

    }

    public List<Long> getOrgIds() {
        return mOrgIdList;
    }

    public void putUser(Long nodeId) {
        synchronized (mLock) {
            mUserUpdateMap.put(nodeId, nodeId);
        }
    }


    public void removeNode(Long nodeId) {
        synchronized (mLock) {
            mNodeUpdateMap.remove(nodeId);
        }
    }

    public void removeUser(Long nodeId) {
        synchronized (mLock) {
            mUserUpdateMap.remove(nodeId);
        }
    }

    /**
     * Looks only at the two pending maps; saved org IDs do not count.
     */
    public boolean isEmpty() {
        synchronized (mLock) {
            return mUserUpdateMap.isEmpty() && mNodeUpdateMap.isEmpty();

        }
    }

    public boolean isStopRunning() {
        return mStopRunning;
    }

    public void startRunning() {
        mStopRunning = false;
    }

    public void stopRunning() {
        mStopRunning = true;
    }
}
