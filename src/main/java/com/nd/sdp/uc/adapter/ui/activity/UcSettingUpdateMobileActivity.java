/*
 * Shows the signed-in user's mobile number and starts the flow that changes it. Each onResume
 * calls refreshMobile. refreshMobile replaces any running AsyncTask with a new one on the network
 * executor. That task fetches the user's info in the background, caches it in mUser, and on the UI
 * thread shows the number, a placeholder or a network-error toast. The Next button hides the
 * keyboard and asks for confirmation. Confirming opens UcUnbindMobileActivity, passing the cached
 * number, or the update_mobile component page, depending on UcComponentUtils.isSdpMigrated.
 * onDestroy cancels the pending task and drops view references.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.sdp.uc.ui.activity.UcUnbindMobileActivity;

public class UcSettingUpdateMobileActivity extends UcBaseActivity {
    private static final String TAG = "UcSettingUpdateMobileActivity";

    private static final int REQUEST_CODE_UPDATE_MOBILE = 1;
    private Button mBtnNext;
    private TextView mTvMobilePhone;
    private InputMethodManager mInputMethodManager;
    /**
     * Written from the background thread in doInBackground and read on the UI thread when the
     * change is confirmed. It stays null until the first fetch that returns a user.
     */
    private User mUser;
    /**
     * Holds at most one outstanding refresh; each refresh cancels and replaces it.
     */
    private AsyncTask mRefreshMobileTask;

    public UcSettingUpdateMobileActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_setting_update_mobile);
        setTitle(R.string.uc_component_mobile_phone);
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means the number shown reflects a change made in the screens
        // this activity launches.
        refreshMobile();
    }

    private void initComponent() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvMobilePhone = (TextView) findViewById(R.id.tv_mobile_phone);
    }

    /**
     * Must run after initComponent, because mBtnNext is only assigned there.
     */
    protected void initEvent() {

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // hide keyboard
                if (mInputMethodManager != null && UcSettingUpdateMobileActivity.this.getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(UcSettingUpdateMobileActivity.this.getCurrentFocus()
                            .getWindowToken(), 0);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(UcSettingUpdateMobileActivity.this);
                builder.setMessage(R.string.uc_component_mobile_change_mobile_phone_tip);
                builder.setTitle(R.string.uc_component_mobile_change_mobile_phone);
                builder.setPositiveButton(R.string.uc_component_mobile_change_mobile_phone_ok,
                        new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (UcComponentUtils.isSdpMigrated()) {
                                    // 跳转页面并传入手机号码
                                    Intent i = new Intent(UcSettingUpdateMobileActivity.this, UcUnbindMobileActivity.class);
                                    // If no fetch has finished yet or it failed, the unbind screen
                                    // starts without the "mobile" extra.
                                    if (mUser != null) {
                                        i.putExtra("mobile", mUser.getMobile());
                                    }
                                    startActivity(i);
                                } else {
                                    AppFactory.instance().goPage(UcSettingUpdateMobileActivity.this, "cmp://com.nd.sdp.component" +
                                            ".adaptercomponent/update_mobile");
                                }
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Covers dismissal by the back key or a touch outside, which neither button
                // handler sees.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void refreshMobile() {
        // Cancelling the previous task keeps a slower, older fetch from overwriting the text; a
        // cancelled AsyncTask gets onCancelled instead of onPostExecute.
        if (mRefreshMobileTask != null) {
            mRefreshMobileTask.cancel(true);
        }
        // The result is typed as Object so one value can carry three outcomes: the phone String,
        // the AccountException, or null when there is no current user or no user info.
        mRefreshMobileTask = new AsyncTask<Void, Void, Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected Object doInBackground(Void... params) {
                try {
                    if (UCManager.getInstance().getCurrentUser() != null) {
                        // Only AccountException is caught here; any other exception thrown by this
                        // call is not handled by the task.
                        User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                        if (user != null) {
                            mUser = user;
                            String phone = user.getMobile();
                            return phone;
                        }
                    }
                } catch (AccountException e) {
                    return e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object s) {
                if (s != null) {
                    if (s instanceof String) {
                        String mobilePhone = (String) s;
                        // The value cannot be null at this point, so this branch covers an account
                        // whose mobile is the empty string, which shows the add-number prompt
                        // instead.
                        if (TextUtils.isEmpty(mobilePhone)) {
                            mobilePhone = UcSettingUpdateMobileActivity.this.getResources().getString(R.string.uc_component_mobile_add_phone_number);
                        }
                        mTvMobilePhone.setText(mobilePhone);
                    } else if (s instanceof AccountException) {
                        // error
                        GlobalToast.showToast(UcSettingUpdateMobileActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    }
                }
                // A null result falls through with the text left unchanged and no toast.
                super.onPostExecute(s);
            }
        };
        // Runs on the library's network executor rather than AsyncTask's default serial executor.
        mRefreshMobileTask.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    protected void onDestroy() {
        // Cleanup errors are only logged, so super.onDestroy is always reached.
        try {
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            if (mRefreshMobileTask != null) {
                mRefreshMobileTask.cancel(true);
                mRefreshMobileTask = null;
            }

            mBtnNext = null;
            mInputMethodManager = null;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        super.onDestroy();
    }

}
