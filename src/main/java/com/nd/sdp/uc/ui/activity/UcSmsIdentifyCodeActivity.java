/*
 * Checks an identify code for a fixed mobile number and returns the result to the caller. The
 * caller passes mobile, regionCode and regionDisplayName in the intent, and the number is shown
 * read-only. A text watcher enables the button once the code field holds at least four characters.
 * A click runs CheckCaptchaTask, which reads TId and code on the UI thread and calls
 * UCManager.checkCaptcha in the background. On success it sets RESULT_OK with TId and IdentifyCode
 * and finishes; on failure it shows a toast and, for three error codes, refreshes the code view.
 */
package com.nd.sdp.uc.ui.activity;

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

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

public class UcSmsIdentifyCodeActivity extends UcBaseActivity{
    private static final String TAG = "UcSmsIdentifyCodeActivity";

    private String mMobile;
    private TextView mTvTip;
    private InputMobileView mInputMobile;
    private View mIdentifyCodeLayout;
    private InputIdentifyCodeView mEdtIdentifyCode;
    private Button mBtnIdentifyCode;
    /**
     * Set by the text watcher and mirrored into the button's enabled state; it starts false, so
     * the button begins disabled.
     */
    private boolean mHasIdentifyCode = false;
    /**
     * Replaced only when there is no VORG name; otherwise it stays "".
     */
    private String mOrg = "";
    private CheckCaptchaTask mCheckCaptchaTask;

    private int regionCode;
    private String regionDisplayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            mMobile = getIntent().getStringExtra("mobile");
            // regionCode is 0 when the caller sends no "regionCode" extra.
            regionCode = getIntent().getIntExtra("regionCode",0);
            regionDisplayName = getIntent().getStringExtra("regionDisplayName");

        // initData touches no views, so it can run before setContentView.
        initData();

        setContentView(R.layout.uc_component_activity_sms_identifycode);

        setTitle(R.string.uc_component_verification_code);
        initComponent();
        initEvent();

        //数据统计
        UcComponentUtils.useDataAnalytics(this);
    }

    private void initData(){
            String vorgName = VORGManager.getInstance().getVORGName();
            // Only when the VORG name is null or empty is the component's "org" property read,
            // with "" as its default.
            if(TextUtils.isEmpty(vorgName)){
                mOrg = AppFactory.instance().getComponent("com.nd.sdp.uc_component").getProperty("org", "");
                AppFactory.instance().getConfigManager()
                        .getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
            }

    }


    private void initEvent() {
        // RegionCodeUtil turns the int code into the string shown beside the number.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode),regionDisplayName);
        mBtnIdentifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task and replaces the stored reference; an earlier task
                // still running is cancelled first.
                if (mCheckCaptchaTask != null) {
                    mCheckCaptchaTask.cancel(true);
                }
                mCheckCaptchaTask = new CheckCaptchaTask();
                mCheckCaptchaTask.execute();
            }
        });

        mEdtIdentifyCode.setTextWatcher(mEdtIdentifyCodeWatch);
    }

    /**
     * Description  初始化界面控件
     *
     */
    private void initComponent() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
        mInputMobile.setMobilePhone(mMobile);
        mInputMobile.setEnabled(false);//forbidden to modify mobilePhone
        mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
        mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
        // Refreshed once at creation, and again in onPostExecute after the three listed error
        // codes.
        mEdtIdentifyCode.refresh();
        mBtnIdentifyCode = (Button) findViewById(R.id.btn_sms_identifycode);
        if (mBtnIdentifyCode != null) {
            mBtnIdentifyCode.setEnabled(mHasIdentifyCode);
        }
    }

    /*
     * 验证码控件文本变化事件
     */
    private TextWatcher mEdtIdentifyCodeWatch = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // For example, "123" keeps the button disabled, "1234" or "12345" enables it, and
            // deleting back to three characters disables it again.
            if (s.length() >= 4){
                mHasIdentifyCode = true;
            } else {
                mHasIdentifyCode = false;
            }
            if (mBtnIdentifyCode != null){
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

    @Override
    protected void onDestroy() {
        try {
            // 隐藏软键盘
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            // cancel(true) makes AsyncTask skip onPostExecute, so a destroyed activity does not
            // toast or call setResult/finish; the progress dialog shown in onPreExecute is
            // dismissed here instead.
            if (mCheckCaptchaTask != null) {
                mCheckCaptchaTask.cancel(true);
                mCheckCaptchaTask = null;
                dismissDialog();
            }

            mInputMobile = null;
            mBtnIdentifyCode = null;
            mTvTip = null;
            mOrg = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void showDialog(){
        showDialog(getString(R.string.uc_component_sms_verify));
    }

    private class CheckCaptchaTask extends AsyncTask<Void,Void,Boolean>{
        private String mTId;
        private String mIdentifyCode;
        /**
         * A non-null value is the only failure signal; the Boolean result is not consulted.
         */
        private ResourceException mResourceException = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both values are read in onPreExecute, on the UI thread, because doInBackground must
            // not touch views.
            mTId = mEdtIdentifyCode.getTId();
            mIdentifyCode = mEdtIdentifyCode.getCode();

            // Without a TId the code is blanked, so checkCaptcha is sent an empty code.
            if(TextUtils .isEmpty(mTId)){
                mIdentifyCode = "";
            }


            showDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                UCManager.getInstance().checkCaptcha(UcComponentUtils.getCaptchaAppId(), mTId, mIdentifyCode);
            } catch (ResourceException e){
                mResourceException = e;
            }
            // Always returns false; onPostExecute decides success by mResourceException alone.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dismissDialog();
            if (null != mResourceException){
                ExtraErrorInfo extraErrorInfo =  mResourceException.getExtraErrorInfo();
                if (null != extraErrorInfo){
                    String code = extraErrorInfo.getCode();
                    // Only these three error codes refresh the code view; every failure, including
                    // one with no extra error info, shows the same invalid-code toast.
                    if (TextUtils.equals("UC/INVALID_IDENTIFY_CODE",  code) ||
                            TextUtils.equals("UC/CAPTCHA_TIMES_ERROR", code) ||
                            TextUtils.equals("UC/CAPTCHA_EXPIRE", code)){
                        mEdtIdentifyCode.refresh();
                    }
                }
                GlobalToast.showToast(UcSmsIdentifyCodeActivity. this, R.string.uc_component_identify_code_invalid, Toast.LENGTH_SHORT);
            } else {
                // Reuses the launching intent, so its original extras (mobile, regionCode,
                // regionDisplayName) go back to the caller along with TId and IdentifyCode.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("TId",mTId);
                bundle.putString("IdentifyCode", mIdentifyCode);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
