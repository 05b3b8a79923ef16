/*
 * Cash reward screen on the CHANNEL_CASH channel. The user types a yuan amount with at most two
 * decimals, and the watcher keeps mAmount in fen. The limit is a string resource scaled by 100 to
 * match that unit. The AwardInfo is built from the intent's RewardSuccessInfo plus the current
 * user and the device IP.
 */
package com.nd.android.playingreward.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;

import com.nd.android.playingreward.util.DeviceHelper;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.view.bean.RewardSuccessInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 人民币打赏界面
 */
public class RewardRmbActivity extends RewardEmoneyBaseActivity {
	
	/**
	 * Puts the reward info under "REWARD_INFO", which the base onCreate requires; the result
	 * arrives with the status code and a "count" extra.
	 */
	public static void startActivityForResult(Activity context, int requestCode,
			RewardSuccessInfo rewardInfo) {
		Intent intent = new Intent(context, RewardRmbActivity.class);
		intent.putExtra("REWARD_INFO", rewardInfo);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected String getPlayType() {
		return "CHANNEL_CASH";
	}

	@Override
	protected int getMaxAmount() {
		// Converts the yuan limit to fen; for example, a resource value of "200" gives 20000.
		int max = StringUtils.toInt(getString(R.string.reward_max_emoney_amount));
		return max * 100;
	}

	@Override
	protected TextWatcher getTextChangedListener() {
		TextWatcher textWatcher = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String data = editable.toString();
				// A third decimal digit is deleted. For "1.234", index is 1 and 5-1-1=3>2, so
				// delete(4,5) leaves "1.23". A leading dot is removed, so ".5" becomes "5".
				// Editing the Editable re-enters this watcher with the shortened text.
				int index = data.indexOf(".");
				if (index > 0) {
					if (data.length() - index -1 > 2 ) {
						editable.delete(index + 3 , index + 4);
						data = editable.toString();
					}
				} else if (index == 0) {
					editable.delete(0, 1);
					data = editable.toString();
				}
				// 转成分的单位
				mAmount = (int) Math.round(RewardUtils.parseDouble(data) * 100);
				// Zero, empty or unparseable input disables the button and shows 0.
				if (mAmount <= 0) {
					mBtnReward.setEnabled(false);
					mTxtRewardMoney.setText(String.valueOf(0));
				} else {
					mTxtRewardMoney.setText(String.valueOf(data));
					mBtnReward.setEnabled(true);
					if (mAmount > mMaxAmount) {
						// 设置警告语
						mBtnReward.setEnabled(false);
						// The warning quotes the limit back in yuan, as mMaxAmount / 100.
						showWarningBar(getString(R.string.reward_amount_emoney_rmb_maximum_message, mMaxAmount / 100));
						setHighTextColor(getResources().getColor(R.color.reward_editor_hightlight_text_color));
					} else {
						hideWarningBar();
						setHighTextColor(getResources().getColor(R.color.reward_textColorPrimary));
					}
				}
			}
		
		};
		return textWatcher;
	}
	
	@Override
	protected String getTypeTitle(){
		return getResources().getString(R.string.reward_type_rmb_title);
	}
	
	@Override
	protected String getTypeUnit() {
		return getResources().getString(R.string.reward_type_rmb_unit);
	}
	
	@Override
	protected void initView(){
		super.initView();
		// Numeric keyboard with a decimal point but no sign flag, so a minus sign cannot be typed.
		mEdtRewardMoney.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	@Override
	protected AwardInfo createAwardInfo() {
		AwardInfo awardInfo = new AwardInfo();
		awardInfo.setObjectType(mRewardInfo.getBizType());
		awardInfo.setObjectId(mRewardInfo.getId());
		awardInfo.setObjectTitle(mRewardInfo.getSummary());
		awardInfo.setToUid(RewardUtils.parseLong(mRewardInfo
				.getRecvUserId()));
		awardInfo.setFromUid(UserAdapterHelper.getCurrentUserUid());
		// Currency is the same CHANNEL_CASH string as the play type, and the amount is in fen.
		awardInfo.setCurrency(getPlayType());
		awardInfo.setAmount(mAmount);
		awardInfo.setPaySource(2);
		awardInfo.setIp(DeviceHelper.getIpAddress(this));
		awardInfo.setObjectTypeDesc(mRewardInfo.getRewardBizTypeDesc());
		return awardInfo;
	}
}
