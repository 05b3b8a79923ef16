/*
 * Checks an identify code for a mobile number handed in by the caller and returns the checked
 * values as the activity result. onCreate reads the mobile, region code and region name extras. It
 * then sets mOrg, binds the views with the number shown read-only, and wires the button and text
 * watcher, in that order. The watcher enables the button once the code field holds at least four
 * characters. Each click starts a fresh CheckCaptchaTask. The task reads the TId and code on the
 * UI thread and calls UCManager.checkCaptcha in the background. It then either toasts an error,
 * refreshing the code view for three error codes, or sets RESULT_OK with the values and finishes.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

public class UcSmsIdentifyCodeActivity extends UcBaseActivity {
    private static final String TAG = "UcSmsIdentifyCodeActivity";

    private String mMobile;
    private int regionCode;
    private String regionDisplayName;

    private TextView mTvTip;
    private InputMobileView mInputMobile;
    private View mIdentifyCodeLayout;
    private InputIdentifyCodeView mEdtIdentifyCode;
    private Button mBtnIdentifyCode;
    private boolean mHasIdentifyCode = false;
    private String mOrg = "";
    private CheckCaptchaTask mCheckCaptchaTask;

    /**
     * Enables the button from the current length: "123" leaves it disabled, "1234" enables it. No
     * check is made beyond length.
     */
    private TextWatcher mEdtIdentifyCodeWatch = new TextWatcher() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() >= 4) {
                mHasIdentifyCode = true;
            } else {
                mHasIdentifyCode = false;
            }
            // The button field is nulled in onDestroy, so a late text change must not touch it.
            if (mBtnIdentifyCode != null) {
                mBtnIdentifyCode.setEnabled(mHasIdentifyCode);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public UcSmsIdentifyCodeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMobile = getIntent().getStringExtra("mobile");
        // Defaults to 0 when the caller passes no region code.
        regionCode = getIntent().getIntExtra("regionCode", 0);
        regionDisplayName = getIntent().getStringExtra("regionDisplayName");
        initData();

        setContentView(R.layout.uc_component_activity_sms_identifycode);
        setTitle(R.string.uc_component_verification_code);
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
    }

    private void initData() {
        // mOrg is read from the "org" property only when no VORG name is set; otherwise it keeps
        // its initial empty string.
        if (TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
            mOrg = UcComponentUtils.getProperty("org", "");
        }
    }

    private void initEvent() {
        // Needs the extras read in onCreate, so initEvent runs after them and after initComponent
        // has bound mInputMobile.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), regionDisplayName);
        mBtnIdentifyCode.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // An AsyncTask can run only once, so every click builds a new task, and the
                // previous one is cancelled so only one check is in flight.
                if (mCheckCaptchaTask != null) {
                    mCheckCaptchaTask.cancel(true);
                }
                mCheckCaptchaTask = new CheckCaptchaTask();
                mCheckCaptchaTask.execute();
            }
        });

        mEdtIdentifyCode.setTextWatcher(mEdtIdentifyCodeWatch);
    }

    private void initComponent() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
        mInputMobile.setMobilePhone(mMobile);
        // The mobile number comes from the caller and is shown but cannot be edited here.
        mInputMobile.setEnabled(false);

        mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
        mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
        mEdtIdentifyCode.refresh();

        mBtnIdentifyCode = (Button) findViewById(R.id.btn_sms_identifycode);
        if (mBtnIdentifyCode != null) {
            // Starts disabled because mHasIdentifyCode is false until the watcher sees four
            // characters.
            mBtnIdentifyCode.setEnabled(mHasIdentifyCode);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The keyboard can only be hidden through the focused view's window token.
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            if (mCheckCaptchaTask != null) {
                mCheckCaptchaTask.cancel(true);
                mCheckCaptchaTask = null;
            }

            mInputMobile = null;
            mBtnIdentifyCode = null;
            mTvTip = null;
            mOrg = null;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        super.onDestroy();
    }

    /**
     * Supplies the message for the progress dialog that CheckCaptchaTask shows before the network
     * call.
     */
    @Override
    protected void showDialog() {
        showDialog(getString(R.string.uc_component_sms_verify));
    }

    private class CheckCaptchaTask extends AsyncTask<Void, Void, Boolean> {
        private String mTId;
        private String mIdentifyCode;
        private ResourceException mResourceException = null;

        private CheckCaptchaTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // View values are read here on the UI thread because doInBackground must not touch
            // views.
            mTId = mEdtIdentifyCode.getTId();
            mIdentifyCode = mEdtIdentifyCode.getCode();
            // Without a TId the code is sent as an empty string.
            if (TextUtils.isEmpty(mTId)) {
                mIdentifyCode = "";
            }
            showDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                UCManager.getInstance().checkCaptcha(UcComponentUtils.getCaptchaAppId(),mTId, mIdentifyCode);
            } catch (ResourceException e) {
                mResourceException = e;
            }

            // The returned value is not used; onPostExecute decides success only from whether
            // mResourceException was set.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dismissDialog();
            if (mResourceException != null) {
                ExtraErrorInfo extraErrorInfo = mResourceException.getExtraErrorInfo();
                if (extraErrorInfo != null) {
                    String code = extraErrorInfo.getCode();
                    // These three error codes trigger a refresh of the code view; every other
                    // ResourceException only shows the toast.
                    if (TextUtils.equals("UC/INVALID_IDENTIFY_CODE", code)
                            || TextUtils.equals("UC/CAPTCHA_TIMES_ERROR", code)
                            || TextUtils.equals("UC/CAPTCHA_EXPIRE", code)) {
                        mEdtIdentifyCode.refresh();
                    }
                }
                GlobalToast.showToast(UcSmsIdentifyCodeActivity.this, R.string.uc_component_identify_code_invalid,
                        Toast.LENGTH_SHORT);
            } else {
                // The launching intent is reused as the result, so its original extras go back to
                // the caller together with "TId" and "IdentifyCode".
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("TId", mTId);
                bundle.putString("IdentifyCode", mIdentifyCode);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
