/*
 * Title bar for online answering with back, refresh, previous and next buttons, a timer view, and
 * a center title showing either the answer-card label or the current question index. Nothing
 * updates until the ON_SHOW_RESPONSE_TITLE_BAR event sets mIsShowTitleBar and captures the
 * ProblemContext; each ON_CURRENT_POSITION_CHANGE event then refreshes the title and button
 * visibility. Button taps are debounced and posted over EventBus with the tracked position. On
 * each timer tick it can fire a configured end-time warning action once, when the tick value is
 * below the rest-time threshold and answer time exceeds the exam-time threshold.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.PluginConfigExerciseTime;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerHelper;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.appfactory.AppFactory;

public class OnlineResponseTitleBarFragment extends BaseResponseTitleBarFragment {
    private static final String TAG = OnlineResponseTitleBarFragment.class.getSimpleName();

    private static final String RESPONSE_TITLE_BAR_CONFIG = "response_title_bar_config";

    private Button mBtnTitleLeft;
    private TextView mTvTitleCenter;
    private ImageView mIvRefresh;
    private ImageView mIvPrevious;
    private ImageView mIvNext;
    private TextView mTvTime;

    /**
     * initView dereferences this without a null check, so it must be restored before the view is
     * built.
     */
    @Restore(RESPONSE_TITLE_BAR_CONFIG)
    private ResponseTitleBarConfig mTitleBarConfig;

    /**
     * Set once the warning action fires and never cleared here, so the warning fires at most once
     * per fragment instance.
     */
    private boolean mIsShowAiTip;//根据ai规则 标题栏提示只判断一次
    private boolean mIsShowTitleBar;//是否显示Title栏
    private ProblemContext mProblemContext;
    /**
     * Last known position, sent with refresh, previous and next events; it stays 0 until the first
     * position event arrives.
     */
    private int mCurrentPosition;

    public static OnlineResponseTitleBarFragment newInstance(ResponseTitleBarConfig responseTitleBarConfig) {
        return FragmentBuilder.create(new OnlineResponseTitleBarFragment())
                .putSerializable(RESPONSE_TITLE_BAR_CONFIG, responseTitleBarConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_online_response_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        return null;
    }

    @Override
    protected void onTimeTick(long startTime) {
        //ai
        do {
            if (mTitleBarConfig != null && !mIsShowAiTip) {
                String terminalActionKey = mTitleBarConfig.getEndTimeWarnEvent();
                if (TextUtils.isEmpty(terminalActionKey)) {
                    break;
                }
                PluginConfigExerciseTime config = mTitleBarConfig.getTime();
                if (config == null) {
                    break;
                }
                //剩余时间小于配置值
                if (startTime < config.getRestTimeLessThanMillis()) {
                    //答题时间大于配置值
                    if (config.getExamTimeMoreThanMillis() < mStartAnswerInfo.getAnswerTimeMs()) {
                        // Example: with 5 and 10 minutes configured, the action fires on the first
                        // tick below 300000 where answer time exceeds 600000 ms.
                        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), terminalActionKey, null);
                        mIsShowAiTip = true;
                    }
                }
            }
        } while (false);
    }

    @Override
    protected void initView() {
        mBtnTitleLeft = (Button) findView(R.id.btn_header_left);
        mTvTitleCenter = (TextView) findView(R.id.tv_header_center);
        mIvRefresh = (ImageView) findView(R.id.iv_refresh);
        mTvTime = (TextView) findView(R.id.tv_time);
        mIvPrevious = (ImageView) findView(R.id.iv_previous);
        mIvNext = (ImageView) findView(R.id.iv_next);

        // Views are looked up before the base initView runs, so getTimerView already returns the
        // time view if the base reads it there.
        super.initView();
        mBtnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so one tap posts one back-press event.
                if (!FastClickUtil.isFastDoubleClick()) {
                    ExpExtraEventProvider.postBackPress();
                }
            }
        });
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    EventBus.postEvent("ele.exp.core.REFRESH_QUIZ", mCurrentPosition);
                }
            }
        });
        mIvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    EventBus.postEvent("ele.exp.core.ON_PREVIOUS_QUIZ", mCurrentPosition);
                }
            }
        });
        mIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mCurrentPosition);
                }
            }
        });
        // A configured back text replaces the button's drawables with plain text.
        if (!TextUtils.isEmpty(mTitleBarConfig.getBackBtnText())) {
            mBtnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mBtnTitleLeft.setText(mTitleBarConfig.getBackBtnText());
        }
    }

    @Override
    protected TextView getTimerView() {
        return mTvTime;
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR")
    private void showTitleBar(StartAnswerInfo startAnswerInfo) {
        mIsShowTitleBar = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        onCurrentPositionChange(startAnswerInfo.getFirstResponsePosition());
    }

    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        // Events arriving before the bar is shown are ignored, since mProblemContext is still null
        // then.
        if (!mIsShowTitleBar) {
            return;
        }
        mCurrentPosition = position;
        // On the answer-card page the title becomes a fixed label and the previous, next and
        // refresh buttons are hidden.
        if (PaperPlayerHelper.isAnswerCardPager(mProblemContext, position)) {
            mTvTitleCenter.setText(R.string.ele_exp_core_answer_card);
            showQuizSwitchBtn(false);
        } else {
            updateTitleQuizPosition(position);
            showQuizSwitchBtn(true);
        }
    }

    private void showQuizSwitchBtn(boolean isShow) {
        if (isShow) {
            mIvPrevious.setVisibility(View.VISIBLE);
            mIvNext.setVisibility(View.VISIBLE);
            mIvRefresh.setVisibility(View.VISIBLE);
        } else {
            mIvPrevious.setVisibility(View.GONE);
            mIvNext.setVisibility(View.GONE);
            mIvRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新题位
     */
    protected void updateTitleQuizPosition(int position) {
        // Positions are zero-based while the title shows a one-based index.
        int curIndex = position + 1;
        int totalCount = mProblemContext.getCurrentQuizCount();
        SpannableString content = new SpannableString(getString(
                R.string.ele_exp_core_quiz_current_position,
                curIndex, totalCount));
        // Example: position 2 of 10 gives curIndex 3, so the span starts at offset 1, the length
        // of "3", and sizes everything from there to the end at 14dp.
        content.setSpan(
                new AbsoluteSizeSpan(14, true),
                String.valueOf(curIndex).length(),
                content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTitleCenter.setText(content);
        // The content description is formatted separately from plain strings, so accessibility
        // services read the index and total without the styling.
        mTvTitleCenter.setContentDescription(getString(
                R.string.ele_exp_core_title_question_index,
                String.valueOf(curIndex),
                String.valueOf(totalCount)));
    }
}
