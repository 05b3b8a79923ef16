/*
 * Lets a signed-in user change their password, either freely or as a first-time change when the
 * intent flag is_initialization_password is set. onCreate sends unmigrated guests to login;
 * otherwise initComponent binds the views and initEvent sets the title, tip and submit handler.
 * The tip may be filled in asynchronously with a masked account, mobile number or bound email from
 * an Rx chain. Submit validates input and runs ModifyPasswordTask, which calls updatePassword off
 * the main thread and on success sets RESULT_OK and finishes. A progress dialog is shown around
 * both background jobs and dismissed in each of their outcomes.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.authentication.CurrentUser;
import com.nd.uc.authentication.UCAuthenticationManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The type Uc modify password activity.
 */
public class UcModifyPasswordActivity extends UcResultActivity {

    private static final String TAG = "UcModifyPasswordActivity";
    private final int PW_MIN_LENGTH = 6;
    /**
     * The M tv tip.
     */
    private TextView mTvTip;
    /**
     * The M et old pw.
     */
    private EditText mEtOldPw;
    /**
     * The M et new pw.
     */
    private EditText mEtNewPw;
    /**
     * The M et check new pw.
     */
    private EditText mEtCheckNewPw;
    /**
     * The M button.
     */
    private Button mButton;
    /**
     * The M is init password.
     */
    private boolean mIsInitPassword;
    /**
     * The M modify password task.
     */
    private ModifyPasswordTask mModifyPasswordTask;

    /**
     * The M input method manager.
     */
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_modify_pw);
        // Defaults to false, so without the extra the screen runs in ordinary change-password
        // mode; the flag also decides, after success, whether the server-side initialization flag
        // is cleared.
        mIsInitPassword = getIntent().getBooleanExtra("is_initialization_password", false);
        // A guest is sent to the login page with guest mode turned off only when the SDP migration
        // is not done, and the activity finishes right away so no fields are bound. initComponent
        // must run before initEvent, which reads the views it binds.
        if (!UcComponentUtils.isSdpMigrated() && UCManager.getInstance().isGuest()) {
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            finish();
        } else {
            initComponent();
            initEvent();
            UcComponentUtils.useDataAnalytics(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard if a view still holds focus, then drops the view and task
        // references; any exception here is printed so that super.onDestroy still runs.
        try {
            if (mInputMethodManager != null) {
                if(getCurrentFocus() != null){
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mInputMethodManager = null;
            }

            mTvTip = null;
            mEtOldPw = null;
            mEtNewPw = null;
            mEtCheckNewPw = null;
            mButton = null;
            mModifyPasswordTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Hands the tip subscription to CommonUtils.unsubscribe; the field is null when initTvTip
        // did not take the migrated path or never ran.
        CommonUtils.unsubscribe(mShowTipSubscription);
    }

    private void initComponent() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mEtOldPw = (EditText) findViewById(R.id.et_old_pw);
        mEtNewPw = (EditText) findViewById(R.id.et_new_pw);
        mEtCheckNewPw = (EditText) findViewById(R.id.et_check_new_pw);
        mButton = (Button) findViewById(R.id.btn_next);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Resets the three password fields to the default typeface, which Android password input
        // types otherwise replace with monospace.
        mEtOldPw.setTypeface(Typeface.DEFAULT);
        mEtNewPw.setTypeface(Typeface.DEFAULT);
        mEtCheckNewPw.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Assigned only in initTvTip's migrated branch.
     */
    Subscription mShowTipSubscription;
    /**
     * Read on the main thread before the Observable starts, so the io-thread code sees a value
     * captured once.
     */
    boolean mUseOrgAccountToLogin;
    /**
     * 初始话提示文字
     */
    private void initTvTip() {
        // Before migration the tip view is just made visible with whatever text the layout gives
        // it. After migration the text is built from account data loaded on an io thread while a
        // progress dialog shows.
        if (!UcComponentUtils.isSdpMigrated()) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            showDialog();
            mUseOrgAccountToLogin = PreferencesConfig.getInstance(AppContextUtils.getContext())
                    .getUseOrgAccountToLogin();
            mShowTipSubscription = Observable.create(new Observable.OnSubscribe<String>(){

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Org-account logins show the stored login account, masked by markAccount.
                    // Otherwise the mobile number is preferred, and the email is used only if
                    // getIsbindEmail() is 1. Any missing piece ends in onError, whose handler just
                    // dismisses the dialog and leaves the tip as it was.
                    if (mUseOrgAccountToLogin) {
                        String account = PreferencesConfig.getInstance(AppContextUtils.getContext()).getAccount();
                        if (TextUtils.isEmpty(account)) {
                            subscriber.onError(new IllegalArgumentException("account is null!"));
                        } else {
                            subscriber.onNext(markAccount(account));
                            subscriber.onCompleted();
                        }
                    } else {
                        CurrentUser currentUser = UCAuthenticationManager.getInstance().getCurrentUser();
                        if (currentUser == null) {
                            subscriber.onError(new IllegalArgumentException("Person current user can not be null!"));
                        } else {
                            try {
                                // An AccountException from getUserInfo is logged and passed to
                                // onError, ending in the same dismiss-only handler.
                                User userInfo = UCManager.getInstance().getCurrentUser().getUserInfo();
                                if (userInfo == null) {
                                    subscriber.onError(new IllegalArgumentException("UserInfo is null!"));
                                } else if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    subscriber.onNext(userInfo.getMobile());
                                    subscriber.onCompleted();
                                } else if (!TextUtils.isEmpty(userInfo.getEmail()) && userInfo.getIsbindEmail() == 1) {
                                    subscriber.onNext(userInfo.getEmail());
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new IllegalArgumentException());
                                }
                            } catch (AccountException e) {
                                Logger.w(TAG, e.getMessage());
                                subscriber.onError(e);
                            }
                        }
                    }
                }}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String account) {
                    dismissDialog();
                    Resources resources = getResources();
                    String tip1 = resources.getString(R.string.uc_component_tip_modify_password);
                    // The %s position is taken from the unformatted template, so the highlight
                    // starts there and covers account.length() characters. This lines up with the
                    // inserted account when no text before %s changes during formatting. For
                    // example, the template "Account %s" has %s at index 8, so "138******78" is
                    // colored from 8 to 19.
                    int start = tip1.indexOf("%s");
                    tip1 = String.format(tip1, account);
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    sb.append(tip1);
                    // With no %s in the template, or with an empty account, the text is shown
                    // without coloring.
                    if (start >= 0 && !TextUtils.isEmpty(account)) {
                        int end = start + account.length();
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.skin_uc_component_blue));
                        sb.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTvTip.setText(sb);
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissDialog();
                }
            });
        }
    }

    private String markAccount(String account) {
        String s;
        if (account.contains("@")) {
            String[] split = account.split("@");
            int frontLength = split[0].length();
            if (frontLength <= 3) {
                s = new StringBuffer(split[0]).append("***").append('@').append(split[1]).toString();
            } else {
                char[] front = new char[frontLength];
                for (int i = 0; i < frontLength; i++) {
                    if (i < 3) {
                        front[i] = split[0].charAt(i);
                    } else {
                        front[i] = '*';
                    }
                }
                s = new StringBuffer(new String(front)).append('@').append(split[1]).toString();
            }
        } else {
            int length = account.length();
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                if (i >= 3 && i < length - 2) {
                    result[i] = '*';
                } else {
                    result[i] = account.charAt(i);
                }
            }
            s = new String(result);
        }
        return s;
    }

    private void initEvent() {
        // In initialization mode the up arrow is removed and a fixed hint replaces the account
        // tip, so initTvTip never runs.
        if (mIsInitPassword) {
            setTitle(R.string.uc_component_mod_init_pw);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            mTvTip.setText(R.string.uc_component_mod_init_pw_hint);
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.uc_component_mod_pw);
            // The account tip is loaded only when no tip extra is supplied, since that extra would
            // overwrite it below.
            if (TextUtils.isEmpty(getIntent().getStringExtra("password_tip_key"))) {
                initTvTip();
            }
        }

        // Intent extras can override the title and tip chosen above; a tip extra skips the
        // asynchronous account tip.
        String title = getIntent().getStringExtra("password_title_key");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        String tip = getIntent().getStringExtra("password_tip_key");
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setText(tip);
            mTvTip.setVisibility(View.VISIBLE);
        }

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any validation result or progress dialog is shown.
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Checks run in this order: confirmation matches, network is available, then
                // strength. The new password is checked as it is sent to the server.
                if (!TextUtils.equals(mEtNewPw.getText().toString(), mEtCheckNewPw.getText().toString())) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
                } else if (!UcComponentUtils.JudgeNetWorkStatus(UcModifyPasswordActivity.this)) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                } else {
                    int msgResId = UcPasswordUtil.checkPassword(mEtNewPw.getText().toString());
                    // A positive result is used as the string resource for the toast; any other
                    // value lets the submission go ahead.
                    if (msgResId > 0) {
                        GlobalToast.showToast(UcModifyPasswordActivity.this, msgResId, Toast.LENGTH_SHORT);
                    } else {
                        // A task that is still RUNNING blocks a new one, so repeated taps do not
                        // send several updates. A finished task is replaced because an AsyncTask
                        // can be executed only once.
                        if (mModifyPasswordTask == null || mModifyPasswordTask.getStatus() != AsyncTask.Status.RUNNING) {
                            mModifyPasswordTask = new ModifyPasswordTask();
                            mModifyPasswordTask.execute();
                            showDialog();
                        }
                    }
                }
            }
        });
    }


    /**
     * 修改密码异步任务
     */
    class ModifyPasswordTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * The M old password.
         */
        private String mOldPassword;
        /**
         * The M password.
         */
        private String mPassword;
        /**
         * The Exception.
         */
        AccountException exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The inputs are copied on the UI thread in onPreExecute, because doInBackground runs
            // on a worker thread and must not touch the EditTexts.
            mOldPassword = mEtOldPw.getText().toString();
            mPassword = mEtNewPw.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            com.nd.smartcan.accountclient.CurrentUser u = UCManager.getInstance().getCurrentUser();
            // With no current user, the result is false but exception stays null. onPostExecute
            // then shows the generic failure message.
            if (u != null) {
                try {
                    u.updatePassword(mOldPassword, mPassword);
                    result = true;
                } catch (AccountException e) {
                    Logger.w(TAG, "updatePassword:" + e.getMessage());
                    exception = e;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (exception != null) {
                // The message starts from UcErrorCodeUtil's mapping, with uc_component_mod_pw_fail
                // as the fallback. The server codes UC/PASSWORD_INVALID and UC/PASSWORD_SAME then
                // override it with the wrong-old-password and same-password texts.
                int message = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_mod_pw_fail);
                if (exception.getErrorInfo() != null) {
                    String code = exception.getErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorInfo().getMessage());
                    if (TextUtils.equals(code, "UC/PASSWORD_INVALID")) {
                        message = R.string.uc_component_old_pw_not_correct;
                    } else if (TextUtils.equals(code, "UC/PASSWORD_SAME")) {
                        message = R.string.uc_component_pw_same;
                    }
                }
                GlobalToast.showToast(UcModifyPasswordActivity.this, message, Toast.LENGTH_SHORT);
                dismissDialog();
            } else if (!result) {
                dismissDialog();
                GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_mod_pw_fail, Toast.LENGTH_SHORT);
            } else {
                dismissDialog();
                GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_mod_pw_success, Toast.LENGTH_SHORT);
                // Only before migration, and only for an initialization change, a RequestCommand
                // posts a realm extra info update that sets uc.sdp.nd.is_initialization_password
                // to "false". An AccountException inside execute is caught and logged there, so
                // onFail sees only other exceptions.
                if (!UcComponentUtils.isSdpMigrated() && mIsInitPassword) {
                    new RequestCommand<Void>() {
                        @Override
                        public Void execute() throws Exception {
                            Map<String, String> realmExInfo = new HashMap<>();
                            realmExInfo.put("uc.sdp.nd.is_initialization_password", String.valueOf(false));
                            try{
                                com.nd.smartcan.accountclient.CurrentUser u = UCManager.getInstance().getCurrentUser();
                                if (u != null) {
                                    u.updateRealmExInfo(realmExInfo);
                                }
                            }catch (AccountException e){
                                Logger.w(TAG, "updateRealmExInfo:" + e.getMessage());
                            }

                            return null;
                        }
                    }.post(new CommandCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            LogHandler.i(TAG, "更新初始化密码字段成功");
                        }

                        @Override
                        public void onFail(Exception e) {
                            Logger.e(TAG, "更新初始化密码字段失败：" + e.getMessage());
                        }
                    });
                }
                // RESULT_OK is set and the activity finishes right after posting, without waiting
                // for the realm update to complete.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private TextWatcher mPwWatch = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String oldPw = mEtOldPw.getText().toString();
            String newPw = mEtNewPw.getText().toString();
            String checkNewPw = mEtCheckNewPw.getText().toString();
            boolean hasOldPw = !TextUtils.isEmpty(oldPw);
            boolean hasNewPw = !TextUtils.isEmpty(newPw);
            boolean hasCheckNewPw = !TextUtils.isEmpty(checkNewPw);
            if (mButton != null) {
                mButton.setEnabled(hasOldPw && hasNewPw && hasCheckNewPw && newPw.length() >= PW_MIN_LENGTH && checkNewPw.length() >= PW_MIN_LENGTH);
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };
}
