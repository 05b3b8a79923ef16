/*
 * Drives a screen where the user enters a phone number under a selectable area code, requests an
 * SMS verification code and submits it. Submitting either binds the phone and moves on to password
 * setup, or updates the bound phone and closes. Text watchers keep the two buttons' enabled state
 * in step with the input. The get-code button first checks the number through PaymentApi; a worker
 * thread then sends the SMS via UCManager and starts a once-per-second countdown on a
 * single-thread scheduler. Worker threads change button state only through ButtonStateHandler
 * messages and share one lock, while network callbacks and countdown ticks update views on the UI
 * thread.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.payment.PaymentApi;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Relies on BaseActivity for findView, initToolbar, toolbar, initBaseListeners and messageHandler,
 * none of which are declared in this class.
 */
public class WalletRegisterActivity extends BaseActivity
{

    private ClearEditText phoneEdit = null;
    private ClearEditText authCodeEdit = null;

    private Button nextStepButton = null;
    private Button getAuthCodeButton = null;
    
    /**
     * Runs the countdown ticks. stopCountdown shuts it down, so startCountdown builds a fresh one
     * whenever it finds it shut down.
     */
    private ScheduledExecutorService scheduler = null;
    
    /**
     * Seconds still to show on the resend button. requestSmsCode sets it to 60, and each tick
     * shows it and then decrements it.
     */
    private int countdown = 60;
    private TimerTask countdownTask = null;
    /**
     * Each worker thread holds this while it sends an SMS or starts a code check, so a check waits
     * behind a send that is already in progress.
     */
    private Object lock = new Object();
    
    /**
     * The value "setting_update_telno" selects the update-phone flow; any other value selects the
     * bind flow with the protocol line.
     */
    private String pageType = null;
    /**
     * Built during activity construction on the main thread, so its messages are handled on the UI
     * thread.
     */
    private ButtonStateHandler handler = new ButtonStateHandler(this);

    private TextView protocolLine;
    
    private LinearLayout protocolLayout = null;
    private LinearLayout areaCodeLayout;
    private TextView areaCodeText;

    /**
     * Replaced in initViews by the device's default region code. "+86" is the only value that
     * triggers the 11-character rule and the shorter length cap.
     */
    private String areaCode = "+86";
    /**
     * True from startCountdown until stopCountdown; while it is set, updateAuthButton leaves the
     * get-code button alone.
     */
    private boolean counting = false;
    /**
     * Becomes true once a countdown reaches zero or is cut short by an area change; from then on
     * updateAuthButton also sets the button's text color.
     */
    private boolean countdownFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_register);
        // A restored state bundle takes precedence over the launching intent's extras when reading
        // the page type.
        if(savedInstanceState != null)
            readPageType(savedInstanceState);
        else
            readPageType(getIntent().getExtras());
        // initViews must follow readPageType because it compares pageType, and bindListeners must
        // follow initViews because it uses the views found there.
        initViews();
        bindListeners();
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    private void readPageType(Bundle arg)
    {
        // getString falls back to the update flow when the key is absent; with a null bundle,
        // pageType keeps its current value.
        if(arg != null)
            pageType = arg.getString("reg_page_type_key", "setting_update_telno");
    }

    private void initViews()
    {
        phoneEdit = (ClearEditText) findView(R.id.module_wallet_register_telephone_et);
        phoneEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }

            @Override
            public void afterTextChanged(Editable s){
                // A phone change can affect both buttons, since each depends on isPhoneValid.
                refreshButtons();
            }
        });

        authCodeEdit = (ClearEditText) findView(R.id.module_wallet_register_yanzhengma_et);
        authCodeEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }

            @Override
            public void afterTextChanged(Editable s){
                // The code field only affects the next-step button.
                updateNextButton();
            }
        });

        nextStepButton = (Button) findView(R.id.module_wallet_register_next_step);
        // Both buttons start disabled and are enabled only once the input passes validation.
        nextStepButton.setEnabled(false);
        getAuthCodeButton = (Button) findView(R.id.module_wallet_get_auth_code_btn);
        getAuthCodeButton.setEnabled(false);
        protocolLine = (TextView) findView(R.id.module_wallet_register_protocol_line);

        String strUserProtocol = getResources().getString(R.string.module_wallet_register_protocol);

        SpannableString spUserProtocol = new SpannableString(strUserProtocol);
        // The clickable span covers the whole protocol string, which is appended after whatever
        // text the line already holds.
        spUserProtocol.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                AppFactory.instance().goPage(WalletRegisterActivity.this,getProtocolUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.module_wallet_color14));
                ds.setUnderlineText(true);
            }
        }, 0, strUserProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolLine.append(spUserProtocol);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        protocolLine.setMovementMethod(LinkMovementMethod.getInstance());

        initToolbar(R.string.module_wallet_bind_phone);
        setSupportActionBar(toolbar);
        protocolLayout = (LinearLayout)findView(R.id.module_wallet_register_protocol_linearlayout);
        // The update flow hides the protocol line; the bind flow shows it and gives it a spoken
        // description.
        if(pageType.equals("setting_update_telno"))
        {
            toolbar.setTitle(getResources().getString(R.string.module_wallet_update_bind_mobile));
            protocolLayout.setVisibility(View.GONE);
        }
        else
        {
            toolbar.setTitle(getResources().getString(R.string.module_wallet_bind_phone));
            protocolLayout.setVisibility(View.VISIBLE);
            // The content description joins the leading tip text and the protocol text, so it
            // reads as one sentence.
            protocolLayout.setContentDescription(getResources().getString(R.string.module_wallet_bind_phone_left_tip)+getResources().getString(R.string.module_wallet_register_protocol));
        }

        areaCodeLayout = (LinearLayout) findViewById(R.id.ll_wallet_set_area_code);
        areaCodeText = (TextView) findViewById(R.id.tv_wallet_set_area_code);
        String defaultCountryNameAndCode = WalletRegionCodeUtil.getDefaultCoutryName(this);
        // The default entry is a name and a code joined by '#'. For example, "Name#+86" gives the
        // code "+86" and the label "Name(+86)".
        areaCode = defaultCountryNameAndCode.split("#")[1];
        areaCodeText.setText(defaultCountryNameAndCode.split("#")[0] + "(" + areaCode + ")");
        // Applies the length cap that matches the default code.
        updatePhoneFilter();
    }

    /**
     * Builds the protocol page address from the configured protocol host plus a fixed path and
     * protocol code.
     */
    private String getProtocolUrl(){
        String language = getResources().getConfiguration().locale.getLanguage();
        String url;
        url = WalletEnv.getInstance().getmWalletProtocolHost() + "/walletprotocol/?protocolCode=UserProtocol";
        return url;
    }

    /**
     * Starts the resend countdown. With countdown at 60, the first tick runs at once and shows
     * "resend(60)", leaving 59. The tick about 60 seconds later finds 0, marks the countdown
     * finished, stops the scheduler and restores the button. It is called from the SMS worker
     * thread, so every tick hops to the UI thread before touching views.
     */
    private void startCountdown() {
        // Stopping first means two countdown tasks never tick at the same time.
        stopCountdown();
        // stopCountdown shuts the executor down whenever a task existed, and a shut-down executor
        // rejects new tasks, so a new one is made here.
        if(scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        counting = true;
        countdownTask = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        getAuthCodeButton.setBackgroundResource(R.drawable.module_wallet_button_selector2);
                        // At zero, the finished flag must be set before updateAuthButton, because
                        // that flag decides whether the text color is updated.
                        if (countdown == 0) {
                            countdownFinished = true;
                            resetAuthButton();
                            updateAuthButton();
                            getAuthCodeButton.setText(getResources().getString(R.string.module_wallet_resend));
                        } else {
                            getAuthCodeButton.setEnabled(false);
                            // The postfix decrement shows the current value and then lowers it for
                            // the next tick.
                            getAuthCodeButton.setText(getResources().getString(R.string.module_wallet_resend) + "(" + countdown-- + ")");
                            getAuthCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
                        }
                    }
                });
            }
        };
        // A zero initial delay makes the first label appear immediately after the SMS is sent.
        scheduler.scheduleAtFixedRate(countdownTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancelling the TimerTask does not by itself stop the executor from calling it. Shutting the
     * executor down does, since by default periodic tasks are dropped at shutdown.
     */
    private void stopCountdown() {
        counting = false;
        if (countdownTask != null) {
            countdownTask.cancel();
            scheduler.shutdown();
        }
    }

    /**
     * Stops any countdown and restores the normal background; callers set the enabled state and
     * the text themselves.
     */
    private void resetAuthButton() {
        stopCountdown();
        getAuthCodeButton.setBackgroundResource(R.drawable.module_wallet_button_selector2);
    }

    private void bindListeners()
    {
        getAuthCodeButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Disabled at once so repeated taps can't start parallel checks. Every failure
                // path restores the button through updateAuthButton.
                getAuthCodeButton.setEnabled(false);
                final String telNo = phoneEdit.getText().toString();
                // The number is checked on the server first; only a result whose "status" is the
                // string "true" goes on to send the SMS.
                PaymentApi.checkMobile(areaCode, telNo,new WalletPaymentHttpCallback() {
                    @Override
                    public void onHttpSuccess(Object result) {
                        handleSendResult((HashMap) result);
                    }
                    public void handleSendResult(HashMap result) {
                        // A null or empty result is reported as a network error.
                        if (result == null || result.size() < 1) {
                            updateAuthButton();
                            ToastUtil.show(getString(R.string.module_wallet_net_work_err));
                        } else {
                            // Boolean.valueOf is true only for "true", ignoring case, so a missing
                            // status reads as false.
                            boolean status = Boolean.valueOf((String) result.get("status"));
                            if (status) {
                                requestSmsCode(telNo);
                            } else {
                                ToastUtil.show((String) result.get("message"));
                                updateAuthButton();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        // The button comes back only if the phone is still valid and no countdown
                        // is running.
                        updateAuthButton();
                        e.printStackTrace();
                        ToastUtil.show(e.getMessage());
                    }
                });
            }
        });

        nextStepButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                final String telNo = phoneEdit.getText().toString();
                final String authCode = authCodeEdit.getText().toString();
                // Disabled up front. Each validation failure re-enables it, while the worker path
                // re-enables it only through message 2 when the check fails.
                nextStepButton.setEnabled(false);
                if(TextUtils.isEmpty(telNo)){
                    ToastUtil.show(R.string.module_wallet_please_input_tel_no);
                    nextStepButton.setEnabled(true);
                }else if(TextUtils.isEmpty(authCode)){
                    ToastUtil.show(R.string.module_wallet_please_input_check_code);
                    nextStepButton.setEnabled(true);
                }else if(authCode.length() == 0){
                    ToastUtil.show(R.string.module_wallet_please_input_valid_check_code);
                    nextStepButton.setEnabled(true);
                }else{
                    // The worker thread makes the check wait on lock behind any SMS send in
                    // progress; the check itself is then posted back to the UI thread.
                    new Thread() {

                        @Override
                        public void run() {
                            synchronized (lock) {
                                handler.obtainMessage(3).sendToTarget();
                                if (pageType.equals("setting_update_telno"))
                                    checkSmsCodeForUpdate(telNo, authCode);
                                else
                                    checkSmsCodeForRegister(telNo, authCode);
                            }
                        }
                    }.start();
                }
            }
        });
        initBaseListeners();
        // Opens the country selector with request code 121, which onActivityResult matches to read
        // the chosen area.
        areaCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppFactory.instance().getIApfPage()
                        .goPageForResult(new PageUri("cmp://com.nd.sdp.component.countryselect/countryselect"), new ICallBackListener() {
                            @Override
                            public int getRequestCode() {
                                return 121;
                            }

                            @Override
                            public Activity getActivityContext() {
                                return WalletRegisterActivity.this;
                            }
                        });
            }
        });
    }
    
    /**
     * Sends the SMS code on a worker thread and, on success, starts the countdown. On failure it
     * passes the error text on and re-enables the get-code button without counting down.
     */
    private void requestSmsCode(final String telNo)
    {
        // Reset before every send, so each new countdown starts at 60 seconds.
        countdown = 60;
        new Thread() {

            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        // Message 1 keeps the button disabled while the send below blocks this
                        // thread.
                        handler.obtainMessage(1).sendToTarget();
                        // Sends the code using the login org name, the update-mobile operation
                        // type and the current area code.
                        UCManager.getInstance().sendSMSCodeToUser(telNo, WalletEnv.getInstance().getmLoginOrgName(),SMSOpType.UPDATEMOBILE,areaCode);
                        // Message 0 re-enables the button, but the countdown's first tick, queued
                        // behind it with zero delay, disables it again and starts the label.
                        handler.obtainMessage(0).sendToTarget();
                        startCountdown();
                    } catch (AccountException e) {
                        if(e==null){
                            Log.d("UCManagerTXB","AccountException e\u4e3anull");
                        }else {
                            Log.d("UCManagerTXB", e.toString());
                            // The server's error text goes to messageHandler as message 0.
                            messageHandler.obtainMessage(0, e.getErrorMessage()).sendToTarget();
                            Log.d("UCManagerTXB", "show\u4e86\u6ca1show\u51fa\u6765");
                        }
                        // No countdown starts on failure, so re-enabling the button lets the user
                        // try again.
                        handler.obtainMessage(0).sendToTarget();
                    }
                }
            }
        }.start();
    }
    
    /**
     * Posts the code check to the UI thread. Success opens WalletSetPasswordConfirmActivity in
     * first-set-password mode, leaving next step disabled until text changes. Failure reports the
     * error and re-enables next step through message 2.
     */
    private void checkSmsCodeForRegister(final String mobile, final String smsCode)
    {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    PaymentApi.checkSmsCode(new ModuleWalletCheckSmsCodeParam(mobile, smsCode, areaCode), new WalletPaymentHttpCallback() {
                        @Override
                        public void onHttpSuccess(Object result) {
                            handleCheckResult((Void) result);
                        }

                        public void handleCheckResult(Void result) {
                            Intent i = new Intent(WalletRegisterActivity.this, WalletSetPasswordConfirmActivity.class);
                            i.putExtra("page_type_key", "first_set_password");
                            startActivity(i);
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            String errMsg;
                            // Shows the cause's message when there is a cause, otherwise the
                            // exception's own message.
                            if (e.getCause() != null) {
                                errMsg = e.getCause().getMessage();
                            } else {
                                errMsg = e.getMessage();
                            }
                            messageHandler.obtainMessage(0, errMsg).sendToTarget();
                            handler.obtainMessage(2).sendToTarget();
                        }

                    });
            }
        });
    }
    /**
     * Sends the new number and its code through updateMobile. Success reports the confirmation
     * text, removes this activity from AppManager and finishes it. Failure reports the error and
     * re-enables next step.
     */
    private void checkSmsCodeForUpdate(final String mobile,final String smsCode)
    {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentApi.updateMobile(new ModuleWalletCheckSmsCodeParam(mobile, smsCode, areaCode), new WalletPaymentHttpCallback() {
                    @Override
                    public void onHttpSuccess(Object result) {
                        handleCheckResult((Void) result);
                    }

                    public void handleCheckResult(Void result) {
                        messageHandler.obtainMessage(0, getResources().getString(R.string.module_wallet_telno_update_success)).sendToTarget();
                        AppManager.getInstance().finishActivity(WalletRegisterActivity.this);
                        WalletRegisterActivity.this.finish();
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        String errMsg;
                        if (e.getCause() != null) {
                            errMsg = e.getCause().getMessage();
                        } else {
                            errMsg = e.getMessage();
                        }
                        messageHandler.obtainMessage(0, errMsg).sendToTarget();
                        handler.obtainMessage(2).sendToTarget();
                    }

                });
            }
        });
    }
    /**
     * Called by ButtonStateHandler, so worker threads change the button only through messages.
     */
    private void setAuthCodeEnabled(boolean enable) {
        getAuthCodeButton.setEnabled(enable);
    }
    
    private void setNextStepEnabled(boolean enable) {
        nextStepButton.setEnabled(enable);
    }

    /**
     * Maps message codes to button changes: 0 and 1 enable and disable get-code, 2 and 3 enable
     * and disable next step, and 4 and 5 start and stop the countdown. Unknown codes do nothing.
     */
    private class ButtonStateHandler extends Handler {
        private WalletRegisterActivity activity = null;

        public ButtonStateHandler(WalletRegisterActivity activity) {
            WeakReference<WalletRegisterActivity> wr = new WeakReference<>(activity);
            this.activity = wr.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    activity.setAuthCodeEnabled(true);
                    break;
                case 1:
                    activity.setAuthCodeEnabled(false);
                    break;
                case 2:
                    activity.setNextStepEnabled(true);
                    break;
                case 3:
                    activity.setNextStepEnabled(false);
                    break;
                case 4:
                    // Calls the enclosing activity's countdown methods directly, as an inner class
                    // can.
                    startCountdown();
                    break;
                case 5:
                    stopCountdown();
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown shuts the executor down, so no later tick posts view updates to a
        // destroyed activity.
        stopCountdown();
    }

    /**
     * Used after a phone or area change, since both buttons depend on the phone's validity.
     */
    private void refreshButtons() {
        updateAuthButton();
        updateNextButton();
    }

    /**
     * Returns early while counting, so the countdown keeps control of the button. Otherwise the
     * button is enabled exactly when the phone is valid. After a finished countdown, the text
     * color is also set: text_color3 when enabled, text_color5 when disabled.
     */
    private void updateAuthButton() {
        if (counting) {
            return;
        }
        if (isPhoneValid()) {
            // enable "get auth code" now
            getAuthCodeButton.setEnabled(true);
            if (countdownFinished) {
                getAuthCodeButton.setTextColor(getResources().
                        getColor(R.color.module_wallet_text_color3));
            }
        } else {
            getAuthCodeButton.setEnabled(false);
            if (countdownFinished) {
                getAuthCodeButton.setTextColor(getResources().
                        getColor(R.color.module_wallet_text_color5));
            }
        }
    }

    /**
     * Next step needs non-empty code text and a valid phone.
     */
    private void updateNextButton() {
        if (authCodeEdit.getText().toString().length() > 0 && isPhoneValid()) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
    }

    /**
     * Under "+86" the number must be exactly 11 characters; under any other code, any non-empty
     * text passes. For example, a 10-character number fails under "+86" but passes under "+1". The
     * characters themselves are not checked.
     */
    private boolean isPhoneValid() {
        String strTel = phoneEdit.getText().toString();
        return !TextUtils.isEmpty(strTel)
                && (!"+86".equals(areaCode) || strTel.length() == 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selection leaves the area, label and buttons unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 121: {
                    String areaName = data.getStringExtra("area_name");
                    String strNewAreaCode = data.getStringExtra("area_code");
                    // Empty or unchanged codes are ignored, so picking the current region again
                    // keeps a running countdown.
                    if (!TextUtils.isEmpty(strNewAreaCode) && !strNewAreaCode.equals(areaCode)) {
                        // A code sent for the old region no longer matches, so a running countdown
                        // is stopped and marked finished. updateAuthButton then sets the color
                        // from the new validity.
                        if (counting) {
                            resetAuthButton();
                            countdownFinished = true;
                        }
                        areaCode = strNewAreaCode;
                        areaCodeText.setText(areaName + "(" + areaCode + ")");
                        refreshButtons();
                        // The label goes back to the initial get-code text instead of resend.
                        getAuthCodeButton.setText(getResources().getString(R.string.module_wallet_get_auth_code));
                        // Switches between an 11- and a 30-character cap to match the new code.
                        updatePhoneFilter();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the phone field's filters with a single length cap: 11 for "+86" and 30 for any
     * other code.
     */
    private void updatePhoneFilter() {
        if ("+86".equals(areaCode)) {
            phoneEdit.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(11)
            });
        } else {
            phoneEdit.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(30)
            });
        }
    }
}
