/*
 * Holds the SDK's process-wide dependency components in a single enum instance and controls access
 * to the manager interfaces based on initialization. createCmp builds the API repository, core
 * manager and database components. It then builds the common component, passing it the core
 * component and the caller's configuration, and marks the SDK initialized. The manager getters
 * throw before that point, and buildConfiguration throws after it. So the order is: build the
 * configuration, call createCmp, then use the managers. The raw component getters do no check and
 * return null until createCmp has run.
 */
package com.nd.uc.account.internal.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.interfaces.IAccountManager;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.IConfiguration;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.interfaces.IOtherManager;
import com.nd.uc.account.interfaces.ISessionManager;
import com.nd.uc.account.interfaces.ITagManager;
import com.nd.uc.account.internal.Configuration;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.cmp.ApiRepositoryCmp;
import com.nd.uc.account.internal.di.cmp.CommonCmp;
import com.nd.uc.account.internal.di.cmp.DaggerApiRepositoryCmp;
import com.nd.uc.account.internal.di.cmp.DaggerCommonCmp;
import com.nd.uc.account.internal.di.cmp.DaggerDatabaseCmp;
import com.nd.uc.account.internal.di.cmp.DatabaseCmp;
import com.nd.uc.account.internal.di.module.CommonParamsModule;
import com.nd.uc.account.internal.di.module.ContextModule;
import com.nd.uc.account.internal.di.module.HttpSecurityModule;
import com.nd.uc.account.internal.di.module.SharedPreferencesModule;
import com.nd.uc.account.internal.di.module.TimeModule;

/**
 * description :
 * <p>
 * 此类仅供内部使用
 * </p>
 */
public enum NdUcDagger {
    instance;

    private static final String TAG = NdUcDagger.class.getSimpleName();
    /**
     * Set only at the end of createCmp and never reset here, so initialization is one-way.
     */
    private boolean mInited;

    private ApiRepositoryCmp mApiRepositoryCmp;
    private NdUcCmp mNdUcCmp;
    private CommonCmp mCommonCmp;
    private DatabaseCmp mDatabaseCmp;

    NdUcDagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建component
     * @param params 配置参数
     */
    public void createCmp(ConfigurationParams params) {
        // Calling createCmp again replaces every component. Managers fetched afterwards come from
        // a new NdUcCmp and are new instances, while ones fetched earlier keep pointing at the old
        // graph.
        mApiRepositoryCmp = DaggerApiRepositoryCmp
                .builder()
                .build();
        mNdUcCmp = DaggerNdUcCmp
                .builder()
                .build();
        mDatabaseCmp = DaggerDatabaseCmp
                .builder()
                .build();

        // The common component takes mNdUcCmp, so it has to be built after it. params.getContext()
        // is read here, so params must not be null.
        mCommonCmp = DaggerCommonCmp
                .builder()
                .ndUcCmp(mNdUcCmp)
                .timeModule(new TimeModule())
                .sharedPreferencesModule(new SharedPreferencesModule())
                .commonParamsModule(new CommonParamsModule(params))
                .contextModule(new ContextModule(params.getContext()))
                .httpSecurityModule(new HttpSecurityModule())
                .build();

        // Set last, so the manager getters only pass once all four components have been assigned.
        mInited = true;
    }

    public ApiRepositoryCmp getApiRepositoryCmp() {
        return mApiRepositoryCmp;
    }

    public NdUcCmp getNdUcCmp() {
        return mNdUcCmp;
    }

    /**
     * Returns null before createCmp. UcAccountHandler's constructor reads the context through
     * this.
     */
    public CommonCmp getCommonCmp() {
        return mCommonCmp;
    }

    public DatabaseCmp getDatabaseCmp() {
        return mDatabaseCmp;
    }

    /**
     * Every manager getter repeats this check and then returns the component's single scoped
     * instance, typed as the public interface.
     */
    public IOrgManager getIOrgManager() {
        if (!mInited) {
            throw new IllegalStateException("NdUcSdk is uninitialized!!!");
        }
        return mNdUcCmp.getOrgManager();
    }

    public IAuthenticationManager getIAuthenticationManager() {
        if (!mInited) {
            throw new IllegalStateException("NdUcSdk is uninitialized!!!");
        }
        return mNdUcCmp.getAuthenticationManager();
    }

    public ITagManager getITagManager() {
        if (!mInited) {
            throw new IllegalStateException("NdUcSdk is uninitialized!!!");
        }
        return mNdUcCmp.getTagManager();
    }

    public ISessionManager getISessionManager() {
        if (!mInited) {
            throw new IllegalStateException("NdUcSdk is uninitialized!!!");
        }
        return mNdUcCmp.getSessionManager();
    }

    public IAccountManager getIAccountManager() {
        if (!mInited) {
            throw new IllegalStateException("NdUcSdk is uninitialized!!!");
        }
        return mNdUcCmp.getAccountManager();
    }

    public IOtherManager getIOtherManager() {
        if (!mInited) {
            throw new IllegalStateException("NdUcSdk is uninitialized!!!");
        }
        return mNdUcCmp.getOtherManager();
    }

    /**
     * Building a configuration is only allowed while uninitialized; after createCmp this throws
     * IllegalStateException.
     */
    public IConfiguration.IConfigurationBuilder buildConfiguration() {
        if (mInited) {
            throw new IllegalStateException("NdUcSdk has initialized!!!");
        }
        return Configuration.builder();
    }
}
