/*
 * Shows a success screen after submission with a five-second countdown, then opens the auto-grade
 * page for the manual-mark id it was launched with. The countdown text is refreshed on each tick
 * with the number coloured. Either the timer finishing or the next button leads to the same
 * navigation, which a flag lets happen only once. The timer is cancelled on navigation and on
 * destroy.
 */
package com.nd.ele.android.exp.period.vp.online.result.autonomous;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 提交成功后倒计时跳转批改页面
 */

public class AutonomousResultActivity extends PeriodBaseCompatActivity {

    private static final String USER_PAPER_MANUAL_MARK_ID = "user_paper_manual_mark_id";
    private static final String TITLE = "title";
    /**
     * In seconds; the timer below turns it into 5000 ms with a 1000 ms tick.
     */
    private static final int COUNT_DOWN_TIME = 5;

    private ExpComSkinHeader mShHeader;
    private ImageView mIvSuccess;
    private TextView mTvSuccessTip;
    private Button mBtnNext;
    private CountDownTimer mCountDownTimer;
    @Restore(USER_PAPER_MANUAL_MARK_ID)
    private String mUserPaperManualMarkId;
    @Restore(TITLE)
    private String mTitle;
    /**
     * Set on first navigation, so the timer finishing and a button tap cannot both open the
     * grading page.
     */
    private boolean mHasGone = false;

    public static final void launch(Context context, String title, String userPaperManualMarkId) {
        Intent intent = new Intent(context, AutonomousResultActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(USER_PAPER_MANUAL_MARK_ID, userPaperManualMarkId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_autonomous_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        mShHeader = findView(R.id.sh_header);
        mShHeader.setCenterText(mTitle);
        mShHeader.bindBackAction(this);

        mIvSuccess = findView(R.id.iv_success);
        Glide.with(this).load(R.drawable.ele_exp_ped_success).into(mIvSuccess);

        mTvSuccessTip = findView(R.id.tv_succeess_tip);
        // Sets the text before the timer starts, so the full count is shown right away.
        refreshTvSuccessTip(COUNT_DOWN_TIME);

        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left is shown as 4; onFinish then sets
                // the final 0.
                int countDown = (int) (millisUntilFinished / 1000);
                refreshTvSuccessTip(countDown);
            }

            @Override
            public void onFinish() {
                refreshTvSuccessTip(0);
                gotoAutoGradePage();
            }
        };

        mCountDownTimer.start();

        mBtnNext = findView(R.id.btn_next);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAutoGradePage();
            }
        });

    }

    private void refreshTvSuccessTip(int countDown) {
        if (mTvSuccessTip != null) {
            mTvSuccessTip.setText(getResultCountString(String.valueOf(countDown), R.string.ele_exp_ped_submit_success_tip));
        }
    }

    /**
     * 生成倒计时数字着色的提示文本
     */
    private SpannableString getResultCountString(String count, int resourceTip) {
        // The count replaces the format placeholder in the resource string, and only its first
        // occurrence in the result is coloured: for count "3", only the first "3" in the text gets
        // the colour.
        String countString = String.format(getString(resourceTip), count);
        int start = countString.indexOf(count);
        SpannableString spannableString = new SpannableString(countString);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.color14)), start,
                count.length() + start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void gotoAutoGradePage() {
        if (mCountDownTimer != null) {
            // Cancelling stops later ticks and onFinish when the button is tapped before the
            // countdown ends.
            mCountDownTimer.cancel();
        }
        if (!mHasGone) {
            mHasGone = true;
            ExpGoPageHelper.toAutoGradePage(this, mUserPaperManualMarkId);
            // finish closes this screen, so going back from the grading page does not return to
            // the countdown.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from opening the grading page after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
