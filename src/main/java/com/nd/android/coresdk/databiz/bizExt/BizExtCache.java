/*
 * Keeps BizExt objects in memory under the key name + "_" + local message id, in one shared
 * instance obtained through Instance.get. clear empties the map. Each method ignores null
 * arguments, returning nothing or null.
 */
package com.nd.android.coresdk.databiz.bizExt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class BizExtCache implements Clearable {

    private final ConcurrentHashMap<String, BizExt> mCache = new ConcurrentHashMap<>();

    BizExtCache() {}

    static BizExtCache getInstance() {
        return Instance.get(BizExtCache.class);
    }

    void save(String pName, String pLocalMsgId, BizExt pData) {
        if (pName == null || pLocalMsgId == null || pData == null) {
            return;
        }
        mCache.put(getKey(pName, pLocalMsgId), pData);
    }

    @Nullable
    BizExt get(String pName, String pLocalMsgId) {
        if (pName == null || pLocalMsgId == null) {
            return null;
        }

        return mCache.get(getKey(pName, pLocalMsgId));
    }

    void remove(String pName, String pLocalMsgId) {
        if (pName == null || pLocalMsgId == null) {
            return;
        }
        mCache.remove(getKey(pName, pLocalMsgId));
    }

    /**
     * Matches by substring, so any key that contains the local id anywhere is removed, whatever
     * the extension name.
     */
    void removeAll(String pLocalMsgId) {
        if (pLocalMsgId == null) {
            return;
        }

        // called through AbstractMap so the plain Set-returning keySet() is used
        Set<String> keySet = ((AbstractMap<String, BizExt>) mCache).keySet();
        // Removing entries inside this loop works because ConcurrentHashMap's key-set iterator is
        // weakly consistent and does not throw ConcurrentModificationException.
        for (String key : keySet) {
            if(key.contains(pLocalMsgId)) {
                mCache.remove(key);
            }
        }
    }

    @NonNull
    private String getKey(String pName, String pLocalMsgId) {
        return pName + "_" + pLocalMsgId;
    }

    @Override
    public void clear() {
        mCache.clear();
    }
}
