/*
 * Declares the Dagger component that ties the six listed modules together under @Singleton scope,
 * and DaggerSDKCmp implements it. Accessors expose the app context, current uid, log, operator and
 * processor manager. The inject overloads fill the fields of objects that were created elsewhere.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.ProcessorManager;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.cache.CacheDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.TemplateDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.RefreshUserDataDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.TemplateUpdateTimeDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.UserDataDao;
import com.nd.sdp.userinfoview.sdk.internal.database.DbDao;
import com.nd.sdp.userinfoview.sdk.internal.database.DbHandler;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache;
import com.nd.sdp.userinfoview.sdk.internal.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-annotated bindings in these modules are cached once per component instance, not once
 * per process.
 */
@Singleton
@Component(modules = {
    DIModule.class,
    DbDao.Module.class,
    UIVSOperator.Module.class,
    CacheDao.Module.class,
    ProcessorManager.Module.class,
    NameCache.Module.class
})
public interface SDKCmp {
    // The qualifier picks the Context binding tagged @AppContext over any other Context binding.
    @AppContext
    Context getAppContext();

    // Returned as a primitive, so the Long supplied by the module is unboxed on each call.
    @CurrentUid
    long getCurrentUid();

    ILog getILog();

    // Each inject call fills the annotated fields of an already built object; it does not
    // construct one.
    void inject(DbProvider dbProvider);

    void inject(NetProvider netProvider);

    void inject(DbHandler dbHandler);

    void inject(CacheProvider cacheProvider);

    void inject(UserDataDao userInfoViewDao);

    void inject(TemplateDao templateDao);

    void inject(TemplateUpdateTimeDao templateUpdateTimeDao);

    void inject(RefreshUserDataDao refreshUserDataDao);

    void inject(UIVSOperator uivsOperator);

    void inject(DbDao dbDao);

    void inject(CacheDao cacheDao);

    void inject(UIVSInstance uivsInstance);

    void inject(ProcessorManager processorManager);

    void inject(NameCache nameCache);

    // Returns the component-wide shared operator, the same one used through injection.
    IUIVSOperator operator();

    IProcessorManager processor();

}
