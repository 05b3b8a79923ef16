/*
 * Switches the app tenant to the one described by bizType, projectId and secretKey, then opens
 * targetCmp under it. On resume, if no successful update has been recorded, it asks TenantManage
 * to update and waits for updateResult. On success the target opens only if its component exists;
 * otherwise the previous tenant is restored. A failed update closes the activity. A later resume
 * after a successful update restores the previous tenant and finishes.
 */
package com.nd.edu.router.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.edu.router.sdk.base.BaseActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.configs.TenantManage;
import com.nd.hy.android.configs.callback.UpdateAppkeyCallBack;
import com.nd.hy.android.configs.data.model.TenantInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.jetbrains.annotations.NotNull;

import static com.nd.edu.router.sdk.config.BundleKey.BUNDLE_KEY_BIZ_TYPE;
import static com.nd.edu.router.sdk.config.BundleKey.BUNDLE_KEY_HAS_UPDATE;
import static com.nd.edu.router.sdk.config.BundleKey.BUNDLE_KEY_PROJECT_ID;
import static com.nd.edu.router.sdk.config.BundleKey.BUNDLE_KEY_SECRET_KEY;
import static com.nd.edu.router.sdk.config.BundleKey.BUNDLE_KEY_TARGET_CMP;

public class RouterActivity  extends BaseActivity implements UpdateAppkeyCallBack {
    /**
     * startActivity puts no extra under this key, so a fresh launch starts false; only a
     * successful update sets it, turning the next onResume into a restore.
     */
    @Restore(BUNDLE_KEY_HAS_UPDATE)
    private boolean hasUpdate;
    @Restore(BUNDLE_KEY_TARGET_CMP)
    private String targetCmp;
    @Restore(BUNDLE_KEY_BIZ_TYPE)
    private String bizType;
    @Restore(BUNDLE_KEY_PROJECT_ID)
    private String projectId;
    @Restore(BUNDLE_KEY_SECRET_KEY)
    private String secretKey;
    private ProgressBar mPb;
    private TenantInfo tenantInfo;

    public RouterActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceChange) {
        initView();
        // Built once from the launch values and reused by every update call from onResume.
        tenantInfo  = new TenantInfo(bizType, projectId, secretKey);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_router_router_activity;
    }

    private void showLoading(){
        mPb.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        mPb.setVisibility(View.GONE);
    }

    private void initView(){

        mPb = (ProgressBar) findViewById(R.id.pb_router);

    }

    /**
     * A null ctx starts nothing despite the annotation.
     */
    public static void startActivity(@NotNull Context ctx, String targetCmp, String bizType, String projectId, String secretKey){
        if (ctx != null) {
            Intent intent = new Intent(ctx, RouterActivity.class);
            if (!(ctx instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(BUNDLE_KEY_TARGET_CMP, targetCmp);
            intent.putExtra(BUNDLE_KEY_BIZ_TYPE, bizType);
            intent.putExtra(BUNDLE_KEY_SECRET_KEY, secretKey);
            intent.putExtra(BUNDLE_KEY_PROJECT_ID, projectId);
            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example sequence: first resume calls updateTenant, success opens the target, and coming
        // back here resumes with hasUpdate true, which restores and finishes.
        if (hasUpdate) {
            restoreTenant();
        } else {
            updateTenant();
        }


    }

    private boolean isComponentExist(String componentId) {
        return AppFactory.instance().getIApfComponent().componentExist(componentId);
    }

    private void restoreTenant() {
        // restoreTenant returns its outcome directly; both outcomes hide the loading bar and
        // finish, and only failure shows a toast.
        showLoading();
        boolean retSwitchKey = TenantManage.instance().restoreTenant();
        if(retSwitchKey) {
            hideLoading();
            finish();
        } else{
            Toast.makeText(getApplicationContext(), R.string.el_router_swith_secretkey_failed, Toast.LENGTH_SHORT).show();
            hideLoading();
            finish();
        }
    }

    private void updateTenant(){
        // The outcome arrives through updateResult on this activity; no loading bar is shown for
        // this step.
        TenantManage.instance().updateTenant(tenantInfo, this);
    }

    @Override
    public void updateResult(boolean result) {
        // Set before any branching, so the flag reads true even when the target component turns
        // out to be missing.
        hasUpdate = result;
        hideLoading();
        // A failed update closes without restoring or showing a toast.
        if(!result) {
            finish();
        }else{
            if (TextUtils.isEmpty(targetCmp)) {
                finish();
            } else {
                PageUri pageUri = new PageUri(targetCmp);
                // The component id taken from targetCmp decides whether navigation can proceed.
                String componentId = pageUri.getPlugin();
                // When the target component is not installed the previous tenant is restored and
                // the activity closes.
                if (isComponentExist(componentId)) {
                    // The activity stays open after navigating, so returning to it triggers the
                    // restore path in onResume.
                    AppFactory.instance().getIApfPage().goPage(RouterActivity.this, targetCmp);
                } else {
                    restoreTenant();
                }
            }
        }
    }
}
