/*
 * Enum singleton holding the one shared StoreInteractionService used by store pages.
 */
package com.nd.android.store.businiss;

/**
 * 商城页面用到的服务
 */
public enum StoreServiceManager {
    INSTANCE;

    private final StoreInteractionService mInteractionService = new StoreInteractionService();

    /**
     * 商品评价服务
     */
    public StoreInteractionService getInteractionService() {
        return mInteractionService;
    }
}
