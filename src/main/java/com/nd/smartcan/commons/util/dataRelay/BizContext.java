/*
 * Keeps one context's values and per-key flag sets in memory, and every successful change rewrites
 * the whole context through the storage, if one was given. Data methods are synchronized on the
 * instance and save runs while that lock is held, so one storage write finishes before the next
 * change starts. load fills the maps directly, without locking, and is meant to run before the
 * context is shared, as BizContextManager does.
 */
package com.nd.smartcan.commons.util.dataRelay;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 业务上下文的实现；设置了存储时每次修改都会保存
 */
class BizContext implements IBizContext {

    private final String mId;
    private final IBizContextStorage mStorage;
    private final Map<String, String> mValues = new HashMap<String, String>();
    /**
     * A key has a flag entry exactly when it has a value: putValue creates both, removeKey drops
     * both, and addFlag refuses keys without an entry.
     */
    private final Map<String, Set<BizConstant.BizFlag>> mFlags = new HashMap<String, Set<BizConstant.BizFlag>>();

    BizContext(String id, IBizContextStorage storage) {
        mId = id;
        mStorage = storage;
    }

    boolean load() {
        return mStorage != null && mStorage.load(mId, mValues, mFlags);
    }

    private void save() {
        if (mStorage != null) {
            mStorage.save(mId, mValues, mFlags);
        }
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public synchronized String getValue(String key) {
        return mValues.get(key);
    }

    @Override
    public synchronized Map<String, String> getValue(BizConstant.BizFlag flag) {
        // Returns a new map, so callers can change it without touching the context.
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, Set<BizConstant.BizFlag>> entry : mFlags.entrySet()) {
            if (entry.getValue().contains(flag) && mValues.containsKey(entry.getKey())) {
                result.put(entry.getKey(), mValues.get(entry.getKey()));
            }
        }
        return result;
    }

    @Override
    public synchronized boolean putValue(String key, String value, BizConstant.BizFlag flag) {
        if (key == null || value == null || flag == null) {
            return false;
        }
        mValues.put(key, value);
        Set<BizConstant.BizFlag> flags = mFlags.get(key);
        if (flags == null) {
            flags = EnumSet.noneOf(BizConstant.BizFlag.class);
            mFlags.put(key, flags);
        }
        // Flags accumulate: putValue(k, "a", DEFAULT) and then putValue(k, "b", ADD_HTTP_HEADER)
        // leaves value "b" with both flags.
        flags.add(flag);
        save();
        return true;
    }

    @Override
    public synchronized boolean addFlag(String key, BizConstant.BizFlag flag) {
        Set<BizConstant.BizFlag> flags = mFlags.get(key);
        if (flags == null || flag == null) {
            return false;
        }
        flags.add(flag);
        save();
        return true;
    }

    @Override
    public synchronized boolean removeFlag(String key, BizConstant.BizFlag flag) {
        Set<BizConstant.BizFlag> flags = mFlags.get(key);
        // Nothing is saved when the flag was not set; a key whose last flag is removed keeps its
        // value.
        if (flags == null || !flags.remove(flag)) {
            return false;
        }
        save();
        return true;
    }

    @Override
    public synchronized boolean removeKey(String key) {
        if (!mValues.containsKey(key)) {
            return false;
        }
        mValues.remove(key);
        mFlags.remove(key);
        save();
        return true;
    }
}
