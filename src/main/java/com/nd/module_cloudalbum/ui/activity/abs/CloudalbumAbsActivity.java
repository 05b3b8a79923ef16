/*
 * Base activity for the cloud album screens that reads the album owner and photo task arguments
 * and supplies them to presenters through the BaseView methods. onCreate fills each field from the
 * launching intent first, then from the saved-state bundle, and leaves alone any field that
 * already has a value. onSaveInstanceState writes the non-empty fields back under the same keys,
 * so a recreated activity whose intent lacks them reads them from the bundle. getAlbumOwner and
 * getPhotoTask build their objects from the current field values. When accessibility is enabled,
 * opening a menu also announces the titles of its visible items.
 */
package com.nd.module_cloudalbum.ui.activity.abs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.sdk.model.ParcelableMap;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;
import com.nd.module_cloudalbum.ui.util.AccessibilityUtils;
import com.nd.module_popup.util.AccessibilityUtil;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public abstract class CloudalbumAbsActivity extends CommonBaseCompatActivity implements BaseView {

    public static final String KEY_KEY_FORCE_REQUEST_WHEN_INIT = "cloudalbum_key_force_request_when_init";// 初始化时强制重新请求

    protected boolean mForceRequestWhenInit = false;

    /**
     * 获取要逻辑相册拥有者的uri地址
     */
    protected String mOwnerUri;
    /**
     * 要逻辑相册拥有者的所属类型
     */
    protected String mOwnerType;
    /**
     * 任务id
     */
    protected String mPhotoTaskId;
    /**
     * 上传任务采用的名称
     */
    protected String mPhotoTaskName;
    /**
     * 使用Multi解析名称
     */
    protected ParcelableMap mPhotoTaskNameMulti;

    public CloudalbumAbsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 辅助方法，获取参数字段，优先从intent中获取，Bundle中次之
     */
    private String getArgsString(Intent intent, Bundle bundle, String key) {
        String value = null;

        if (!TextUtils.isEmpty(key)) {
            if (intent != null) {
                String extra = intent.getStringExtra(key);
                if (!TextUtils.isEmpty(extra)) {
                    return extra;
                }
            }

            if (bundle != null && bundle.containsKey(key)) {
                value = bundle.getString(key);
            }
        }

        return value;
    }

    /**
     * 辅助方法，获取参数字段，优先从intent中获取，Bundle中次之
     */
    private Parcelable getArgsParcelable(Intent intent, Bundle bundle, String key) {
        Parcelable value = null;

        if (!TextUtils.isEmpty(key)) {
            if (intent != null) {
                value = intent.getParcelableExtra(key);
                if (value != null) {
                    return value;
                }
            }

            if (bundle != null && bundle.containsKey(key)) {
                value = bundle.getParcelable(key);
            }
        }

        return value;
    }

    /**
     * 获取参数，优先从intent中获取，Bundle中次之
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        // Each field is filled only while still empty, so a value already set is not overwritten.
        // Fields that end up with no value stay null and are passed to the builders as null.
        if (TextUtils.isEmpty(mOwnerUri)) {
            mOwnerUri = getArgsString(intent, bundle, "cloudalbum_key_owner_uri");
        }
        if (TextUtils.isEmpty(mOwnerType)) {
            mOwnerType = getArgsString(intent, bundle, "cloudalbum_key_owner_type");
        }
        if (TextUtils.isEmpty(mPhotoTaskId)) {
            mPhotoTaskId = getArgsString(intent, bundle, "cloudalbum_key_photo_task_id");
        }
        if (TextUtils.isEmpty(mPhotoTaskName)) {
            mPhotoTaskName = getArgsString(intent, bundle, "cloudalbum_key_photo_task_name");
        }
        if (mPhotoTaskNameMulti == null) {
            Parcelable parcelable = getArgsParcelable(intent, bundle, "cloudalbum_key_photo_task_name_multi");
            // The instanceof test also rejects null, so a Parcelable of another type leaves
            // mPhotoTaskNameMulti null rather than causing a cast failure.
            if (parcelable instanceof ParcelableMap) {
                mPhotoTaskNameMulti = ((ParcelableMap) parcelable);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // These keys must match those read in onCreate. Empty values are left out, so onCreate
        // falls back to null for them.
        if (!TextUtils.isEmpty(mOwnerType)) {
            outState.putString("cloudalbum_key_owner_type", mOwnerType);
        }

        if (!TextUtils.isEmpty(mOwnerUri)) {
            outState.putString("cloudalbum_key_owner_uri", mOwnerUri);
        }

        if(!TextUtils.isEmpty(mPhotoTaskId)){
            outState.putString("cloudalbum_key_photo_task_id", mPhotoTaskId);
        }

        if(!TextUtils.isEmpty(mPhotoTaskName)){
            outState.putString("cloudalbum_key_photo_task_name", mPhotoTaskName);
        }

        if(mPhotoTaskNameMulti != null){
            outState.putParcelable("cloudalbum_key_photo_task_name_multi", mPhotoTaskNameMulti);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);

        // The menu text is announced only when accessibility is on and the layout has a view with
        // the toolbar id. For two visible items titled Share and Delete, the text is
        // "Share.Delete.".
        if (AccessibilityUtils.accessibilityEnable(this)) {
            if (null != toolBar) {
                int size = menu.size();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    MenuItem item = menu.getItem(i);
                    if(item.isVisible()){
                        sb.append(item.getTitle()).append(".");
                    }
                }
                AccessibilityUtil.announceForAccessibility(toolBar, sb.toString(), 0L);
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Built from the current fields on each call, so it reflects whatever onCreate resolved.
        return AlbumOwner.build(this.mOwnerUri, this.mOwnerType);
    }

    @Override
    public PhotoTask getPhotoTask() {
        return PhotoTask.build(this.mPhotoTaskId, this.mPhotoTaskName, this.mPhotoTaskNameMulti);
    }
}
