/*
 * Base activity for the UC screens. It fixes orientation from the login page config and turns a
 * toolbar in the layout into an action bar with an up arrow. It reports page start and end
 * analytics and keeps one blocking progress dialog for subclasses through showDialog and
 * dismissDialog, closing it on destroy.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Description :  UC模块相关Activity的基类，统一处理逻辑
 */
public class UcBaseActivity extends CommonBaseCompatActivity {
    private final static String TAG = "UcBaseActivity";
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isLandscape = UcComponentUtils.getLoginPageConfig().getPropertyBool("uc_is_landscape", false);
        Logger.d(TAG, "isLandscape=" + isLandscape);
        // Set before super.onCreate so the screen starts in the configured orientation;
        // uc_is_landscape defaults to false, giving portrait.
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The toolbar lookup in initView works only after the layout is set, which is why it
        // follows super.setContentView.
        getWindow().setBackgroundDrawable(null);
        super.setContentView(layoutResID);
        initView();
    }

    /**
     * 各个不同的Activity，返回按钮的UI变化
     */
    private void initView() {
        View toolbar = findViewById(R.id.toolbar);
        // A layout without a Toolbar under that id keeps any existing action bar, which still gets
        // the up arrow below.
        if (toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up reports RESULT_CANCELED to the caller and then acts like back.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", getClass().getSimpleName());
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", getClass().getSimpleName());
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    protected void dismissDialog() {
        if(mDialog != null) {
            try {
                mDialog.dismiss();
                // Cleared so the next showDialog builds a new dialog; if dismiss throws, the
                // reference is kept and the error only logged.
                mDialog = null;
            } catch(Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }

    }

    protected void showDialog() {
        showDialog(getString(R.string.uc_component_loading));
    }

    protected void showDialog(String message) {
        try {
            if(null == mDialog) {
                // Built once per show and dismiss cycle with the skin style, and blocks back and
                // outside taps.
                mDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            mDialog.show();
            // The custom layout replaces the dialog's content after show, and message goes into
            // its message view; any failure here is only logged.
            mDialog.setContentView(R.layout.uc_component_progress_dialog);
            TextView tvMsg = (TextView) mDialog.findViewById(R.id.message);
            tvMsg.setText(message);
        } catch(Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }
}
