/*
 * An enum singleton that builds each service implementation once, when INSTANCE is initialised.
 * Each getter returns that same object, so all callers share one instance per service interface.
 * The JVM initialises enum constants thread-safely, so no locking is needed. An exception thrown
 * by any implementation's constructor surfaces when the enum class is first loaded.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.service.impl.BestSignTagDaoService;
import com.nd.android.weibo.service.impl.ImageLayoutService;
import com.nd.android.weibo.service.impl.MicroblogFriendshipService;
import com.nd.android.weibo.service.impl.MicroblogSearchService;
import com.nd.android.weibo.service.impl.MicroblogHotService;
import com.nd.android.weibo.service.impl.MicroblogService;
import com.nd.android.weibo.service.impl.MicroblogTimeLineService;
import com.nd.android.weibo.service.impl.ScopeService;

/**
 * Hands out the services of the microblog SDK: posts, timelines, hot lists, scopes, picture
 * layouts and best-sign tags.
 */
public enum MicroblogServiceFactory {
    /**
     * This is the only constant, so there is exactly one set of services per class loader.
     */
    INSTANCE;

    /**
     * These fields are final and created eagerly, in declaration order, during enum initialisation
     * rather than on first use.
     */
    private final IMicroblogService mMicroblogService = new MicroblogService();
    private final IMicroblogTimeLineService mTimeLineService = new MicroblogTimeLineService();
    private final IMicroblogHotService mHotService = new MicroblogHotService();
    private final IScopeService mScopeService = new ScopeService();
    private final IImageLayoutService mImageLayoutService = new ImageLayoutService();
    /**
     * The tag interface is served by BestSignTagDaoService, not a class named after the interface.
     */
    private final IBestSignTagService mBestSignTagService = new BestSignTagDaoService();
    private final IMicroblogFriendshipService mFriendshipService = new MicroblogFriendshipService();
    private final IMicroblogSearchService mSearchService = new MicroblogSearchService();

    public IMicroblogService getMicroblogService() {
        return mMicroblogService;
    }

    public IMicroblogTimeLineService getMicroblogTimeLineService() {
        return mTimeLineService;
    }

    public IMicroblogHotService getMicroblogHotService() {
        return mHotService;
    }

    public IScopeService getScopeService() {
        return mScopeService;
    }

    public IImageLayoutService getImageLayoutService() {
        return mImageLayoutService;
    }

    public IMicroblogSearchService getMicroblogSearchService() {
        return mSearchService;
    }

    public IMicroblogFriendshipService getMicroblogFriendshipService() {
        return mFriendshipService;
    }

    /**
     * Repeated calls return the identical object, so any state the service keeps is shared by all
     * callers.
     */
    public IBestSignTagService getBestSignTagService() {
        return mBestSignTagService;
    }
}
