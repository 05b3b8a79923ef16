/*
 * Lets the signed-in user change their password. Old, new and confirm fields are checked when the
 * button is pressed. ModifyPasswordTask then calls CurrentUser.updatePassword off the main thread
 * and reports the result with toasts. A guest on a non-migrated setup is sent to the login page
 * instead. Intent extras choose between initial-password mode, a custom title or tip, or an
 * account hint loaded by an Rx chain on the io scheduler. After a successful change in
 * initial-password mode on a non-migrated setup, a RequestCommand clears the initialization flag
 * in realm ex-info, and the activity finishes with RESULT_OK.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 提交用户密码修改
 * 
 */
public class UcModifyPasswordActivity extends UcResultActivity {
	
	private final static String TAG = "UcModifyPasswordActivity";
	
	private final int PW_MIN_LENGTH = 6;
	
	private EditText mEtOldPw;
	private EditText mEtNewPw;
	private EditText mEtCheckNewPw;
	private Button mButton;
	private TextView mTvTip;
	private InputMethodManager mInputMethodManager;
    /**
     * Keeps the current task so that a second press cannot start another while it is RUNNING, and
     * so that onDestroy can cancel it.
     */
    private ModifyPasswordTask mModifyPasswordTask;
    /**
     * Read from the is_initialization_password extra. It selects the title and tip in initEvent
     * and decides whether the realm flag is cleared after success.
     */
    private boolean mIsInitPassword;
    /**
     * The subscription for the async account tip. It is unsubscribed in onDestroy.
     */
    Subscription mShowTipSubscription;
    /**
     * The account type read from preferences in initTvTip. Only "org" and "person" lead to a tip.
     */
    private String mLoginedAccountType;

    public UcModifyPasswordActivity() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_modify_pw);
        mIsInitPassword = getIntent().getBooleanExtra("is_initialization_password", false);
        // A guest on a non-migrated setup is sent to the login page with guest mode off. This
        // screen then finishes without setting up any views.
        if(!UcComponentUtils.isSdpMigrated() && UCManager.getInstance().isGuest()) {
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
    	
    	// Clean-up runs inside try, so an exception here is only printed and super.onDestroy still
    	// runs.
    	try {
	    	if (mInputMethodManager != null) {
	    		if (getCurrentFocus() != null) {
	    			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    		}
	            mInputMethodManager = null;
	        }
	    	
	    	if (mModifyPasswordTask != null) {
	            // Cancelling the AsyncTask means onPostExecute is not called, so the result no
	            // longer touches this destroyed activity's views.
	            mModifyPasswordTask.cancel(true);
	            mModifyPasswordTask = null;
	        }
	    	
	    	mTvTip = null;
	        mEtOldPw = null;
	        mEtNewPw = null;
	        mEtCheckNewPw =null;
	        mButton = null;
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		
		super.onDestroy();
        // Unsubscribing stops the Rx tip callbacks from reaching mTvTip, which was nulled above.
        CommonUtils.unsubscribe(mShowTipSubscription);
	}
    
	private void initComponent() {
		mTvTip = (TextView)findViewById(R.id.tv_tip);
		
        mEtOldPw = (EditText)findViewById(R.id.et_old_pw);
    	mEtNewPw = (EditText)findViewById(R.id.et_new_pw);
    	mEtCheckNewPw = (EditText)findViewById(R.id.et_check_new_pw);
    	mButton = (Button)findViewById(R.id.btn_next);

    	mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        mEtOldPw.setTypeface(Typeface.DEFAULT);
        mEtNewPw.setTypeface(Typeface.DEFAULT);
        mEtCheckNewPw.setTypeface(Typeface.DEFAULT);
	}

    private void initTvTip() {
        // On a non-migrated setup the tip keeps its layout text and is simply shown. On a migrated
        // setup a progress dialog appears and the tip is filled in later with the account.
        if(!UcComponentUtils.isSdpMigrated()) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            showDialog();
            mLoginedAccountType = PreferencesConfig.getInstance(AppContextUtils.getContext()).getLoginedAccountType();
            // The work is subscribed on the io scheduler and observed on the main thread.
            // Preference and user lookups therefore run off the UI thread, while the TextView is
            // updated on the main thread.
            mShowTipSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            // For "org", the stored account name is emitted after markAccount
                            // masks it. For "person", the mobile number is emitted unmasked, or
                            // else the email when isbindEmail is 1. Every other path emits an
                            // error.
                            if("org".equals(mLoginedAccountType)) {
                                String account =  PreferencesConfig.getInstance(AppContextUtils.getContext()).getAccount();
                                if(TextUtils.isEmpty(account)) {
                                    subscriber.onError(new IllegalArgumentException("account is null!"));
                                } else {
                                    subscriber.onNext(markAccount(account));
                                    subscriber.onCompleted();
                                }
                            } else if("person".equals(mLoginedAccountType)){
                                try {
                                    User userInfo = UCManager.getInstance().getCurrentUser().getUserInfo();
                                    if(userInfo == null) {
                                        subscriber.onError(new IllegalArgumentException("UserInfo is null!"));
                                    } else  if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                        subscriber.onNext(userInfo.getMobile());
                                        subscriber.onCompleted();
                                    } else if (!TextUtils.isEmpty(userInfo.getEmail()) && userInfo.getIsbindEmail() == 1) {
                                        subscriber.onNext(userInfo.getEmail());
                                        subscriber.onCompleted();
                                    } else {
                                        // There is no mobile and no bound email. This error only
                                        // dismisses the dialog, so the tip is never shown.
                                        subscriber.onError(new IllegalArgumentException());
                                    }
                                } catch (AccountException e) {
                                    Logger.w(TAG, e.getMessage());
                                    subscriber.onError(e);
                                }
                            } else {
                                subscriber.onError(new IllegalArgumentException("Unsupport account type"));
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(String account) {
                                dismissDialog();
                                Resources resources = getResources();
                                String tip = resources.getString(R.string.uc_component_tip_modify_password);
                                // The index of %s is taken before formatting so the colored span
                                // covers exactly the substituted account. For example, the tip
                                // "Your account %s" gives start 13, and the account "abc***@x.com"
                                // (12 chars) makes the span run from 13 to 25.
                                int start = tip.indexOf("%s");
                                tip = String.format(tip, account);
                                SpannableStringBuilder sb = new SpannableStringBuilder();
                                sb.append(tip);
                                // If the string has no %s or the account is empty, the tip is
                                // shown without color.
                                if(start >= 0 && !TextUtils.isEmpty(account)) {
                                    int end = start + account.length();
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.skin_uc_component_blue));
                                    sb.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                mTvTip.setText(sb);
                                mTvTip.setVisibility(View.VISIBLE);
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // Errors only dismiss the dialog. The tip is not made visible on
                                // this path.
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
                s = new StringBuffer(split[0]).append("***")
                        .append('@').append(split[1]).toString();
            } else {
                char[] front = new char[frontLength];
                for (int i = 0; i < frontLength; i++) {
                    if (i < 3) {
                        front[i] = split[0].charAt(i);
                    } else {
                        front[i] = '*';
                    }
                }
                s = new StringBuffer(new String(front)).append('@')
                        .append(split[1]).toString();
            }
        } else {
            int length = account.length();
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                if (i < 3 || i >= length - 2) {
                    result[i] = account.charAt(i);
                } else {
                    result[i] = '*';
                }
            }

            s = new String(result);
        }
        return s;
    }

    private void initEvent() {
        // Initial-password mode removes the action-bar up arrow and shows the fixed init hint in
        // place of any account tip.
        if(mIsInitPassword) {
            setTitle(R.string.uc_component_mod_init_pw);
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            mTvTip.setText(R.string.uc_component_mod_init_pw_hint);
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.uc_component_mod_pw);
            // The async account tip is loaded only when no tip extra is given, so a tip extra
            // always takes priority over it.
            if(TextUtils.isEmpty(getIntent().getStringExtra("password_tip_key"))) {
                initTvTip();
            }
        }
        // The title and tip extras are applied after the mode-specific defaults, so non-empty
        // values override them.
        String title = getIntent().getStringExtra("password_title_key");
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String tip = getIntent().getStringExtra("password_tip_key");
        if(!TextUtils.isEmpty(tip)) {
            mTvTip.setText(tip);
            mTvTip.setVisibility(View.VISIBLE);
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
			
			@Override
			public void onClick(View v) {
				// 收起键盘
				if (mInputMethodManager != null && getCurrentFocus() != null) {
					mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	                        0);
				}
				
                // 验证新密码。两次输入要匹配。
                String newPwd = mEtNewPw.getText().toString();
                String confirmNewPwd = mEtCheckNewPw.getText().toString();
                // The checks run in this order: the confirm field matches, the network is
                // reachable, then the strength rule passes. The first failure shows a toast and
                // stops.
                if (!TextUtils.equals(newPwd, confirmNewPwd)) {
                    GlobalToast.showToast(
                            UcModifyPasswordActivity.this,
                            R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
                    return;
				}
				
				// 判断网络状态是否联通。
				if (!UcComponentUtils.JudgeNetWorkStatus(UcModifyPasswordActivity.this)) {
					GlobalToast.showToast(
							UcModifyPasswordActivity.this,
							R.string.uc_component_network_error, Toast.LENGTH_SHORT);
					return;
				}
				
				// 开启任务
				int msgResId = UcPasswordUtil.checkPassword(mEtNewPw.getText().toString());
				if(msgResId > 0) {
			        GlobalToast.showToast(UcModifyPasswordActivity.this, msgResId, Toast.LENGTH_SHORT);
					return;
				}
				// A task that is still RUNNING blocks a new one, so taps during a request are
				// ignored. A finished task is replaced by a new instance, because an AsyncTask can
				// be executed only once.
				if ((mModifyPasswordTask == null)
                        || (mModifyPasswordTask.getStatus() != AsyncTask.Status.RUNNING)) {
					mModifyPasswordTask = new ModifyPasswordTask();
					mModifyPasswordTask.execute();
					
					// Every branch of onPostExecute dismisses this dialog.
					showDialog();
				}
			}
		});
    }
    
    // 请求接口数据
    class ModifyPasswordTask extends AsyncTask<Void, Void, Boolean> {

    	/**
    	 * Both passwords are read in onPreExecute on the UI thread, so doInBackground never
    	 * touches the EditTexts.
    	 */
    	private String mOldPassword;
        private String mPassword;
        /**
         * Set only when updatePassword throws. onPostExecute uses it to choose between the generic
         * failure, the mapped error and success.
         */
        AccountException exception;

        ModifyPasswordTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mOldPassword = mEtOldPw.getText().toString();
            mPassword = mEtNewPw.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            // With no current user, this returns false and sets no exception. onPostExecute
            // reports that as the generic failure toast.
            if(currentUser != null) {
                try {
                     currentUser.updatePassword(mOldPassword, mPassword);
                     return true;
                } catch (AccountException e) {
                    Logger.w(TAG, "updatePassword:" + e.getMessage());
                    exception = e;
                }
            }
            return  false;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            // There are three outcomes. False with no exception gives the generic failure. A
            // stored exception gives a mapped message. Anything else is success.
            if(exception == null && !result) {
                dismissDialog();
                GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_mod_pw_fail, Toast.LENGTH_SHORT);
            } else if(exception != null) {
                // Starts from UcErrorCodeUtil's mapping, with mod_pw_fail as the fallback. The two
                // server codes below replace it with the old-password-wrong and same-password
                // messages.
                int message = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_mod_pw_fail);

                if(exception.getErrorInfo() != null) {
                    String code = exception.getErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorInfo().getMessage());

                    if (TextUtils.equals(code, "UC/PASSWORD_INVALID")) {
                        message =  R.string.uc_component_old_pw_not_correct;
                    } else if (TextUtils.equals(code, "UC/PASSWORD_SAME")) {
                        message =  R.string.uc_component_pw_same;
                    }
                }

                GlobalToast.showToast(UcModifyPasswordActivity.this,
                    message, Toast.LENGTH_SHORT);
                dismissDialog();
            } else {
                dismissDialog();
                GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_mod_pw_success,Toast.LENGTH_SHORT);
                // Only a non-migrated setup in initial-password mode posts this update. setResult
                // and finish run right after posting, without waiting, and the command's outcome
                // is only logged.
                if(!UcComponentUtils.isSdpMigrated() && mIsInitPassword) { //更新初始化密码信息字段
                    new RequestCommand<Void>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Void execute() throws Exception {
                            Map<String, String> realmExInfo = new HashMap<>();
                            // The flag is stored as the string "false".
                            realmExInfo.put("uc.sdp.nd.is_initialization_password", String.valueOf(false));
                            try {
                                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                                if(currentUser != null) {
                                    currentUser.updateRealmExInfo(realmExInfo);
                                }
                            } catch (AccountException e) {
                                Logger.w(TAG, "updateRealmExInfo:"+e.getMessage());
                            }
                            return null;
                        }
                    }.post(new CommandCallback<Void>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(Void result) {
                            LogHandler.i(TAG, "更新初始化密码字段成功");
                        }

                        @Override
                        public void onFail(Exception e) {
                            Logger.e(TAG, "更新初始化密码字段失败："+e.getMessage());
                        }
                    });
                }
                // RESULT_OK tells the caller the password was changed before this screen closes.
                UcModifyPasswordActivity.this.setResult(RESULT_OK);
                UcModifyPasswordActivity.this.finish();
            }
        }
    }

}
