/*
 * Lazily creates one shared NewsService using double-checked locking. The volatile field makes a
 * fully built instance visible to other threads. Locking on mNewsFlag means only one instance is
 * built when threads race on the first call.
 */
package com.nd.sdp.android.rnnews.newssdk;

import com.nd.sdp.android.rnnews.newssdk.service.INewsService;
import com.nd.sdp.android.rnnews.newssdk.service.impl.NewsService;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * News 服务生成类
 *
 */

public enum NewsServiceFactory {
    INSTANCE;
    private volatile INewsService mNewsService;
    private final AtomicBoolean mNewsFlag = new AtomicBoolean();

    NewsServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public INewsService getNewsService() {
        if (mNewsService == null) {
            synchronized (mNewsFlag) {
                if (mNewsService == null) {
                    mNewsService = new NewsService();
                }
            }
        }
        return mNewsService;
    }
}
