/*
 * Fills the injected fields of a FullDataSync from five providers. injectMembers stores the
 * user-id and org-id providers themselves, so each later get() on them is resolved at call time.
 * SyncHelper, the thread pool and the Context are resolved once and stored as values. The static
 * inject methods set one field each in the same way, and create is a factory over the constructor.
 */
package com.nd.uc.account.internal.sync;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class FullDataSync_MembersInjector implements MembersInjector<FullDataSync> {
    private final Provider<Long> mUserIdProvider;

    private final Provider<Long> mOrgIdProvider;

    private final Provider<SyncHelper> mSyncHelperProvider;

    private final Provider<ThreadPoolExecutor> mThreadPoolProvider;

    private final Provider<Context> mContextProvider;

    public FullDataSync_MembersInjector(
            Provider<Long> mUserIdProvider,
            Provider<Long> mOrgIdProvider,
            Provider<SyncHelper> mSyncHelperProvider,
            Provider<ThreadPoolExecutor> mThreadPoolProvider,
            Provider<Context> mContextProvider
    ) {
        // These checks run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails later, at the first get() on it.
        assert mUserIdProvider != null;
        this.mUserIdProvider = mUserIdProvider;
        assert mOrgIdProvider != null;
        this.mOrgIdProvider = mOrgIdProvider;
        assert mSyncHelperProvider != null;
        this.mSyncHelperProvider = mSyncHelperProvider;
        assert mThreadPoolProvider != null;
        this.mThreadPoolProvider = mThreadPoolProvider;
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<FullDataSync> create(
            Provider<Long> mUserIdProvider,
            Provider<Long> mOrgIdProvider,
            Provider<SyncHelper> mSyncHelperProvider,
            Provider<ThreadPoolExecutor> mThreadPoolProvider,
            Provider<Context> mContextProvider) {
        return new FullDataSync_MembersInjector(
                mUserIdProvider, mOrgIdProvider, mSyncHelperProvider, mThreadPoolProvider, mContextProvider);
    }

    @Override
    public void injectMembers(FullDataSync instance) {
        // A null instance is rejected with a NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mUserIdProvider = mUserIdProvider;
        instance.mOrgIdProvider = mOrgIdProvider;
        // The instance keeps the object returned at injection time; later calls on the provider do
        // not reach it.
        instance.mSyncHelper = mSyncHelperProvider.get();
        instance.mThreadPool = mThreadPoolProvider.get();
        instance.mContext = mContextProvider.get();
    }

    public static void injectMUserIdProvider(FullDataSync instance, Provider<Long> mUserIdProvider) {
        instance.mUserIdProvider = mUserIdProvider;
    }

    public static void injectMOrgIdProvider(FullDataSync instance, Provider<Long> mOrgIdProvider) {
        instance.mOrgIdProvider = mOrgIdProvider;
    }

    /**
     * Unlike the id setters, this resolves the provider immediately and stores its result.
     */
    public static void injectMSyncHelper(FullDataSync instance, Provider<SyncHelper> mSyncHelperProvider) {
        instance.mSyncHelper = mSyncHelperProvider.get();
    }

    public static void injectMThreadPool(FullDataSync instance, Provider<ThreadPoolExecutor> mThreadPoolProvider) {
        instance.mThreadPool = mThreadPoolProvider.get();
    }

    public static void injectMContext(FullDataSync instance, Provider<Context> mContextProvider) {
        instance.mContext = mContextProvider.get();
    }
}
