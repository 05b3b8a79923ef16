/*
 * Switches the current tenant, meaning the biz type and app key held in NewElearningConfigs, and
 * undoes switches in last-in-first-out order. updateTenant pushes the current values onto two
 * stacks before changing them, taking the new key from the tenant info, from a per-project cache
 * or from a remote lookup. restoreTenant pops one entry from each stack and reapplies it. The
 * stacks are public, shared, mutable and unlocked.
 */
package com.nd.hy.android.configs;

import android.text.TextUtils;

import com.nd.hy.android.configs.cache.EleProjectAppkeyCache;
import com.nd.hy.android.configs.callback.UpdateAppkeyCallBack;
import com.nd.hy.android.configs.data.manager.BaseManager;
import com.nd.hy.android.configs.data.model.ProjectKey;
import com.nd.hy.android.configs.data.model.TenantInfo;

import java.util.Stack;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TenantManage {


    /**
     * volatile lets the double-checked lazy creation in instance() publish a fully built object to
     * other threads.
     */
    private static volatile TenantManage mManager;

    /**
     * Each updateTenant pushes one biz type and one app key, except a failed or empty remote lookup,
     * which takes its biz type off again; so the two stacks stay in step.
     */
    public Stack<String> bizTypeStack = new Stack<String>();
    public Stack<String> appKeyStack = new Stack<String>();

    public TenantManage() {

    }

    public static TenantManage instance() {
        // The first check skips locking once the instance exists; the second, under the lock,
        // stops two racing threads from each creating one. The constructor is public, so instances
        // made directly get their own stacks.
        if (mManager == null) {
            synchronized (TenantManage.class) {
                if (mManager == null) {
                    mManager = new TenantManage();
                }
            }
        }
        return mManager;
    }

    public void updateTenant(final TenantInfo tenantInfo,final UpdateAppkeyCallBack updateAppkeyCallBack){
        // The biz type is saved and replaced before the key branch is chosen, so it changes even
        // when the key stays the same.
        updateBizType(tenantInfo.getBizType());
            String secretAppkey = tenantInfo.getAppkey();
            // An explicit key that differs from the current one is applied directly; no key but a
            // new project id is resolved through the cache, then the network; anything else keeps
            // the key but still pushes it, so each restoreTenant pairs with one updateTenant.
            // Example: appkey empty, projectId p2 while current is p1, no cache entry → remote
            // lookup, and the callback fires later.
            if (!TextUtils.isEmpty(secretAppkey) && !NewElearningConfigs.getsOriginAppkey().equals(tenantInfo.getAppkey())) {
                updateAppkeyCallBack.updateResult(updateAppKey(secretAppkey));
            } else if (TextUtils.isEmpty(secretAppkey) && !TextUtils.isEmpty(tenantInfo.getProjectId()) && !tenantInfo.getProjectId().equals(NewElearningConfigs.getProjectId())) {

                String cacheAppkey = EleProjectAppkeyCache.getValue(tenantInfo.getProjectId());
                if (!TextUtils.isEmpty(cacheAppkey)){
                    updateAppkeyCallBack.updateResult(updateAppKey(cacheAppkey));

                }else {
                    remoteProjectKeyByProjectId(tenantInfo.getProjectId(), updateAppkeyCallBack);
                }

            }else{
                saveCurrentAppkey();
                updateAppkeyCallBack.updateResult(true);
            }
    }

    public boolean restoreTenant(){
        // restoreAppkey runs first because it clears the biz type to "" when it switches keys;
        // restoreBizType then overwrites that with the popped value. With an empty biz stack the
        // biz type is set to null.
        restoreAppkey();
        restoreBizType();
        return NewElearningConfigs.hasForceKey();
    }

    private boolean updateAppKey(String secretAppKey) {
        // The current key is pushed before being replaced so restoreAppkey can return to it.
        saveCurrentAppkey();
        NewElearningConfigs.setShouldGetAppkeyFromNative(false);
        NewElearningConfigs.setProjectKey(secretAppKey);
        NewElearningConfigs.saveLastProjectCode();
        return NewElearningConfigs.hasForceKey();
    }

    private void updateBizType(String bizType) {
        saveCurrentBizType();
        NewElearningConfigs.setBizType(bizType);

    }


    /**
     * 保存当前的Appkey到栈.
     * 该方法不是线程安全的
     */
    private void saveCurrentAppkey() {

        appKeyStack.push(NewElearningConfigs.getsOriginAppkey());
    }

    /**
     * 获取上一条保存的Appkey,并从栈中删除
     * 该方法不是线程安全的
     */
    private String removeLastSaveAppkey() {
        return appKeyStack.isEmpty() ? null : appKeyStack.pop();

    }

    /**
     * 保存当前的BizType到栈.
     * 该方法不是线程安全的
     */
    private void saveCurrentBizType() {
        bizTypeStack.push(NewElearningConfigs.getBizType());

    }

    /**
     * 获取上一条保存的BizType,并从栈中删除
     * 该方法不是线程安全的
     */
    private String removeLastSaveBizType() {
        return bizTypeStack.isEmpty() ? null : bizTypeStack.pop();

    }

    private void restoreBizType() {
        NewElearningConfigs.setBizType(removeLastSaveBizType());
    }

    private void restoreAppkey() {
        String lastAppkey = removeLastSaveAppkey();
        // The popped key is consumed even when it is empty or equal to the current key; in that
        // case nothing else changes.
        if (!TextUtils.isEmpty(lastAppkey) && !lastAppkey.equals(NewElearningConfigs.getsOriginAppkey())) {

            NewElearningConfigs.setShouldGetAppkeyFromNative(true);
            NewElearningConfigs.setProjectKey(lastAppkey);
            NewElearningConfigs.setBizType("");
            NewElearningConfigs.recoverLastProjectCode();
        }
    }

    private void remoteProjectKeyByProjectId(final String projectId ,final UpdateAppkeyCallBack updateAppkeyCallBack) {
        // The request runs on the io scheduler and the callback on the main thread, so on this
        // path alone updateTenant returns before the callback is invoked.
        BaseManager.getBizApi().getProjectKey(projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProjectKey>() {
            @Override
            public void call(ProjectKey projectKey) {
                if (projectKey != null){
                    String secretKey = projectKey.getSecretKey();
                    // Caching the key under its project id lets the next switch to this project
                    // skip the network.
                    EleProjectAppkeyCache.updateCacheAsync(projectId, secretKey);
                    updateAppkeyCallBack.updateResult(updateAppKey(secretKey));
                }else {
                    // No key was pushed on this path, so popping only the biz type pushed by
                    // updateTenant keeps both stacks at the same depth.
                    restoreBizType();
                    updateAppkeyCallBack.updateResult(false);

                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request reports false and leaves the key and the biz type unchanged, with
                // no stack push left behind.
                restoreBizType();
                updateAppkeyCallBack.updateResult(false);
            }
        });

    }

    public TenantInfo getTenant(){
     // A new object is built on each call from the current biz type, project id and key.
     TenantInfo tenantInfo = new TenantInfo(NewElearningConfigs.getBizType(),NewElearningConfigs.getProjectId(),NewElearningConfigs.getsOriginAppkey());
        return tenantInfo;

    }


}
