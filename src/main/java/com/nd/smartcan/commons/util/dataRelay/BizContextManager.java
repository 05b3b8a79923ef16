/*
 * Process-wide singleton that hands out contexts with random UUID ids and finds them again by id,
 * first in memory and then through the storage given to setStorage.
 */
package com.nd.smartcan.commons.util.dataRelay;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 业务上下文管理：创建、按 id 查找（内存中没有时从存储加载）
 */
public final class BizContextManager {

    private static final BizContextManager INSTANCE = new BizContextManager();

    private final Map<String, IBizContext> mContexts = new ConcurrentHashMap<String, IBizContext>();
    private volatile IBizContextStorage mStorage;

    private BizContextManager() {
    }

    public static BizContextManager getInstance() {
        return INSTANCE;
    }

    public void setStorage(IBizContextStorage storage) {
        mStorage = storage;
    }

    public IBizContext createBizContext() {
        // The storage present at this moment is bound to the new context, so contexts created
        // before setStorage are never persisted.
        BizContext context = new BizContext(UUID.randomUUID().toString(), mStorage);
        mContexts.put(context.getId(), context);
        return context;
    }

    public IBizContext getBizContext(String id) {
        if (id == null) {
            return null;
        }
        IBizContext context = mContexts.get(id);
        if (context == null && mStorage != null) {
            BizContext stored = new BizContext(id, mStorage);
            // Only a context the storage actually holds is cached and returned; an unknown id
            // yields null, as it also does when no storage is set.
            if (stored.load()) {
                mContexts.put(id, stored);
                context = stored;
            }
        }
        return context;
    }

    /**
     * 清空内存中的上下文（已持久化的保留）
     */
    public void clear() {
        mContexts.clear();
    }
}
