/*
 * Runs a screen where the user types a new password twice. On submit it hides the keyboard and
 * checks three things in order: the entries match, the network is up and UcPasswordUtil accepts
 * the password. Only then does it start a ModifyPasswordTask. The task reads the password and the
 * "session_id" extra on the main thread. If a current user exists, it PUTs them in the background
 * to the user's password setup resource, with the password encrypted through the UC manager proxy.
 * Back presses do nothing, so the screen ends only through a successful set, which stores
 * RESULT_OK and finishes through UcResultActivity.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

public class UcSetPasswordActivity extends UcResultActivity {
    private static final String TAG = "UcSetPasswordActivity";
    private EditText mEtNewPw, mEtCheckNewPw;
    private Button mButton;
    private InputMethodManager mInputMethodManager;
    /**
     * Kept so that a tap during a running task does not start a second one, and so that onDestroy
     * can cancel it.
     */
    private ModifyPasswordTask mModifyPasswordTask;
    private final int PW_MIN_LENGTH = 6;

    public UcSetPasswordActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_set_pw);
        setTitle(R.string.uc_component_set_password);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
    }

    @Override
    protected void onDestroy() {
        try {
            if (mInputMethodManager != null) {
                if (getCurrentFocus() != null) {
                    // Hides the soft keyboard from whichever view still has focus before teardown.
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mInputMethodManager = null;
            }
            mEtNewPw = null;
            mEtCheckNewPw = null;
            mButton = null;

            if (mModifyPasswordTask != null) {
                // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so no
                // toast or finish follows destruction.
                mModifyPasswordTask.cancel(true);
                mModifyPasswordTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initComponent() {
        mEtNewPw = (EditText) findViewById(R.id.et_new_pw);
        mEtCheckNewPw = (EditText) findViewById(R.id.et_check_new_pw);
        mButton = (Button) findViewById(R.id.btn_next);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mEtNewPw.setTypeface(Typeface.DEFAULT);
        mEtCheckNewPw.setTypeface(Typeface.DEFAULT);
    }

    private void initEvent() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);// 隐藏软键盘
                }

                // The match check and the rule check below use the text as it is sent.
                if (TextUtils.equals(mEtNewPw.getText().toString(), mEtCheckNewPw.getText().toString())) {
                    // Checks run as match, then network, then password rules; only the first
                    // failing check shows a toast.
                    if (UcComponentUtils.JudgeNetWorkStatus(UcSetPasswordActivity.this)) {
                        int loginErrMsgId = UcPasswordUtil.checkPassword(mEtNewPw.getText().toString());
                        // A positive value is treated as a message resource id for the rule
                        // failure; any other value lets the task start.
                        if (loginErrMsgId > 0) {
                            GlobalToast.showToast(UcSetPasswordActivity.this, loginErrMsgId, Toast.LENGTH_SHORT);
                        } else {
                            // An AsyncTask instance can execute only once, so each attempt creates
                            // a new one, and none is created while the previous one is RUNNING.
                            if (mModifyPasswordTask == null || mModifyPasswordTask.getStatus() != AsyncTask.Status.RUNNING) {
                                showDialog();
                                mModifyPasswordTask = new ModifyPasswordTask();
                                mModifyPasswordTask.execute();
                            }
                        }
                    } else {
                        GlobalToast.showToast(UcSetPasswordActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    }
                } else {
                    GlobalToast.showToast(UcSetPasswordActivity.this, R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
                }
            }
        });


    }

    /**
     * 禁用返回键
     */
    @Override
    public void onBackPressed() {
    }

    class ModifyPasswordTask extends AsyncTask<Void, Void, Boolean> {
        private String mPassword;
        private String mSessionId;
        /**
         * Written on the worker thread and read in onPostExecute; AsyncTask orders these
         * callbacks, so the write is visible there.
         */
        ResourceException exception;

        ModifyPasswordTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Views are read here on the main thread rather than in doInBackground; the text is
            // sent untrimmed.
            mPassword = mEtNewPw.getText().toString();
            // Passed unchanged as the session_id field of the setup request.
            mSessionId = getIntent().getExtras().getString("session_id");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Stays false with no exception when there is no current user, which onPostExecute
            // maps to the generic failure toast.
            Boolean bRet = false;
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                try {
                    setPassword(UCManager.getInstance().getCurrentUserId(), mSessionId, mPassword);
                    bRet = true;
                } catch (ResourceException e) {
                    Logger.w(TAG, "updatePassword:" +e.getMessage());
                    exception = e;
                }
            }
            return bRet;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dismissDialog();
            // There are three outcomes: no user gives mod_pw_fail, a ResourceException gives a
            // mapped message, and anything else counts as success.
            if (exception == null && !result) {
                GlobalToast.showToast(UcSetPasswordActivity.this, R.string.uc_component_mod_pw_fail, Toast.LENGTH_SHORT);
            } else if (exception != null) {
                // Starts from the mapped message for the exception, with mod_pw_fail as fallback;
                // the UC/PASSWORD_SAME code below overrides it.
                int msgId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_mod_pw_fail);
                String sErrorCode = null;
                if (exception.getExtraErrorInfo() != null) {
                    sErrorCode = exception.getExtraErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + sErrorCode);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getExtraErrorInfo().getMessage());
                    if (TextUtils.equals(sErrorCode, "UC/PASSWORD_SAME")) {
                        msgId = R.string.uc_component_pw_same;
                    }
                }
                GlobalToast.showToast(UcSetPasswordActivity.this, msgId, Toast.LENGTH_SHORT);
            } else {
                GlobalToast.showToast(UcSetPasswordActivity.this, R.string.uc_component_set_password_success, Toast.LENGTH_SHORT);
                // Stored before finish(), so that UcResultActivity.finish reports RESULT_OK to
                // PageManager.
                setPageResult(RESULT_OK, null);
                finish();
            }
        }
    }

    private static String setPassword(long uid, String sessionId, String newPassword) throws ResourceException {
        // The empty string is returned as is and doInBackground ignores it; only whether put()
        // throws matters.
        String sRet = "";
        // The uid goes into the path, for example uid 42 gives
        // ${UCBaseUrl}users/42/password/actions/setup, with the ${UCBaseUrl} token kept literally.
        String url = "${UCBaseUrl}users/" + uid + "/password/actions/setup";
        ClientResource cr = new ClientResource(url);
        cr.addField("session_id",sessionId);
        // Only the password is encrypted through the proxy; the session id is sent as given.
        cr.addField("password", UCManager.getInstance().getUCManagerProxy().encrypt(newPassword));
        try {
            cr.put();
        } catch (ResourceException e) {
            // The failure is reported with the request's trace id and logged, then rethrown so
            // doInBackground can record it for onPostExecute.
            UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			Logger.w(TAG, "updateMobile:" + e.getMessage());
            throw(e);
        }
        return sRet;
    }
}
