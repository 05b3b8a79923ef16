/*
 * Shows a title-less screen that cannot be closed by the back key or by touching outside it. Its
 * OK button opens the UC component's logout page. The screen does not finish itself on that press.
 * It finishes only when a local broadcast with the finish-all action arrives. The receiver for
 * that broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.nd.sdp.uc.adapter.ui.activity;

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
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

public class UcInvalidTokenDialogActivity extends AppCompatActivity {
    private static final String TAG = "InvaildTokenDialogActivity";
    /**
     * The same action string is used to build the filter and is checked again in onReceive. Any
     * local broadcast sent with exactly this action closes the screen.
     */
    private static final String FINISH_ALL_ACTIVITY = "finish all activity";
    private static final String UC_COMPONENT_LOGOUT = "cmp://com.nd.sdp.uc_component/logout";
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    public UcInvalidTokenDialogActivity() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the empty onBackPressed, this keeps the window from being dismissed except
        // by the code paths below.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.uc_component_activity_invalid_token_dialog);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        Button btnOk = (Button)findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Logger.d(TAG, "send logout success event");
                // This only navigates to the logout page and does not call finish, so the screen
                // stays open until the finish broadcast reaches mReceiver.
                AppFactory.instance().goPage(UcInvalidTokenDialogActivity.this, UC_COMPONENT_LOGOUT);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ALL_ACTIVITY);
        mReceiver = new BroadcastReceiver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(FINISH_ALL_ACTIVITY)) {
                    finish();
                }
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Because the receiver is registered with LocalBroadcastManager, only broadcasts sent
        // through that in-process manager reach it. onDestroy must unregister it.
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Both fields are nulled after unregistering, so a second call skips the unregister.
        if(mReceiver != null) {
            if (mLocalBroadcastManager != null) {
                mLocalBroadcastManager.unregisterReceiver(mReceiver);
                mLocalBroadcastManager = null;
            }
            mReceiver = null;
        }
        super.onDestroy();
    }
}
