/*
 * Supplies the diamond-specific pieces that the inherited e-money base activity calls for: the
 * title, unit, CHANNEL_EMONEY currency, maximum amount, input watcher and the AwardInfo describing
 * the payment. The watcher keeps mAmount in step with the typed text and enables or disables the
 * reward button. createAwardInfo then combines that amount with mRewardInfo and the current user.
 */
package com.nd.android.playingreward.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.nd.android.playingreward.util.DeviceHelper;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.view.bean.RewardSuccessInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 钻石打赏界面
 */
public class RewardEmoneyActivity extends RewardEmoneyBaseActivity{


    /**
     * Uses the same REWARD_INFO extra key as RewardActivity.
     */
    protected static void startActivityForResult(
            Activity activityContext, int requestCode, RewardSuccessInfo mInfo) {
        Intent intent = new Intent(activityContext, RewardEmoneyActivity.class);
        intent.putExtra("REWARD_INFO", mInfo);
        activityContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected AwardInfo createAwardInfo() {
        AwardInfo info = new AwardInfo();
        info.setObjectType(mRewardInfo.getBizType());
        info.setObjectId(mRewardInfo.getId());
        info.setObjectTitle(mRewardInfo.getSummary());
        // The recipient id is held as text in the info and converted to a long here, while the
        // sender is the current user.
        info.setToUid(RewardUtils.parseLong(mRewardInfo.getRecvUserId()));
        info.setFromUid(UserAdapterHelper.getCurrentUserUid());
        info.setCurrency(getPlayType());
        info.setAmount(mAmount);
        info.setPaySource(2);
        info.setIp(DeviceHelper.getIpAddress(this));
        info.setObjectTypeDesc(mRewardInfo.getRewardBizTypeDesc());

        return info;
    }

	@Override
    protected int getMaxAmount() {
        // The cap is read from a string resource and parsed as an int.
        return StringUtils.toInt(getString(R.string.reward_max_emoney_amount));
    }

    @Override
    protected String getPlayType() {
        return "CHANNEL_EMONEY";
    }

    @Override
    protected TextWatcher getTextChangedListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the amount after every edit, and an amount of 0 or below disables the
                // button and displays 0.
                mAmount = StringUtils.toInt(s.toString());
                if (mAmount <= 0) {
                    mBtnReward.setEnabled(false);
                    mTxtRewardMoney.setText(String.valueOf(0));
                } else {
                    mTxtRewardMoney.setText(String.valueOf(mAmount));
                    mBtnReward.setEnabled(true);
                    // Above the cap, for example 1200 with a cap of 1000, the amount is still
                    // displayed but the button is disabled, a warning naming the cap appears and
                    // the text is highlighted. At or below the cap the warning is hidden and the
                    // primary color is restored.
                    if (mAmount > mMaxAmount) {
                        mBtnReward.setEnabled(false);
                        showWarningBar(getString(R.string.reward_amount_emoney_diam_maximum_message, mMaxAmount));
                        setHighTextColor(getResources().getColor(R.color.reward_editor_hightlight_text_color));
                    } else {
                        hideWarningBar();
                        setHighTextColor(getResources().getColor(R.color.reward_textColorPrimary));
                    }
                }

                // Joins the displayed amount and the unit text into one content description so a
                // screen reader reads them together.
                mViewRewardInfo.setContentDescription(mTxtRewardMoney.getText().
                        toString() + mTvRewardUnit.getText().toString());
            }
        };
    }

    @Override
    protected String getTypeTitle() {
        return getResources().getString(R.string.reward_emoney_activity_title);
    }

    @Override
    protected String getTypeUnit() {
        return getResources().getString(R.string.reward_type_diam);
    }
}
