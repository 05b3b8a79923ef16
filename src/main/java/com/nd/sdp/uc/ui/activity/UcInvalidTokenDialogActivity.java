/*
 * Shows a screen the user can leave only through its OK button, since back presses do nothing and
 * outside touches do not finish it. OK routes to the logout page through AppFactory. The activity
 * stays up until a local broadcast with the "finish all activity" action arrives, and its receiver
 * then finishes it. The receiver is registered in onCreate and unregistered in onDestroy, so it
 * lives exactly as long as the activity.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Token无效对话框Activity
 */
public class UcInvalidTokenDialogActivity extends AppCompatActivity {

    private static final String TAG = "InvaildTokenDialogActivity";
    private static final String UC_COMPONENT_LOGOUT = "cmp://com.nd.sdp.uc_component/logout";
    private static final String FINISH_ALL_ACTIVITY = "finish all activity";
    
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, because the framework
        // rejects it once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.uc_component_activity_invalid_token_dialog);

//        设置状态栏颜色
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "send logout success event");
                // The button does not finish this activity itself; closing is left to the finish
                // broadcast handled by the receiver below.
                AppFactory.instance().goPage(UcInvalidTokenDialogActivity.this, UC_COMPONENT_LOGOUT);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ALL_ACTIVITY);
        mReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals(FINISH_ALL_ACTIVITY)){
                    UcInvalidTokenDialogActivity.this.finish();    
                }
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
    }

    /**
     * Leaving this empty skips the default finish, so the back key never closes the dialog.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽后退键
    }
    
    @Override
    protected void onDestroy() {
        // Both fields are cleared after unregistering, so a repeated call skips the unregister.
        if (mReceiver != null) {
            if (mLocalBroadcastManager != null) {
                mLocalBroadcastManager.unregisterReceiver(mReceiver);
                mLocalBroadcastManager = null;
            }
            mReceiver = null;
        }
        super.onDestroy();
    }
}
