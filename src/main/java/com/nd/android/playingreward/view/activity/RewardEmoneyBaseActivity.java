/*
 * Abstract base screen for paying a reward. onCreate reads a RewardSuccessInfo from the
 * "REWARD_INFO" extra and closes at once if it is absent, because findView reads it. A subclass
 * supplies the pay channel, limit, title, unit, input watcher and AwardInfo. The reward button
 * asks the PayPresenter to create an order, and a successful order fires a channel-specific pay
 * event. The payment result comes back as a MapDataHolder over EventBus and is handled by its
 * code. Every exit goes through finish(), which returns mStatus as the result code with mAmount
 * under "count".
 */
package com.nd.android.playingreward.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.playingreward.util.RewardConfig;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.util.ToastUtils2;
import com.nd.android.playingreward.view.activity.presenter.PayPresenter;
import com.nd.android.playingreward.view.bean.MapDataHolder;
import com.nd.android.playingreward.view.bean.RewardSuccessInfo;
import com.nd.android.playingreward.view.widget.TopWarningBar;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import utils.SocialErrorMsgHelper;

/**
 * 余额打赏基类
 */
public abstract class RewardEmoneyBaseActivity extends SocialBaseCompatActivity implements
		View.OnClickListener, PayPresenter.IShowUiCallback {
	
	public static final String TAG = RewardEmoneyBaseActivity.class.getSimpleName();
	/**
	 * Result code set through finish(int) on every failure path, beside 0 for cancel and -1 for
	 * success or waiting.
	 */
	protected static int ERROR = 30;
	protected ProgressDialog mWaitDlg;
	protected PayPresenter mPresenter;
	
	protected Button mBtnReward;
	protected TextView mTxtRewardMoney;
	protected EditText mEdtRewardMoney;
	protected TextView mTxtLabel;
	protected TextView mTxtUnit;
	protected TopWarningBar mWarningBar;
    protected Toolbar mToolbar;
    protected TextView mTvRewardUnit;
    protected View mViewRewardInfo;
	
	/** 最大打赏金额 */
	protected int mMaxAmount;
	/** 打赏的数量 */
	protected int mAmount;
	/** 活动打赏的传递的参数 */
	protected RewardSuccessInfo mRewardInfo;
	
	/** 返回时状态为0，ERROR代表打赏出现异常 */
	protected int mStatus = 0;
	/** 显示加载框 */
	protected ProgressDialog mLoadingDlg;
	/**
	 * These three views are only assigned when the reward info asks to show the user, and stay
	 * null otherwise.
	 */
	protected ViewStub mVsUserInfoContainer;
	protected TextView mTvNickName;
	protected ImageView mIvAvatar;

    /**
	 * 获取支付方式
	 */
	abstract protected String getPlayType();
	
	/**
	 * 获取输入框内容变化监听类
	 */
	abstract protected TextWatcher getTextChangedListener();
	
	/**
	 * Read once by initView into mMaxAmount, so it must use the same unit as the mAmount the
	 * subclass watcher computes.
	 */
	abstract protected int getMaxAmount();
	
	/**
	 * Used as the toolbar title.
	 */
	abstract protected String getTypeTitle();
	
	/**
	 * Shown both beside the input and beside the running total.
	 */
	abstract protected String getTypeUnit();

	/**
	 * 创建打赏的参数信息
	 */
	abstract protected AwardInfo createAwardInfo();
	/**
	 * 初始化presenter
	 */
	protected void initPresenter(){
		// The activity is passed for both arguments; its IShowUiCallback methods below receive the
		// presenter's order and payment outcomes.
		mPresenter = new PayPresenter(this, this);
	}
	
	/**
	 * Must run after setContentView and after mRewardInfo is assigned, since the user-info branch
	 * dereferences mRewardInfo.
	 */
	protected void findView(){
		mBtnReward = (Button) findViewById(R.id.btn_reward);
		mTxtRewardMoney = (TextView) findViewById(R.id.txt_reward_money);
		mEdtRewardMoney = (EditText) findViewById(R.id.edt_reward_money);
		mTxtLabel = (TextView) findViewById(R.id.txt_money_table);
		mTxtUnit = (TextView)findViewById(R.id.txt_money_unit);
		mWarningBar = (TopWarningBar) findViewById(R.id.warning_bar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvRewardUnit = (TextView) findViewById(R.id.tvRewardUnit);
        mViewRewardInfo = findViewById(R.id.llRewardInfo);

		if (mRewardInfo.getShowUserInfo()) {
			mVsUserInfoContainer = (ViewStub) findViewById(R.id.vsUserInfoContainer);
			// The stub must be inflated before ivAvatar and tvNickName can be found.
			mVsUserInfoContainer.inflate();
			mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
			mTvNickName = (TextView) findViewById(R.id.tvNickName);
			loadAvatarAndNickName();
		}
	}
	
	/**
	 * The presenter is created before the click listener is set, and mMaxAmount is read before the
	 * watcher is attached, so the first text change compares against the real limit.
	 */
	protected void initView(){
		initPresenter();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getTypeTitle());
		mBtnReward.setOnClickListener(this);
		mTxtUnit.setText(getTypeUnit());
		mTxtRewardMoney.setText(String.valueOf(0));
		mTvRewardUnit.setText(getTypeUnit());
		mMaxAmount = getMaxAmount();
		mEdtRewardMoney.addTextChangedListener(getTextChangedListener());
		// Built from "0" plus the unit at setup time; nothing in this class refreshes it when the
		// amount changes.
		mViewRewardInfo.setContentDescription(mTxtRewardMoney.getText().toString() + mTvRewardUnit.getText().toString());
	}
	
	/**
	 * 隐藏软键盘
	 */
	protected void hideSoftInputMethod(){
		// peekDecorView returns null if the window has no decor view yet, in which case there is
		// no keyboard to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTitle(null);
		RewardConfig.initialize();
		setContentView(R.layout.reward_diam_activity);
		mRewardInfo = (RewardSuccessInfo) getIntent().getSerializableExtra("REWARD_INFO");
		// Without the extra, no views are bound and EventBus is not registered; finish() still
		// sets a result of status 0 with count 0.
		if(mRewardInfo == null){
			Logger.e(TAG, "REWARD_INFO is null");
			RewardEmoneyBaseActivity.this.finish();
		} else {
			findView();
			initView();
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	
	}
	
	/**
	 * 执行打赏操作
	 */
	protected void doRewardOp(){
		// createAwardInfo is evaluated at click time, so the order carries the amount currently
		// held in mAmount.
		mPresenter.createAwardAndPlay(createAwardInfo(), getPlayType());
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnReward) {
			hideSoftInputMethod();
			doRewardOp();
		}
	}

	protected void setHighTextColor(int color) {
		mTxtLabel.setTextColor(color);
		mTxtUnit.setTextColor(color);
		mEdtRewardMoney.setTextColor(color);
	}

	/**
	 * The text is always replaced, but showWarning is only called when the bar is not already on
	 * screen.
	 */
	protected void showWarningBar(String text) {
		mWarningBar.setText(text);
		if (!mWarningBar.isShown()) {
			mWarningBar.showWarning();
		}
	}

	/**
	 * hideWarning is skipped when the bar is already GONE.
	 */
	protected void hideWarningBar() {
		if (mWarningBar.getVisibility() != View.GONE) {
			mWarningBar.hideWarning();
		}
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		// Navigating up reports the same status, 0, as a plain back press.
		mStatus = 0;
		finish();
		return super.onSupportNavigateUp();
	}

	@Override
	public void onCreateOrderSuccess(AwardsPostResultInfo awardsPostResultInfo,String playType) {
		dismissLoadingDlg();
        payRequestSuccess(awardsPostResultInfo, playType);
	}

    @Override
    public void onCreateOrderFailed(Exception e) {
        payRequestFailed(e);
        // After the toast, the order failure closes the screen with the ERROR result code.
        RewardEmoneyBaseActivity.this.finish(ERROR);
    }
    /**
     * A null result or an empty charge is treated as a failure and only toasts, leaving the screen
     * open. Otherwise the order id is handed to the presenter before the pay event fires.
     * CHANNEL_EMONEY maps to payment_event_pay_certificate and CHANNEL_CASH to
     * payment_event_consume_pay_certificate; any other play type fires no event.
     */
    protected void payRequestSuccess(AwardsPostResultInfo result, String playType) {
        if (result == null || TextUtils.isEmpty(result.getCharge())) {
            payRequestFailed(new Exception(getString(R.string.reward_create_order_error)));
        } else {
			if (result.getAward() != null){
				mPresenter.setmOrderId(result.getAward().getOrderId());
			}
            if ("CHANNEL_EMONEY".equals(playType)) {
				RewardUtils.triggerPayEvent(this, result.getCharge(),
						"payment_event_pay_certificate");
			} else if ("CHANNEL_CASH".equals(playType)) {
				RewardUtils.triggerPayEvent(this, result.getCharge(),
                        "payment_event_consume_pay_certificate");
            }
        }
    }
	protected void payRequestFailed(Exception e) {
		String msg = getString(R.string.reward_pay_failed);
		Logger.e(TAG, msg);
		dismissLoadingDlg();
		// DaoException errors are turned into a message by SocialErrorMsgHelper with msg as
		// fallback; any other exception goes to ToastUtils2.
		if (e instanceof DaoException) {
			SocialErrorMsgHelper.toastDaoErrorMsg(this, (DaoException) e, msg);
		} else {
		    ToastUtils2.showError(e, R.string.reward_pay_failed);
		}
	}
	
	/**
	 * Follows the greenrobot EventBus naming convention, so the event is delivered on the main
	 * thread. Only activities that registered in onCreate receive it; a null holder is ignored.
	 */
	public void onEventMainThread(MapDataHolder mapDataHolder) {
		Logger.d(TAG, "onEventMainThread");
		if (mapDataHolder != null) {
			handlePayResult(mapDataHolder.getMapData());
		}
	}

	/**
	 * 处理支付结果数据
	 *
	 * @param map 支付结果
	 * @return 始终为null
	 */
	public MapScriptable handlePayResult(final MapScriptable map) {
		// Posting to the UI thread lets the dialog dismissal and finish calls work even when this
		// method is called off the main thread; the return value is always null.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDlg();
				String code = (String) map.get("code");
				String name = (String) map.get("name");
				Logger.i(RewardEmoneyActivity.TAG, "接收到支付结果事件，code为：" + code);
				// The code is cast to String; a missing code makes the switch on a null String
				// throw NullPointerException.
				switch (code) {
					case "PAYMENT/PAY_SUCCESS":
						// Success does not close the screen here; the presenter starts querying
						// the order instead.
						mPresenter.startQuery();
						break;
					case "PAYMENT/PAY_FAIL":
						ToastUtils2.showResId(R.string.reward_pay_failed);
						RewardEmoneyBaseActivity.this.finish(ERROR);
						break;
					case "PAYMENT/PAY_CANCEL":
						ToastUtils2.showResId(R.string.reward_pay_cancel);
						RewardEmoneyBaseActivity.this.finish(0);
						break;
					case "PAYMENT/PAY_WAITING":
						mPresenter.startQuery();
						// Waiting starts the query and also closes immediately with -1
						// (RESULT_OK).
						RewardEmoneyBaseActivity.this.finish(-1);
						break;
					case "PAYMENT/PAY_NOT_SUPPORT":
						ToastUtils2.showResId(R.string.reward_pay_notsupport);
						RewardEmoneyBaseActivity.this.finish(ERROR);
						break;
					// A missing mobile number or password leaves the screen open, with only the
					// loading dialog dismissed.
					case "PAYMENT/MOBILE_MISSING":
						break;
					case "PAYMENT/PWD_MISSING":
						break;
					default:
						// Unknown codes show the map's "name" value as the toast text.
						ToastUtils2.showText(name);
						RewardEmoneyBaseActivity.this.finish(ERROR);
						break;
				}
			}
		});

		return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases both dialogs and the presenter before unregistering from EventBus.
		onDestroyDialog();
		if (mPresenter != null) {
			mPresenter.onDestroy();
		}

		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onDestroyDialog() {
		// The reference is cleared only when the dialog was showing; a dismissed dialog keeps its
		// reference.
		if (mWaitDlg != null && mWaitDlg.isShowing()) {
			mWaitDlg.dismiss();
			mWaitDlg = null;
		}
		dismissLoadingDlg();
	}
	
	@Override
	public void showWaitDlg() {
		// The dialog is cancelable but not by outside touches. A back press cancels it, and the
		// listener then finishes with whatever mStatus holds.
		mWaitDlg = ProgressDialog.show(RewardEmoneyBaseActivity.this, "", getString(R.string.reward_querying_pay_result),
				true, true);
		mWaitDlg.setCanceledOnTouchOutside(false);
		mWaitDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (!RewardEmoneyBaseActivity.this.isFinishing()) {
					RewardEmoneyBaseActivity.this.finish();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Status 0 (RESULT_CANCELED) is stored before the superclass handles back, so the result
		// is already set when the activity closes.
		finish(0);
		super.onBackPressed();
	}

	@Override
	public void dismissLoadingDlg() {
		if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
			mLoadingDlg.dismiss();
			mLoadingDlg = null;
		}
	}

	@Override
	public void finish() {
		// Every close, including the system's own, reports mStatus and mAmount. For example,
		// finish(-1) returns RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("count", mAmount);
		setResult(mStatus, intent);
		super.finish();
	}

	public void finish(int status) {
		mStatus = status;
		finish();
	}

	@Override
    public void showLoadingDlg() {
        // The previous dialog is dismissed first, so at most one loading dialog is referenced.
        // This one cannot be cancelled by the user.
        dismissLoadingDlg();
        mLoadingDlg = ProgressDialog.show(this, "", "", true, false);
    }

	@Override
	public void onPayWaiting() {
		// The activity is finished with -1 before the dialogs are released.
		ToastUtils2.showResId(R.string.reward_charge_search_pay_success);
		finish(-1);
		onDestroyDialog();
	}

	@Override
	public void onPaySuccess() {
		finish(-1);
	}

	@Override
	public void onPayFail() {
		ToastUtils2.showResId(R.string.reward_pay_failed);
		finish(ERROR);
	}


	private void loadAvatarAndNickName() {
		// The recipient id stands in for the name when the name is empty; the same id string is
		// parsed to a long for the avatar lookup.
		String displayName = TextUtils.isEmpty(mRewardInfo.getRecvUserName()) ? mRewardInfo.getRecvUserId() : mRewardInfo.getRecvUserName();
		long uid = RewardUtils.parseLong(mRewardInfo.getRecvUserId());
		UserAdapterHelper.displayUser(uid, mTvNickName, displayName, null);
		NDAvatarLoader.with(this).uid(uid).into(mIvAvatar);
	}
}
