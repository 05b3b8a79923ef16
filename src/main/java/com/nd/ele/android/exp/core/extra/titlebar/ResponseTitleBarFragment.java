/*
 * Implements the title bar of the answering page on top of the countdown base class, using the
 * right-hand text view as its timer. The config arrives in the fragment arguments from newInstance
 * and is restored into mTitleBarConfig; it can replace the back arrow with text. Because
 * getStartAnswerInfo returns null, the countdown starts only from the base class's timer event.
 * Position updates are ignored until ON_SHOW_RESPONSE_TITLE_BAR has loaded the ProblemContext and
 * shown the first response position. After that, the centre text shows either the answer-card
 * title or the question counter.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerHelper;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 答题页面标题栏Fragment
 *
 */
public class ResponseTitleBarFragment extends BaseResponseTitleBarFragment {

    private static final String TAG = ResponseTitleBarFragment.class.getSimpleName();

    private final static String RESPONSE_TITLE_BAR_CONFIG = "response_title_bar_config";

    private ProblemContext mProblemContext;

    /**
     * 标题栏是否已经显示
     */
    private boolean mIsShowTitleBar;

    /**
     * 返回按钮
     */
    private Button mBtnTitleLeft;

    /**
     * 标题栏中间试卷题目index
     */
    private TextView mTvTitleCenter;

    /**
     * 标题栏右边秒表
     */
    private TextView mTvTitleRight;

    /**
     * 当前页index
     */
    private int mCurrentPosition;

    /**
     * 标题栏配置
     */
    @Restore(RESPONSE_TITLE_BAR_CONFIG)
    private ResponseTitleBarConfig mTitleBarConfig;

    /**
     * 创建实例
     */
    public static ResponseTitleBarFragment newInstance(ResponseTitleBarConfig responseTitleBarConfig) {
        // The config travels to the fragment as a Serializable argument.
        return FragmentBuilder.create(new ResponseTitleBarFragment())
                .putSerializable(RESPONSE_TITLE_BAR_CONFIG, responseTitleBarConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_response_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        // With no info at creation, the base class's start on resume only logs and returns, and
        // the timer event supplies the info later.
        return null;
    }

    @Override
    protected void initView() {
        // These lookups must come before super.initView, which calls getTimerView and would
        // otherwise store a null timer view.
        mBtnTitleLeft = findView(R.id.btn_header_left);
        mTvTitleCenter = findView(R.id.tv_header_center);
        mTvTitleRight = findView(R.id.tv_header_right);
        super.initView();

        mBtnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回事件
                if(!FastClickUtil.isFastDoubleClick()) {
                    ExpExtraEventProvider.postBackPress();
                }
            }
        });

        // Relies on mTitleBarConfig having been restored, so the fragment is expected to come from
        // newInstance. Non-empty text clears all four compound drawables and shows the text where
        // the icon was.
        if (!TextUtils.isEmpty(mTitleBarConfig.getBackBtnText())) {
            mBtnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mBtnTitleLeft.setText(mTitleBarConfig.getBackBtnText());
        }
    }

    @Override
    protected TextView getTimerView() {
        return mTvTitleRight;
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR")
    private void showTitleBar(StartAnswerInfo startAnswerInfo) {
        mIsShowTitleBar = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // Shows the first response position that the answer info gives.
        onCurrentPositionChange(startAnswerInfo.getFirstResponsePosition());
    }

    /**
     * 更新标题栏	组件状态
     */
    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        // 标题栏未显示
        if (!mIsShowTitleBar) {
            // Events that arrive before the show event are dropped, while mProblemContext is still
            // unset.
            return;
        }
        mCurrentPosition = position;
        // Answer-card pages get a fixed title instead of a counter.
        if (PaperPlayerHelper.isAnswerCardPager(mProblemContext, position)) {
            // 答题卡
            mTvTitleCenter.setText(R.string.ele_exp_core_answer_card);
        } else {
            updateTitleQuizPosition(position);
        }
    }

    /**
     * 更新标题栏题目index
     *
     * @param position 当前页Position
     */
    protected void updateTitleQuizPosition(int position) {
        // 根据当前题目位置设置标题栏文字内容
        int curIndex = position + 1;
        // Example: position 0 with 12 questions gives index 1 of 12.
        int totalCount = mProblemContext.getCurrentQuizCount();
        SpannableString content = new SpannableString(getString(R.string.ele_exp_core_quiz_current_position, curIndex, totalCount));
        // The 14dp span begins after as many characters as the index has digits and runs to the
        // end of the text.
        content.setSpan(new AbsoluteSizeSpan(14, true), String.valueOf(curIndex).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTitleCenter.setText(content);
        mTvTitleCenter.setContentDescription(
                getString(R.string.ele_exp_core_title_question_index, String.valueOf(curIndex), String.valueOf(totalCount)));
    }
}
