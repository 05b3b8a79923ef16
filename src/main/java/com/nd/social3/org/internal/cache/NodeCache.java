/*
 * Keeps recently used NodeInfo objects in memory, keyed by node id, in one process-wide instance
 * that getInstance creates on first use. Callers fill it with update, read it with getNodeInfo and
 * drop entries with remove; each list form loops over its single-item form. When the instance is
 * built it registers a local broadcast receiver, so every broadcast of the action built from
 * R.id.org_lb_current_uid_update empties the whole cache through clear.
 */
package com.nd.social3.org.internal.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.social3.org.NodeInfo;

import java.util.ArrayList;
import java.util.List;

public class NodeCache {
    private static final String TAG = "NodeCache";
    /**
     * Counted in entries, because the default LruCache sizeOf is 1 per entry: the 501st distinct
     * node evicts the least recently used one.
     */
    private static final int MAX_SIZE = 500;

    private LruCache<Long, NodeInfo> mNodeLruCache = new LruCache<>(MAX_SIZE);

    /**
     * volatile is what lets the double-checked getInstance hand other threads a fully built
     * instance without taking the lock.
     */
    private static volatile NodeCache sInstance;

    private NodeCache(Context context) {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        IntentFilter loginFilter = new IntentFilter();
        // The action is the decimal text of the resource id integer, so senders must build the
        // action string the same way or the receiver never fires.
        loginFilter.addAction(String.valueOf(R.id.org_lb_current_uid_update));
        bm.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onReceive login action");
                }
                clear();
            }
        }, loginFilter);
    }

    /**
     * Only the first caller's context is used, to register the receiver; later calls ignore their
     * argument and return the existing instance.
     */
    public static NodeCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserCache.class) {
                // The second check stops two threads that both saw null from building two caches
                // and registering two receivers.
                if (sInstance == null) {
                    sInstance = new NodeCache(context);
                }
            }
        }

        return sInstance;
    }

    public void clear() {
        mNodeLruCache.evictAll();
    }

    /**
     * Returns null for a null or empty list; otherwise hits come back in input order and misses
     * are skipped, so for ids [1, 2, 3] with only 2 cached the result is [node 2].
     */
    public List<NodeInfo> getNodeInfo(List<Long> nodeIdList) {
        List<NodeInfo> ret = null;

        if (nodeIdList != null && nodeIdList.size() > 0) {
            ret = new ArrayList<>(nodeIdList.size());

            for (Long nodeId : nodeIdList) {
                NodeInfo userInfo = getNodeInfo(nodeId);
                if (userInfo != null) {
                    ret.add(userInfo);
                }
            }
        }

        return ret;
    }

    public NodeInfo getNodeInfo(Long nodeId) {
        // A hit also marks the entry most recently used; a miss gives null, and a null id throws
        // NullPointerException.
        return mNodeLruCache.get(nodeId);
    }

    public void remove(List<Long> nodeIdList) {
        if (nodeIdList != null && nodeIdList.size() > 0) {
            for (Long nodeId : nodeIdList) {
                // Unboxing means a null element in the list throws NullPointerException.
                remove(nodeId.longValue());
            }
        }
    }

    public void remove(long nodeId) {
        mNodeLruCache.remove(nodeId);
    }

    public void update(NodeInfo nodeInfo) {
        if (nodeInfo != null) {
            // Putting an id that is already cached replaces the old NodeInfo and makes it most
            // recently used.
            mNodeLruCache.put(nodeInfo.getNodeId(), nodeInfo);
        }
    }

    public void update(List<NodeInfo> nodeInfoList) {
        if (nodeInfoList != null && nodeInfoList.size() > 0) {
            for (NodeInfo nodeInfo : nodeInfoList) {
                update(nodeInfo);
            }
        }
    }

}
