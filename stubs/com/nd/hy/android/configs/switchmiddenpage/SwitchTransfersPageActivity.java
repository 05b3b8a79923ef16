/*
 * Stand-in for the e-learning configuration module's transfer page (com.nd.hy.android.configs.switchmiddenpage,
 * absent from the sources): switches the tenant to a project (TenantManage), opens the given page in it
 * and, when the user comes back, switches back and closes.
 */
package com.nd.hy.android.configs.switchmiddenpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.nd.hy.android.configs.TenantManage;
import com.nd.hy.android.configs.callback.UpdateAppkeyCallBack;
import com.nd.hy.android.configs.data.model.TenantInfo;
import com.nd.smartcan.appfactory.AppFactory;

public class SwitchTransfersPageActivity extends Activity implements UpdateAppkeyCallBack {

    public static final String EXTRA_PROJECT_ID = "projectId";
    public static final String EXTRA_URL = "url";
    private static final String STATE_SWITCHED = "switched";

    private String mProjectId;
    private String mUrl;
    private boolean mSwitched;

    public static void startActivity(Context context, String projectId, String url) {
        Intent intent = new Intent(context, SwitchTransfersPageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        mProjectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mSwitched = savedInstanceState != null && savedInstanceState.getBoolean(STATE_SWITCHED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSwitched) {
            TenantManage.instance().restoreTenant();
            finish();
        } else {
            TenantManage.instance().updateTenant(new TenantInfo(null, mProjectId, null), this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SWITCHED, mSwitched);
    }

    @Override
    public void updateResult(boolean result) {
        mSwitched = result;
        if (!result || TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        AppFactory.instance().getIApfPage().goPage(this, mUrl);
    }
}
