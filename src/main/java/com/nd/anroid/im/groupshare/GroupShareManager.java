/*
 * Single entry point for opening a group's shared-file screens and registering this module's data
 * providers. jumpToSpecificDir first looks up the group's tenant in the SDK cache. On a hit it
 * jumps directly; otherwise it loads the tenant on an IO thread and jumps on the main thread once
 * a non-null tenant arrives. A directory id of 0 opens the group's main screen, while any other id
 * is first looked up through the tenant and opened only if an entity comes back. Failures are
 * shown as toasts.
 */
package com.nd.anroid.im.groupshare;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.component.dataprovider.GSServiceNameProvider;
import com.nd.anroid.im.groupshare.component.dataprovider.GSTenantInfoProvider;
import com.nd.anroid.im.groupshare.component.dataprovider.GSTokenInfoProvider;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 组件化统一出口
 */
public class GroupShareManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static GroupShareManager ourInstance = new GroupShareManager();

    /**
     * Non-null while a tenant load is in flight; cleared in onCompleted and onError.
     */
    private Subscription mInitTenantSub;

    private KvDataProviderBase mTokenInfoProvider = null;   //获取token信息

    private KvDataProviderBase mServiceNameProvider = null; //获取serviceName

    private KvDataProviderBase mTenantInfoProvider = null;  //获取TenantInfo

    /**
     * 获取 GroupShareManager 单例
     */
    public static GroupShareManager getInstance() {
        return ourInstance;
    }

    private GroupShareManager(){

    }

    /**
     * 跳转到群共享根目录
     * @param pGid  群id
     */
    public void jumpToRootDir(Context pContext, long pGid) {
        // Directory id 0 is the value jumpToDir treats as the group's main screen.
        jumpToSpecificDir(pContext, pGid, 0);
    }

    /**
     * 跳转到群共享指定文件夹
     * @param pGid  群id
     * @param pDirID    文件夹id
     */
    public void jumpToSpecificDir(final Context pContext, final long pGid, final long pDirID) {
        // A cache hit skips the tenant load and jumps at once.
        ITenant tenant = GroupShareSDK.getInstance().getTenantByBizIDFromCache(pGid);
        if (tenant == null) {
            initTenantAndJumpDir(pContext, pGid, pDirID);
        } else {
            jumpToDir(pContext, pGid, pDirID);
        }
    }

    /**
     * 初始化租户信息并跳转
     */
    private void initTenantAndJumpDir(final Context pContext, final long pGid, final long pDirID) {
        // While a load is in flight, further calls are ignored, even for other groups or
        // directories. Example: requesting group A, then group B before A's load ends, opens only
        // A.
        if (mInitTenantSub == null) {
            Observable<ITenant> tenantObservable = GroupShareSDK.getInstance().getTenantObservable(pContext, pGid);
            mInitTenantSub = tenantObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ITenant>() {
                        @Override
                        public void onCompleted() {
                            // Reset so that a later call can start a new load.
                            mInitTenantSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mInitTenantSub = null;
                            // The toast text embeds the error's message through a format string.
                            ToastUtils.display(pContext, pContext.getString(R.string.group_share_init_tenant_exception, e.getMessage()));
                        }

                        @Override
                        public void onNext(ITenant pTenant) {
                            // A null tenant counts as a failed load: a toast is shown and no jump
                            // happens.
                            if (pTenant == null) { //初始化租户失败
                                ToastUtils.display(pContext, R.string.group_share_init_tenant_null);
                            } else {    //初始化租户成功时跳转
                                // For a non-zero directory, jumpToDir requests the tenant again
                                // through getTenantObservable.
                                jumpToDir(pContext, pGid, pDirID);
                            }
                        }
                    });
        }
    }

    /**
     * 跳转到指定目录
     */
    private void jumpToDir(final Context pContext, final long pGid, final long pDirID) {
        if (pDirID == 0) {  //群共享主界面
            JumpUtils.jumpToMainActivity(pContext, pGid);
        } else {  //先确认文件夹存在，再跳转到该文件夹
            // Resolves the tenant, then asks it for the directory entity, so an error in either
            // step reaches the same onError.
            Observable<ICSEntity> entityObservable = GroupShareSDK.getInstance().getTenantObservable(pContext, pGid)
                    .flatMap(new Func1<ITenant, Observable<ICSEntity>>() {
                        @Override
                        public Observable<ICSEntity> call(ITenant pTenant) {
                            return pTenant.getEntityObservable(pDirID);
                        }
                    });
            // This subscription is not stored, so repeated calls each start their own lookup.
            entityObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ICSEntity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Any error in the tenant or entity lookup shows the same not-found
                            // toast.
                            ToastUtils.display(pContext, R.string.group_share_entity_not_found);
                        }

                        @Override
                        public void onNext(ICSEntity pEntity) {
                            if (pEntity == null) {
                                ToastUtils.display(pContext, R.string.group_share_entity_not_found);
                            } else {
                                // The directory is opened only after its entity was found.
                                JumpUtils.jumpToMainActivity(pContext, pGid, pDirID);
                            }
                        }
                    });
        }
    }

    /**
     * 注销时执行
     */
    public void logout() {
        // Clears SDK state first, then the shared configuration.
        GroupShareSDK.getInstance().logout();
        GroupShareConfig.getInstance().logout();
    }

    /**
     * 注册dataProvider
     */
    public void registerDataProvider() {
        // The providers are created once and reused, so repeated registration passes the same
        // instances each time.
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        dataCenter.addKvDataProvider(getTokenInfoProvider());
        dataCenter.addKvDataProvider(getServiceNameProvider());
        dataCenter.addKvDataProvider(getTenantInfoProvider());
    }

    /**
     * 获取tokenInfoProvider
     */
    private KvDataProviderBase getTokenInfoProvider() {
        // Lazily created on first use and kept for the singleton's lifetime; the other two
        // providers follow the same rule.
        if (mTokenInfoProvider == null) {
            mTokenInfoProvider = new GSTokenInfoProvider();
        }
        return mTokenInfoProvider;
    }

    /**
     * 获取 getServiceName Provider
     */
    private KvDataProviderBase getServiceNameProvider() {
        if (mServiceNameProvider == null) {
            mServiceNameProvider = new GSServiceNameProvider();
        }
        return mServiceNameProvider;
    }

    /**
     * 获取租户信息provider
     */
    private KvDataProviderBase getTenantInfoProvider() {
        if (mTenantInfoProvider == null) {
            mTenantInfoProvider = new GSTenantInfoProvider();
        }
        return mTenantInfoProvider;
    }
}
