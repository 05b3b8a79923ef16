/*
 * An enum singleton that creates one instance of each SDK service when INSTANCE is initialized.
 * Every getter call returns that same instance, so all callers share the services and any state
 * they keep. Callers see the services only through their interfaces.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.service.impl.CmtIrtCommentService;
import com.nd.android.cmtirt.service.impl.CmtIrtCounterService;
import com.nd.android.cmtirt.service.impl.CmtIrtInterActionService;
import com.nd.android.cmtirt.service.impl.CmtlrBookreviewCommService;

/**
 * Hands out the services of the comment and interaction SDK: comments, counters, interactions
 * (praise, favour, mentions) and book reviews.
 */
public enum CmtIrtServiceFactory {
    INSTANCE;

    /**
     * The fields are final, so a service cannot be swapped after the enum loads.
     */
    private final ICmtIrtCommentService mCommentService = new CmtIrtCommentService();
    private final ICmtIrtCounterService mCounterService = new CmtIrtCounterService();
    private final ICmtIrtInterActionService mInterActionService = new CmtIrtInterActionService();
    private final ICmtlrBookreviewCommService mBookreviewCommService = new CmtlrBookreviewCommService();

    public ICmtIrtCommentService getCmtIrtCommentService() {
        return mCommentService;
    }

    public ICmtIrtCounterService getCmtIrtCounterService() {
        return mCounterService;
    }

    public ICmtIrtInterActionService getCmtIrtInterActionService() {
        return mInterActionService;
    }

    public ICmtlrBookreviewCommService getCmtlrBookreviewCommService() {
        return mBookreviewCommService;
    }
}
