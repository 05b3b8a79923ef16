package com.nd.setting.module.cache;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started by the clearing alarm (ClearCacheReceiver): clears the cache when it has reached the
 * trigger size in the intent.
 */
public class AutoClearCacheService extends IntentService {

    public AutoClearCacheService() {
        super("AutoClearCacheService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        long maxValue = intent.getLongExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", Long.MAX_VALUE);
        CacheManager manager = CacheManager.getInstance();
        manager.updateCacheSize(this);
        if (CacheUtils.isOverLimit(manager.getCacheSize(), maxValue)) {
            manager.clearCache(this);
        }
    }
}
