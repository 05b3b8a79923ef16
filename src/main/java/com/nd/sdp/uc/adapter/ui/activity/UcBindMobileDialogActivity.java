/*
 * Shows a prompt about binding a mobile number and reports the outcome to PageManager when the
 * page finishes. The OK button stores RESULT_OK before finishing. The close button, and any other
 * path to finish such as back, report whatever was stored, which is RESULT_CANCELED by default.
 * The finish override is where the result is sent.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 绑定手机信息的提示
 */
public class UcBindMobileDialogActivity extends AppCompatActivity {
    private static final String TAG = "UcBindMobileDialogActivity";
    /**
     * Default result, so closing without pressing OK reports a cancel with no data.
     */
    int mResultCode = Activity.RESULT_CANCELED;
    Intent mResultData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close the page, so it ends only through its buttons or
        // back.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.uc_component_activity_bind_mobile_dialog);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "send logout success event");
                setPageResult(Activity.RESULT_OK, null);
                UcBindMobileDialogActivity.this.finish();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UcBindMobileDialogActivity.this.finish();
            }
        });
    }


    private final void setPageResult(int resultCode, Intent data) {
        // Code and data are written together under the lock so that finish reads them as one pair.
        synchronized (this) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    @Override
    public void finish() {
        int resultCode = Activity.RESULT_CANCELED;
        Intent resultData = null;
        synchronized (this) {
            resultCode = mResultCode;
            resultData = mResultData;
        }
        // Reported before super.finish() under this class's name, on every call to finish.
        PageManager.getInstance().onActivityResult(this.getClass().getName(), resultCode, resultData);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
