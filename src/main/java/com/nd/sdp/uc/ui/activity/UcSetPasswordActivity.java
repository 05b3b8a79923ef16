/*
 * Lets the signed-in user set a new password by typing it twice and pressing the button; the back
 * key does nothing. The click handler hides the keyboard and then checks, in order, that both
 * entries match, that the network is up and that UcPasswordUtil accepts the password, and only
 * then starts a ModifyPasswordTask, unless one is already running. The task reads the password and
 * the "session_id" extra on the UI thread and sends them through setPassword on a background
 * thread. Back on the UI thread it either shows a mapped error toast, or shows a success toast,
 * sets RESULT_OK and finishes.
 */
package com.nd.sdp.uc.ui.activity;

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
import com.nd.sdp.uc.ui.GlobalToast;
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

/**
 * 设置密码
 */
public class UcSetPasswordActivity extends UcResultActivity {

    private static final String TAG = "UcSetPasswordActivity";
    private final int PW_MIN_LENGTH = 6;
    // 输入新密码
    private EditText mEtNewPw;
    // 再输入一次
    private EditText mEtCheckNewPw;
    // 确定
    private Button mButton;
    private InputMethodManager mInputMethodManager;
    /**
     * Kept so that a click while the previous task is still RUNNING starts no second request.
     */
    private ModifyPasswordTask mModifyPasswordTask;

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
        UcComponentUtils.useDataAnalytics(this); // 数据分析
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {}

    @Override
    protected void onDestroy() {
        // Hides the keyboard if a view still has focus, then drops the field references; any
        // exception is printed so that super.onDestroy still runs.
        try {
            if (mInputMethodManager != null) {
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mInputMethodManager = null;
            }

            mEtNewPw = null;
            mEtCheckNewPw = null;
            mButton = null;
            mModifyPasswordTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initComponent() {
        mEtNewPw = (EditText) findViewById(R.id.et_new_pw);
        mEtCheckNewPw = (EditText) findViewById(R.id.et_check_new_pw);
        mButton = (Button) findViewById(R.id.btn_next);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mEtNewPw.setTypeface(Typeface.DEFAULT);
        mEtCheckNewPw.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before any check, so it closes whichever check fails.
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Compares the untrimmed texts: "abc123" against "abc124" stops here with the
                // mismatch toast before the network is checked, while two empty fields pass on to
                // checkPassword.
                if (!TextUtils.equals(mEtNewPw.getText().toString(), mEtCheckNewPw.getText().toString())) {
                    GlobalToast.showToast(UcSetPasswordActivity.this, R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
                } else if (!UcComponentUtils.JudgeNetWorkStatus(UcSetPasswordActivity.this)) {
                    GlobalToast.showToast(UcSetPasswordActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                } else {
                    // A positive value is the string resource of the broken rule and is shown as a
                    // toast; 0 or less lets the request go ahead.
                    int msgResId = UcPasswordUtil.checkPassword(mEtNewPw.getText().toString());
                    if (msgResId > 0) {
                        GlobalToast.showToast(UcSetPasswordActivity.this, msgResId, Toast.LENGTH_SHORT);
                    } else {
                        // A task that has finished or never started is replaced, so at most one
                        // runs at a time.
                        if (mModifyPasswordTask == null ||
                                mModifyPasswordTask.getStatus() != AsyncTask.Status.RUNNING) {
                            showDialog();
                            mModifyPasswordTask = new ModifyPasswordTask();
                            mModifyPasswordTask.execute();
                        }
                    }
                }
            }
        });
    }

    /**
     * 调用restful接口，新设密码/修改密码时用这个
     *
     * @param uid       用户id
     * @param sessionId 会话id
     * @param password  新密码
     */
    private static String setPassword(long uid, String sessionId, String password) throws ResourceException {
        String result = "";
        // The ${UCBaseUrl} part goes to ClientResource as written; only the user id is filled in
        // here.
        String url = "${UCBaseUrl}users/" + uid + "/password/actions/setup";
        ClientResource cr = new ClientResource(url);
        cr.addField("session_id", sessionId);
        // Only the output of encrypt is added as the password field, never the typed text itself.
        cr.addField("password", UCManager.getInstance().getUCManagerProxy().encrypt(password));
        try {
            cr.put();
        } catch (ResourceException e) {
            // Reports the failure with the request's trace id, then rethrows it so the task can
            // store it.
            UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            Logger.w(TAG, "updateMobile:" + e.getMessage());
            throw e;
        }
        // Always an empty string; callers learn of success only because no exception was thrown.
        return result;
    }

    class ModifyPasswordTask extends AsyncTask<Void, Void, Boolean> {
        private String mPassword;
        private String mSessionId;
        /**
         * Written by doInBackground on failure and read by onPostExecute on the UI thread.
         */
        ResourceException exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the UI thread before doInBackground starts, since the worker thread must not
            // touch views.
            mPassword = mEtNewPw.getText().toString();
            // getExtras() is null when the launching intent carries no extras, so this page must
            // be started with them; a missing "session_id" key yields null.
            mSessionId = getIntent().getExtras().getString("session_id");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            // With no current user the request is skipped and false comes back with no exception,
            // so onPostExecute only dismisses the dialog and the page stays open.
            if (currentUser != null) {
                try {
                    // The user id is fetched again from UCManager rather than taken from the
                    // CurrentUser checked above.
                    setPassword(UCManager.getInstance().getCurrentUserId(), mSessionId, mPassword);
                    result = true;
                } catch (ResourceException e) {
                    Logger.w(TAG, "updatePassword:" + e.getMessage());
                    exception = e;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            dismissDialog();

            // A stored exception marks a failed request. Success also needs a true result.
            if (exception != null) {
                // UcErrorCodeUtil maps the exception, falling back to the modify-failed message;
                // the UC/PASSWORD_SAME code then overrides that with the same-password message.
                int messageId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_mod_pw_fail);
                if (exception.getExtraErrorInfo() != null) {
                    String errCode = exception.getExtraErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + errCode);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getExtraErrorInfo().getMessage());
                    if (TextUtils.equals(errCode, "UC/PASSWORD_SAME")) {
                        messageId = R.string.uc_component_pw_same;
                    }
                }
                GlobalToast.showToast(UcSetPasswordActivity.this, messageId, Toast.LENGTH_SHORT);
            } else if (result) {
                GlobalToast.showToast(UcSetPasswordActivity.this,R.string.uc_component_set_password_success, Toast.LENGTH_SHORT);
                // Sets RESULT_OK before finish; this is the only finish call in the page, since
                // the back key is ignored.
                setPageResult(RESULT_OK, null);
                finish();
            }
        }
    }
}
