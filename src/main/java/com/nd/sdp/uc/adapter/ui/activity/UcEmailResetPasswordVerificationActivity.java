/*
 * Confirmation screen shown after a reset email is sent. It reads the address from the "email"
 * intent extra and shows it in a tip. Next simply closes the screen. Resend repeats the same
 * session and reset request on the network executor with the configured org name, under a progress
 * dialog, and toasts success or the mapped error. A result for REQUEST_CODE_WEBVIEW with RESULT_OK
 * also closes the screen.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

public class UcEmailResetPasswordVerificationActivity extends UcBaseActivity {

    private static final String TAG = "UcEmailResetPasswordVerificationActivity";
    /**
     * Checked in onActivityResult; only this code together with RESULT_OK closes the screen.
     */
    public static final int REQUEST_CODE_WEBVIEW = 1;

    private AsyncTask mSendEmailTask;
    /**
     * Org name for the resend request; set from the service property in onCreate, before any
     * resend click can happen.
     */
    private String mOrg = "";
    private String mEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Logger.i(TAG, "-----------onCreate---start--");

        mEmail = getIntent().getStringExtra("email");
        // Execution continues after finish(), so the rest of onCreate still runs and builds the
        // layout for a screen that is closing.
        if(TextUtils.isEmpty(mEmail)) {
            Logger.i(TAG, "邮箱不能为空，关闭");
            finish();
        }

        // Reads only a property and touches no views, so it can run before super.onCreate and
        // setContentView.
        findComponents();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_email_reset_password_verification);
        setTitle(R.string.uc_component_find_password);
        initComponents();

        Logger.i(TAG, "-----------onCreate----end--");
    }

    private void findComponents() {
        mOrg = UcComponentUtils.getPropertyOrgName();
    }

    @Override
    protected void onDestroy() {
        if (mSendEmailTask != null) {
            mSendEmailTask.cancel(true);
            mSendEmailTask = null;
        }

        super.onDestroy();
    }

    private void initComponents() {
        TextView tvEmailTip = (TextView) findViewById(R.id.tv_email_tip);
        // The tip string is formatted with the email address as its argument.
        tvEmailTip.setText(getString(R.string.uc_component_reset_password_by_email_tip, mEmail));
        findViewById(R.id.btn_next).setOnClickListener(mNextListener);
        findViewById(R.id.tv_resend_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shown here is dismissed in onPostExecute once the request completes.
                showDialog();
                sendEmail();
            }
        });
    }

    View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UcEmailResetPasswordVerificationActivity.this.finish();
        }
    };

    private void sendEmail() {
        if (mSendEmailTask != null) {
            // A cancelled task does not reach onPostExecute, so only the newest resend dismisses
            // the dialog and shows a toast.
            mSendEmailTask.cancel(true);
        }
        mSendEmailTask = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                try {
                    // Same session and reset call as the first screen, but with mOrg, which comes
                    // from getPropertyOrgName instead of the org-or-virtual-org lookup.
                    SessionResult sessionResult = UCManager.getInstance().getSession(2);
                    UCManager.getInstance()
                            .resetPasswordByEmail(mEmail, mOrg, sessionResult.getSessionId(), sessionResult.getSessionKey());
                    return null;
                } catch (ResourceException e) {
                    Logger.w(TAG, "registerUserByEmail:" + e.getMessage());
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // The failure message is replaced by the success message when the result is null,
                // or by the mapped message when a ResourceException was returned.
                int msgResId = R.string.uc_component_email_send_failure;
                if (result != null) {
                    if (result instanceof ResourceException) {
                        msgResId = UcErrorCodeUtil.getMessageId((ResourceException) result, msgResId);
                    }
                } else {
                    msgResId = R.string.uc_component_send_email_success;
                }
                GlobalToast.showToast(UcEmailResetPasswordVerificationActivity.this, msgResId, Toast.LENGTH_SHORT);
                dismissDialog();
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.d(TAG, "onActivityResult, requestCode = " + requestCode + ", " +
                "resultCode = " + resultCode + ", data is null : " + (data == null));

        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, or a non-OK result, leave the screen open.
        if(requestCode == REQUEST_CODE_WEBVIEW && resultCode == Activity.RESULT_OK){
            finish();
        }
    }
}
