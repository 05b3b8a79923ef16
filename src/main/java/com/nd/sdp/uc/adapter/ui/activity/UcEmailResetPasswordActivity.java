/*
 * Screen for starting a password reset by email. The user types an address, with domain suffixes
 * from the login page config offered for completion. Next is enabled only while the trimmed text
 * is non-empty. A click hides the keyboard, shows a progress dialog and runs an AsyncTask on the
 * network executor, which gets a session and asks UCManager to send the reset email. On success
 * the verification screen opens with the address and this screen closes; on failure a toast shows
 * the message mapped from the error. A link switches to the mobile-based find password screen.
 * onDestroy cancels the task and nulls the view fields, which is why the listeners check for null.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.EmailAutoCompleteTextView;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;
import com.nd.sdp.uc.ui.activity.UcFindPasswordActivity;

public class UcEmailResetPasswordActivity extends UcBaseActivity {

    private static final String TAG = "UcEmailResetPasswordActivity";

    private Button mBtnNext;
    private EmailAutoCompleteTextView mEdtEmail;
    private ImageView mIvDeleteAccount;

    /**
     * Holds only the latest request, so a new click or onDestroy can cancel it.
     */
    private AsyncTask mResetPasswordTask;
    private InputMethodManager mInputMethodManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "UcEmailResetPasswordActivity-------------------onCreate------------------------");
        Log.w("appPerformance","  UcEmailResetPasswordActivity  onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_email_reset_password);
        setTitle(R.string.uc_component_find_password);
        Log.w("appPerformance","  end UcEmailResetPasswordActivity  setContentView ");
        initComponents();
        UcComponentUtils.useDataAnalytics(this);
        Log.w("appPerformance","  end UcEmailResetPasswordActivity  onCreate ");
    }

    @Override
    protected void onDestroy() {
        try {
            if (mResetPasswordTask != null) {
                // With cancel(true), onPostExecute is not called for this task, so no toast or
                // navigation happens after destroy.
                mResetPasswordTask.cancel(true);
                mResetPasswordTask = null;
            }
            mBtnNext = null;
            if (mEdtEmail != null) {
                // Clearing the text fires the text watcher while mBtnNext is already null; the
                // watcher's null checks cover this.
                mEdtEmail.setText("");
                mEdtEmail = null;
            }
            mIvDeleteAccount = null;
            mInputMethodManager = null;
        } catch (Exception e) {
            Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
        }
        super.onDestroy();
    }

    private void initComponents() {
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEdtEmail = (EmailAutoCompleteTextView) findViewById(R.id.edt_account);
        mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);

        mBtnNext.setOnClickListener(mNextListener);

        mEdtEmail.setTypeface(Typeface.DEFAULT);
        // A comma-separated value such as "a.com,b.com" gives two suffixes; an empty or missing
        // property leaves the suffix list unset.
        String s = UcComponentUtils.getLoginPageConfig().getProperty("email_suffix_list", "");
        if(!TextUtils.isEmpty(s)){
            mEdtEmail.setEmailSuffixList(Arrays.asList(s.split(",")));
        }

        // Must run after the view lookups above, because it dereferences mEdtEmail and
        // mIvDeleteAccount directly.
        setDeleteView();

        View tvResetPasswordByMobile = findViewById(R.id.tv_reset_password_by_mobile);
        tvResetPasswordByMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the mobile flow, and finish removes this screen so back does not
                // return to it.
                Intent intent = new Intent(UcEmailResetPasswordActivity.this, UcFindPasswordActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    private void setDeleteView () {
        // Sets the initial state only: the delete icon shows when the field has text and focus.
        // Later changes come from the watcher and the focus listener below.
        if(TextUtils.isEmpty(mEdtEmail.getText().toString()) || !mEdtEmail.isFocused()) {
            mIvDeleteAccount.setVisibility(View.INVISIBLE);
        } else {
            mIvDeleteAccount.setVisibility(View.VISIBLE);
        }

        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Icon visibility follows the raw text, while Next follows the trimmed text. So "
                // " shows the delete icon but leaves Next disabled.
                if (TextUtils.isEmpty(s)) {
                    if (mIvDeleteAccount != null) {
                        mIvDeleteAccount.setVisibility(View.INVISIBLE);
                    }
                } else if (mIvDeleteAccount != null) {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mBtnNext != null) {
                    mBtnNext.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                }
            }
        });

        mEdtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (mIvDeleteAccount != null && mEdtEmail != null) {
                    // On focus loss the icon hides even when text remains; on focus gain it shows
                    // only if there is text.
                    mIvDeleteAccount.setVisibility(b && !TextUtils.isEmpty(mEdtEmail.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEdtEmail != null) {
                    // Clearing the text triggers the watcher, which hides this icon and disables
                    // Next.
                    mEdtEmail.setText("");
                }
            }
        });
    }

    View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The keyboard is hidden only when the window's soft input mode is unspecified and
            // some view has focus; otherwise it is left as is.
            if (mInputMethodManager != null &&
                    getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED &&
                    getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            final String email = mEdtEmail.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                GlobalToast.showToast(UcEmailResetPasswordActivity.this, getString(R.string.uc_component_input_mobile_or_email), Toast.LENGTH_SHORT);
                return;
            }

            showDialog();
            // Cancelling the previous task means only the newest request reaches onPostExecute, so
            // one response dismisses the dialog and picks the toast.
            if (mResetPasswordTask != null) {
                mResetPasswordTask.cancel(true);
            }
            mResetPasswordTask = new AsyncTask<Void, Void, Object>() {

                @Override
                protected Object doInBackground(Void... params) {
                    try {
                        // The session id and key from getSession(2) are sent with the email and
                        // the org or virtual org name.
                        SessionResult sessionResult = UCManager.getInstance().getSession(2);
                        UCManager.getInstance()
                                .resetPasswordByEmail(email, UcComponentUtils.getPropertyOrgNameOrVOrgName(), sessionResult.getSessionId(), sessionResult.getSessionKey());
                        return null;
                    } catch (ResourceException e) {
                        Logger.w(TAG, "" + e.getMessage());
                        return e;
                    }
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    dismissDialog();
                    // Failure is the default. Success sets 0 and moves on to the verification
                    // screen; a ResourceException is mapped to its own message, falling back to
                    // this default.
                    int msgResId = R.string.uc_component_email_send_failure;
                    if (result == null) {
                        msgResId = 0;
                        Intent intent = new Intent(UcEmailResetPasswordActivity.this,
                                UcEmailResetPasswordVerificationActivity.class);
                        // The verification screen reads this "email" extra and closes itself when
                        // it is empty.
                        intent.putExtra("email", email);
                        startActivity(intent);
                        finish();
                    } else if (result instanceof ResourceException) {
                        msgResId = UcErrorCodeUtil.getMessageId((ResourceException) result, msgResId);
                    }
                    GlobalToast.showToast(UcEmailResetPasswordActivity.this, msgResId, Toast.LENGTH_SHORT);
                }
            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }
    };

}
