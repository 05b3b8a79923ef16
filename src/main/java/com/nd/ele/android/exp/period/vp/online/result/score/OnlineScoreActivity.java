/*
 * Shows the result of one online exam session after it has been scored. The static launch method
 * packs a Config into the intent. afterCreate binds the views and starts an OnlineScorePresenter,
 * which answers through refreshView, showErrorIndicator or gotoAutonomousResult. When the session
 * status is 2, refreshView fills the score panel and runs a three-second countdown ring that
 * closes the screen when it ends. Any other status closes the screen at once. The presenter's
 * subscriptions are cleared in onStop and the fetch is restarted in onReadyResume if the
 * loading/tip view is still visible after a pause.
 */
package com.nd.ele.android.exp.period.vp.online.result.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.SpanUtils;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RingProgressBar;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.online.result.autonomous.AutonomousResultActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.io.Serializable;

public class OnlineScoreActivity extends PeriodBaseCompatActivity implements OnlineScoreContract.View  {

    private static final String TAG = "OnlineScoreResultActivity";
    private static final String RESULT_CONFIG = "result_config";
    /**
     * Length of the countdown in milliseconds, also used as the maximum of the ring progress bar.
     */
    private static final int TIMER = 3000;
    /**
     * ARGB colours for the hint text: the first for a passed result, the second for a failed one.
     */
    private static final int HINT_COLOR_PASSED = 0xffdd8200;
    private static final int HINT_COLOR_FAIL = 0xffca1919;
    private TextView mTvScoreValue;
    private TextView mTvScoreUnit;
    private TextView mTvResultHint;
    private TextView mCorrectCount;
    private TextView mTvCostTime;
    private ImageView mIvRain;
    private CountDownTimer mCountDownTimer;
    private RingProgressBar mRpbTimer;
    private ExpComSkinHeader mShHeader;
    private RelativeLayout mRlScore;
    private TextView mTvWaitMark;
    private OnlineScorePresenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    private UserExamSession mUserExamSession;

    /**
     * Read by initPresenter. launch stores the Config in the intent extras under the same
     * RESULT_CONFIG key that this annotation names.
     */
    @Restore(RESULT_CONFIG)
    private Config mConfig;
    private ImageView mIvScoreResultBackground;
    private ImageView mIvMain;

    /**
     * Set in onPause and cleared in onReadyResume, so a plain first resume does not start a second
     * fetch next to the one started in afterCreate.
     */
    private boolean mIsOnPause;

    /**
     * With a null config this only logs an error and no screen opens. The ConsumeUtils.iStart tag
     * "online_score" is matched by iEnd in refreshView.
     */
    public static void launch(Context context, Config config){
        ConsumeUtils.iStart("online_score");
        if (config == null) {
            ExpLog.e(TAG, "config == null");
        } else {
            Intent intent = new Intent(context, OnlineScoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(RESULT_CONFIG, config);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_online_score;
    }

    @Override
    protected void afterCreate(Bundle params) {
        super.afterCreate(params);

        initView();

        initPresenter();

        // Posted after the presenter has started, so the first fetch is already under way when the
        // sticky event goes out.
        EventBus.postEventSticky("ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT");
    }

    private void initView() {

        mShHeader = (ExpComSkinHeader) findView(R.id.sh_header);

        mIvMain = (ImageView) findView(R.id.iv_main);

        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mRpbTimer = (RingProgressBar) findView(R.id.rpb_timer);
        mIvRain = (ImageView) findView(R.id.iv_rain);
        mRlScore = (RelativeLayout) findView(R.id.rl_score);
        mTvWaitMark = (TextView) findView(R.id.tv_wait_for_mark);
        mIvScoreResultBackground = (ImageView) findView(R.id.iv_score_result_background);
        mTvScoreValue = (TextView) findView(R.id.tv_score_value);
        mTvScoreUnit = (TextView) findView(R.id.tv_score_unit);
        mTvResultHint = (TextView) findView(R.id.tv_result_hint);

        mCorrectCount = (TextView) findView(R.id.tv_correct_count);
        mTvCostTime = (TextView) findView(R.id.tv_cost_time);

        ((View) findView(R.id.btn_skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * mConfig must be non-null here, because the presenter reads the session id and latest answer
     * time from it on every request.
     */
    protected void initPresenter() {
        mPresenter = new OnlineScorePresenter(getDataLayer().getOnlineExamGatewayService(), this,
                SchedulerProvider.getInstance(), mConfig);
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // onStop cleared any pending request, so if the screen was paused while the loading/tip
        // view was still showing, the fetch is started again. Without this the screen could stay
        // on the loading view.
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
            mPresenter.start();
        }
        mIsOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that onFinish cannot call updateTimer and finish on an activity that is
        // already being destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable e) {
        mViewLoadingAndTip.showFail(e, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                mPresenter.start();
            }
        });
    }

    @Override
    public void refreshView(PeriodicResultAndExam resultAndExam) {
        ConsumeUtils.iEnd("online_score");
        UserExamSession userExamSession = resultAndExam.getUserExamSession();
        // Only a status of 2 shows the score. The presenter still calls here after its re-requests
        // run out, for example when the status is still 1 after three retries, and this branch
        // then closes the screen. It also does so when the session is null.
        if (userExamSession != null && userExamSession.getStatus() == 2) {
            mShHeader.setVisibility(View.GONE);
            showScore(userExamSession);
            startTimer();
            setLoadingIndicator(false);
        } else {
            finish();
        }
    }

    @Override
    public void gotoAutonomousResult(String title, String userPaperManualMarkId) {
        AutonomousResultActivity.launch(this, title, userPaperManualMarkId);
        overridePendingTransition(0, 0);
        finish();
    }

    private void showScore(UserExamSession userExamSession) {
        mRlScore.setVisibility(View.VISIBLE);
        mTvWaitMark.setVisibility(View.GONE);

        // Comes from the fetched exam and is 0 when none was loaded, which falls through to the
        // plain score display below.
        int passModel = mPresenter.getPassModel();
        showPassStatus(passModel, userExamSession);

        // 通过模式为 1 或 2 时显示得分率，否则显示得分
        if (passModel == 1 || passModel == 2) {
            mTvScoreValue.setText(String.valueOf(userExamSession.getAccuracy()));
            mTvScoreUnit.setText("%");
        } else { //得分
            mTvScoreValue.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 1));
            mTvScoreUnit.setText(R.string.ele_exp_ped_score_unit);
        }

        // Builds text such as "8/10" (correct count over total count). It is appended after the
        // label and coloured with ele_exp_color7.
        String count = userExamSession.getCorrectQuestionNumber() + "/"
                        + userExamSession.getTotalQuestionNumber();
        SpannableString correctCount = SpanUtils.getColorSpan(this, getString(R.string.ele_exp_ped_correct_count) + " ", count
                ,R.color.ele_exp_color7);
        mCorrectCount.setText(correctCount);
        SpannableString costTime = SpanUtils.getColorSpan(this, getString(R.string.ele_exp_ped_duration_title) + " ",
                DateUtils.formatRemainTime(this, userExamSession.getFixCostTime()), R.color.ele_exp_color7);
        mTvCostTime.setText(costTime);
    }

    private void showWaitMark() {
        mRlScore.setVisibility(View.GONE);
        mTvWaitMark.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for a null session. Pass model 2 forces the passed artwork and hint whatever
     * isPassed returns.
     */
    private void showPassStatus(int passModel, UserExamSession userExamSession) {
        if (userExamSession != null) {
            boolean pass = userExamSession.isPassed();
            if (passModel == 2) {
                pass = true; //通过模式为 2 时总是显示通过
            }

            // inSampleSize 2 decodes each bitmap at half its width and height, a quarter of the
            // pixels. RGB_565 uses two bytes per pixel. The same options are reused for all three
            // decodes below.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap mainBitmap = BitmapFactory.decodeResource(getResources()
                    , R.drawable.ele_exp_com_bg_result, options);
            mIvMain.setImageBitmap(mainBitmap);

            Bitmap rainBitmap = BitmapFactory.decodeResource(getResources()
                    , R.drawable.ele_exp_ped_bg_score_result_passed, options);
            mIvRain.setImageBitmap(rainBitmap);

            int scoreDrawable=  pass ? R.drawable.ele_exp_ped_score_result_passed :
                            R.drawable.ele_exp_ped_socre_result_fail;
            Bitmap scoreResultBitmap = BitmapFactory.decodeResource(getResources()
                    ,scoreDrawable, options);
            mIvScoreResultBackground.setImageBitmap(scoreResultBitmap);

            mTvResultHint.setTextColor(pass ? HINT_COLOR_PASSED : HINT_COLOR_FAIL);
            mTvResultHint.setText(pass ? R.string.ele_exp_ped_passed_hint :
                    R.string.ele_exp_ped_fail_hint);
        }
    }

    /**
     * Ticks every 200 ms across the 3000 ms window. onFinish fills the ring with updateTimer(0)
     * before closing the screen, because the last tick may land short of the end.
     */
    private void startTimer() {
        mCountDownTimer = new CountDownTimer(TIMER, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimer(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateTimer(0);
                finish();
            }
        }.start();
    }

    private void updateTimer(long millisUntilFinished) {
        // Progress is the elapsed time. For example, with 2400 ms left the ring shows 600 of 3000.
        mRpbTimer.setProgress(TIMER - millisUntilFinished, TIMER);


    }

    /**
     * Serializable so that it can travel in the launch Bundle. It is created only through Builder,
     * and any value whose setter was not called stays null.
     */
    public static class Config implements Serializable{

        /*
         * 考试会话id
         */
        private String mSessionId;

        /*
         * 用户考试轮次中提交的最后一道题目的时间
         */
        private Long mUserLatestAnswerTime;

        public String getSessionId() {
            return mSessionId;
        }

        public Long getUserLatestAnswerTime() {
            return mUserLatestAnswerTime;
        }

        public static class Builder {
            private String mSessionId;
            private Long mUserLatestAnswerTime;

            public Builder(){

            }
            /**
             * Copies the builder's current values into a new Config, so later setter calls on the
             * builder do not change configs that were already built.
             */
            public Config build(){
                Config result = new Config();
                result.mSessionId = mSessionId;
                result.mUserLatestAnswerTime = mUserLatestAnswerTime;
                return result;
            }

            public Builder setSessionId(String sessionId){
                this.mSessionId = sessionId;
                return this;
            }

            public Builder setUserLatestAnswerTime(Long userLatestAnswerTime){
                this.mUserLatestAnswerTime = userLatestAnswerTime;
                return this;
            }
        }
    }
}
