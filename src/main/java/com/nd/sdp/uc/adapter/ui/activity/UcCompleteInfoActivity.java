/*
 * Shows the current user's nickname for editing and saves a changed one. onCreate binds the views
 * and the click handler. If the network is up, it then reads the "complete_info" and
 * "is_send_event" intent extras and runs GetUserInfoTask, which fetches the user and prefills the
 * field. The next button hides the keyboard, rejects an empty nickname, and finishes with
 * RESULT_OK when the nickname is unchanged; otherwise it runs UpdateUserInfoTask. After a
 * successful save, "register" finishes with RESULT_OK, "complete_info" may trigger an app event
 * and finishes, and any other extra leaves the screen open.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class UcCompleteInfoActivity extends UcResultActivity {
    private static final String TAG = "UcCompleteInfoActivity";
    private EditText mEtNickname;
    private Button mBtnNext;
    private AsyncTask mUpdateUserInfoTask;
    private AsyncTask mGetUserInfoTask;
    private ProgressDialog mLoadingDlg;
    /**
     * Set only by a successful GetUserInfoTask; while null, the next button does nothing.
     */
    private User mUser;
    /**
     * Decides what a successful save does; stays null when the screen opened offline.
     */
    private String mExtraInfo;
    /**
     * Defaults to true when the intent omits the extra.
     */
    private boolean mIsSendEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_complete_user_info);
        setTitle(R.string.uc_component_complete_info);
        initComponent();
        initEvent();
        initData();
        UcComponentUtils.useDataAnalytics(this);
    }

    private void initData() {

        // Offline, no fetch runs and mUser stays null, so the next button stays inert for the life
        // of this screen.
        if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
            GlobalToast.showToast(this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
        } else {
            mExtraInfo = getIntent().getStringExtra("complete_info");
            mIsSendEvent = getIntent().getBooleanExtra("is_send_event", true);
            if (mGetUserInfoTask != null) {
                mGetUserInfoTask.cancel(true);
            }

            // Runs on AsyncTask's default serial executor, not the network executor used
            // elsewhere.
            mGetUserInfoTask = new GetUserInfoTask().execute();
        }
    }

    private void initEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any check so that a toast or a finish is not
                // hidden behind it.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                if (mUser != null) {
                    String nickname = mEtNickname.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname)) {
                        GlobalToast.showToast(UcCompleteInfoActivity.this, R.string.uc_component_empty_nickname,
                                Toast.LENGTH_SHORT);
                    } else {
                        // An unchanged nickname counts as success and returns RESULT_OK without a
                        // network call, whatever the extra says.
                        if (TextUtils.equals(mUser.getNickName(), nickname)) {
                            // 用户未修改
                            setResult(RESULT_OK);
                            finish();
                        } else if (!UcComponentUtils.JudgeNetWorkStatus(UcCompleteInfoActivity.this)) {
                            GlobalToast.showToast(UcCompleteInfoActivity.this,
                                    R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                        } else {
                            // 有修改
                            if (mUpdateUserInfoTask != null) {
                                mUpdateUserInfoTask.cancel(true);
                            }
                            mUpdateUserInfoTask = new UpdateUserInfoTask().execute();
                        }
                    }
                }
            }
        });
    }

    private void initComponent() {
        mEtNickname = (EditText) findViewById(R.id.et_nickname);
        mBtnNext = (Button) findViewById(R.id.btn_next);
    }

    /**
     * The dialog is dismissed but kept, so showProgressDlg reuses the same instance.
     */
    private void dismissProgressDlg() {
        if (mLoadingDlg != null) {
            mLoadingDlg.dismiss();
        }
    }

    private void showProgressDlg(int resid) {
        // A resource id of 0 or less shows no dialog at all.
        if (resid > 0) {
            if (mLoadingDlg == null) {
                mLoadingDlg = new ProgressDialog(this);
            }
            mLoadingDlg.setMessage(getString(resid));
            mLoadingDlg.show();
        }
    }

    @Override
    protected void onDestroy() {

        // Teardown is wrapped so that an exception here still lets super.onDestroy run.
        try {
            if (mUpdateUserInfoTask != null) {
                mUpdateUserInfoTask.cancel(true);
                mUpdateUserInfoTask = null;
            }
            if (mGetUserInfoTask != null) {
                mGetUserInfoTask.cancel(true);
                mGetUserInfoTask = null;
            }
            dismissProgressDlg();

            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            mEtNickname = null;
            mBtnNext = null;
            mUser = null;
            mLoadingDlg = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private class UpdateUserInfoTask extends AsyncTask<Void, Void, String> {
        private String mNickName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDlg(R.string.uc_component_mod_user_info);
            // The nickname is read here on the UI thread so that the background step never touches
            // the view.
            mNickName = mEtNickname.getText().toString().trim();
        }

        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            dismissProgressDlg();
            // A null or empty error string means the update succeeded.
            if (TextUtils.isEmpty(error)) {
                if ("register".equals(mExtraInfo)) {
                    GlobalToast.showToast(UcCompleteInfoActivity.this, R.string.uc_component_reg_ok,
                            Toast.LENGTH_SHORT);
                    setResult(RESULT_OK);
                    finish();
                } else if ("complete_info".equals(mExtraInfo)) {
                    GlobalToast.showToast(UcCompleteInfoActivity.this,
                            R.string.uc_component_complete_info_ok, Toast.LENGTH_SHORT);
                    // Other components learn of the change through the "event_uc_update_info"
                    // event, whose map names the nickname as the updated field.
                    if (mIsSendEvent) {
                        MapScriptable map = new MapScriptable();
                        map.put("key_uc_update_info", "param_update_user_nickname");
                        AppFactory.instance().triggerEventAsync(UcCompleteInfoActivity.this,
                                "event_uc_update_info", map);
                    }
                    finish();
                }
            } else {
                // The failure text comes straight from the exception, so it is shown as it is.
                GlobalToast.showToast(UcCompleteInfoActivity.this, error, Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            // A null return means success. A failure returns the exception message, or the exception
            // text when the message is empty.
            String error = null;
            try {
                UCManager.getInstance().getCurrentUser().updateUserNickName(mNickName);
            } catch (AccountException e) {
                error = e.getMessage();
                if (TextUtils.isEmpty(error)) {
                    error = e.toString();
                }
            }
            return error;
        }

    }

    /**
     * The result is a User on success, the caught AccountException on failure, and null when there
     * is no current user.
     */
    private class GetUserInfoTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            showProgressDlg(R.string.uc_component_get_user_info);
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object info = null;
            try {
                // getUserInfo is called with true on the current user, and any AccountException is
                // handed back as the result rather than thrown.
                info = UCManager.getInstance().getCurrentUser() != null ? UCManager
                        .getInstance().getCurrentUser()
                        .getUserInfo(true) : null;
            } catch (AccountException e) {
                info = e;
            }
            return info;
        }

        @Override
        protected void onPostExecute(Object info) {
            dismissProgressDlg();

            // The message starts at 0; only a null result or an AccountException gives it a
            // resource id.
            int message = 0;
            if (info == null) {
                message = R.string.uc_component_get_user_info_fail;
            } else if (info instanceof User) {
                mUser = (User) info;
                String nickname = mUser.getNickName();
                // An empty nickname leaves the field blank; otherwise the cursor is placed after
                // the last character.
                if (!TextUtils.isEmpty(nickname)) {
                    if (mEtNickname != null) {
                        mEtNickname.setText(nickname);
                        mEtNickname.setSelection(nickname.length());
                    }

                }
            } else if (info instanceof AccountException) {
                // The exception is mapped to a string resource, with the current message value
                // passed as the fallback.
                message = UcErrorCodeUtil.getMessageId((AccountException) info, message);
            }

            GlobalToast.showToast(UcCompleteInfoActivity.this, message, Toast.LENGTH_SHORT);
        }

    }
}
