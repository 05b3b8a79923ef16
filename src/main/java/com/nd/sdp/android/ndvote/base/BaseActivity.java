/*
 * Base class for the vote module's activities, giving them one lifecycle. onCreate runs in a fixed
 * order: it stores the contexts and bizContextId, requests permissions, sets the soft-input mode,
 * restores scope and biz type, reads the first-page flag and builds the progress dialog. Only then
 * does it call afterCreate, so subclasses can rely on all of these being set. onResume and onPause
 * report analytics through StatisticsHelper. onSaveInstanceState writes the same keys that
 * onCreate restores. The toolbar navigation, the dialog cancel and the default back handling all
 * go through handleBackEvent, so a subclass can override that one method to change back behaviour.
 */
package com.nd.sdp.android.ndvote.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.dialog.CircleLoadDialog;
import com.nd.sdp.android.ndvote.util.DialogUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

public abstract class BaseActivity extends AppCompatActivity{

    /**
     * These names serve both as intent extra names on first launch and as Bundle keys after
     * recreation.
     */
    private static final String SCOPE_TYPE_ON_SATE_INSTANCE = "scopeType";
    private static final String SCOPE_ID_ON_SATE_INSTANCE = "scopeId";
    private static final String BIZ_TYPE_ON_SATE_INSTANCE = "bizType";

    public static final String PARAMS_KEY_SDP_APP_ID = "sdp-app-id";
    public static final String PARAMS_KEY_SDP_BIZ_TYPE = "sdp-biz-type";
    public static final String PARAMS_KEY_BIZ_CONTEXT_ID = "bizContextId";

    public Context mContext;
    protected Context mAppContext;
    public String mBizContextId;

    protected CircleLoadDialog mDialog = null; //加载进度条

    //当前页面是否为功能首页的一级面
    protected boolean mIsFirstGradePage = false;

    /**
     * Defaults to 1, the same fallback used when the intent or the saved Bundle lacks the key.
     */
    protected int mScopeType = 1;
    protected String mScopeId;

    protected String mBizType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mAppContext = getApplicationContext();
        mBizContextId = getIntent().getStringExtra(PARAMS_KEY_BIZ_CONTEXT_ID);

        //动态权限申请
        requestPermission();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // After the activity is recreated, the saved state takes priority over the intent, so
        // values changed at runtime survive rotation or process death.
        if (savedInstanceState != null) {
            mScopeType = savedInstanceState.getInt(SCOPE_TYPE_ON_SATE_INSTANCE, 1);
            mScopeId = savedInstanceState.getString(SCOPE_ID_ON_SATE_INSTANCE);
            mBizType = savedInstanceState.getString(BIZ_TYPE_ON_SATE_INSTANCE);
        }else{
            mScopeType = getIntent().getIntExtra(SCOPE_TYPE_ON_SATE_INSTANCE, 1);
            mScopeId = getIntent().getStringExtra(SCOPE_ID_ON_SATE_INSTANCE);
            mBizType = getIntent().getStringExtra(BIZ_TYPE_ON_SATE_INSTANCE);
        }
        // The flag is set only for the exact string "true" under the extra "firsPage". A missing
        // value or any other value leaves it false.
        String isFirstGradePageValue = getIntent().getStringExtra("firsPage");

        if (!TextUtils.isEmpty(isFirstGradePageValue) && isFirstGradePageValue.equals("true")) {
            mIsFirstGradePage = true;
        }

        //初始化查询进度条
        initProgressDialog();

        //完成子类相关初始化
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is released before super.onDestroy so it does not outlive its window.
        DialogUtil.release(mDialog);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every subclass reports page start and end automatically, keyed by its own class name.
        StatisticsHelper.statsOnResume();
        StatisticsHelper.statsOnPageStart(getClass());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.statsOnPause();
        StatisticsHelper.statsOnPageEnd(getClass());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.w(getClass().getName(), "onSaveInstanceState");

        // Scope type is always saved. The strings are written only when non-empty, so after
        // restore an empty value comes back as null.
        outState.putInt(SCOPE_TYPE_ON_SATE_INSTANCE, mScopeType);
        if(!TextUtils.isEmpty(mBizType)) {
            outState.putString(BIZ_TYPE_ON_SATE_INSTANCE, mBizType);
        }
        if (!TextUtils.isEmpty(mScopeId)) {
            outState.putString(SCOPE_ID_ON_SATE_INSTANCE, mScopeId);
        }
    }

    /**
     * 初始化ActionBar的Title
     */
    protected Toolbar initTitleView(String title) {
        // Needs a layout with R.id.toolbar, so call it after the subclass has set its content view
        // in afterCreate; otherwise the toolbar is null.
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // First-level pages hide the up arrow, because they are entry points with nothing behind
        // them in this module.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage); //显示返回图标
        setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackEvent();
            }
        });
        return toolbar;
    }

    protected void setTitle(String title) {
        // An empty or null title leaves the current title in place.
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * 处理返回操作，默认为finish当前页面。
     */
    public void handleBackEvent() {
        finish();
    }

    /**
     * 请求权限
     * */
    public void requestPermission() {

        // Both callbacks are empty, so the outcome of the request does not change how the activity
        // starts.
        PermissionUtil.request(this, new OnPermissionResultListener() {
            @Override
            public void onSuccess(Activity act) {

            }

            @Override
            public void onFailure(Activity act) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 子类完成初始化的回调函数
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * 初始化查询进度条
     */
    protected void initProgressDialog() {
        // Built only once per activity. Cancelling it with back calls OnProgressDialogCancelEvent,
        // which by default closes the page.
        if (mDialog == null) {
            mDialog = new CircleLoadDialog.Builder()
                    .setDialogDimen(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setMessage(0)
                    .setCanceable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            OnProgressDialogCancelEvent();
                        }
                    })
                    .build(this);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //                                                                             //
    //                                 以下是控件事件响应函数                             //
    //                                                                             //
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 查询进度条弹出后，按完返回键的响应函数。
     */
    protected void OnProgressDialogCancelEvent() {
        handleBackEvent();
    }

    /////////////////////////////////////////////////////////////////////////////////
    //                                                                             //
    //                                 以下是工具函数                               //
    //                                                                             //
    /////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        // The cast is unchecked, so a type mismatch throws ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(id);
    }

    public static void setMenuIconFromSkin(MenuItem item, int resId){
        // The skin drawable is preferred. If the skin has none, the plain resource id is used, so
        // the item still gets an icon.
        Drawable d = CommonSkinUtils.getDrawable(resId);
        if(null != d){
            item.setIcon(d);
        }else{
            Logger.w("SocialBaseCompatActivity", "setMenuIconFromSkin drawable is empty resId:" + resId);
            item.setIcon(resId);
        }
    }

}
