/*
 * Runs the title bar of the answer-analysis view. The ON_SHOW_ANALYSE_TITLE_BAR event loads the
 * ProblemContext from ExpCacheManager and shows the question counter. It shows the all/error mode
 * switch only when the context holds error question indexes and its type is neither 19 nor 20.
 * Picking a mode writes the new problem type into the shared ProblemContext, resets the counter to
 * the first question and posts a PaperPlayer reset event; the switch then stays disabled until the
 * next show event. ON_CURRENT_POSITION_CHANGE keeps mCurrentPosition and the counter in step, and
 * tapping the counter opens the answer card at that position.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

/**
 * 解析试卷标题栏Fragment
 *
 */
public class AnalyseTitleBarFragment extends BaseCoreFragment {

    public static final String TAG = AnalyseTitleBarFragment.class.getSimpleName();

    /**
     * 返回按钮
     */
    private Button mBtnBack;

    /**
     * Assigned only in showTitleBar, so the counter and mode-switch methods depend on the show
     * event having arrived first.
     */
    private ProblemContext mProblemContext;

    /**
     * 答题卡显示和跳转入口
     */
    private TextView mTvAnswerCard;

    /**
     * 答案解析类型切换的RadioGroup
     */
    private RadioGroup mRgAnalyse;

    /**
     * Both radio buttons are enabled and disabled together through setChangeAnalyseEnabled.
     */
    private RadioButton mRbAllAnalyse;

    private RadioButton mRbErrorAnalyse;

    /**
     * 是否是整题解析
     */
    private boolean mIsAllAnalyse = true;

    /**
     * 当前题目位置
     */
    private int mCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_analyse_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Only the back button gets its listener here. The mode-switch and answer-card listeners
        // are attached on each show event, once the ProblemContext is loaded.
        mBtnBack = findView(R.id.btn_back);
        mTvAnswerCard = findView(R.id.tv_card);
        mRgAnalyse = findView(R.id.rg_analyse_change);
        mRbAllAnalyse = findView(R.id.rb_all_analyse);
        mRbErrorAnalyse = findView(R.id.rb_error_analyse);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is forwarded as an event instead of being handled inside the fragment.
                ExpExtraEventProvider.postBackPress();
            }
        });
    }

    /**
     * 根据解析类型RadioButton的id，改变解析模式
     *
     * @param checkedId 解析类型RadioButton的id
     */
    private void changeAnalyseType(int checkedId) {

        // Fast repeated taps are ignored, and the selection is put back to match the current
        // mode.
        if (!FastClickUtil.isFastDoubleClick()) {
            //更改至整题解析
            if (checkedId == R.id.rb_all_analyse && !mIsAllAnalyse) {
                // Each branch runs only when the tapped mode differs from the current one, so
                // re-checking the active button does nothing.
                changeAnalyseType(true);
            }
            //更改至错题解析
            else if (checkedId == R.id.rb_error_analyse && mIsAllAnalyse) {
                changeAnalyseType(false);
            }
        } else {
            mRgAnalyse.check(mIsAllAnalyse ? R.id.rb_all_analyse : R.id.rb_error_analyse);
        }
    }

    /**
     * 更改答案解析类型，是否为全部类型
     *
     * @param isAllAnalyse 是否为全部类型
     */
    private void changeAnalyseType(boolean isAllAnalyse) {
        // 更新变量状态
        setChangeAnalyseEnabled(false);
        // Both radio buttons were just disabled and only showTitleBar enables them again, so
        // another switch has to wait for the next show event.
        mIsAllAnalyse = isAllAnalyse;
        // 先更新ProblemContext（17：整题解析，16：错题解析）
        mProblemContext.setProblemType(mIsAllAnalyse ? 17 : 16);
        // The type is set first, then the counter shows question 1 with the total read from the
        // context, and only then does the reset event go out.
        updateTitleBarQuizPosition(0);
        // 发起更新PaperPlayer事件
        ExpExtraEventProvider.postResetPaperPlayer();
    }

    /**
     * 设置是否可切换答案解析模式
     *
     * @param enable 是否可切换答案解析模式
     */
    private void setChangeAnalyseEnabled(boolean enable) {
        mRbAllAnalyse.setEnabled(enable);
        mRbErrorAnalyse.setEnabled(enable);
    }

    /**
     * 是否显示切换答案解析模式的按钮
     */
    private boolean isShowAnalyseSwitch() {
        // The switch needs a non-null, non-empty list of error question indexes and a problem type
        // other than 19 or 20. Otherwise it is hidden.
        return mProblemContext.getErrorQuizIndexes() != null
                && !mProblemContext.getErrorQuizIndexes().isEmpty()
                && (mProblemContext.getProblemType() != 19)
                && (mProblemContext.getProblemType() != 20);
    }

    private void updateTitleBarQuizPosition(int currentPosition) {
        // 根据当前题目位置设置标题栏文字内容
        int curIndex = currentPosition
                + 1;
        int totalCount = mProblemContext.getCurrentQuizCount();
        // Example: position 4 gives curIndex 5, and with 20 questions the string resource is
        // formatted with 5 and 20.
        SpannableString content = new SpannableString(
                getString(R.string.ele_exp_core_quiz_current_position, curIndex, totalCount));
        // The 14dp span starts after as many characters as curIndex has digits (1 for 5, 2 for 12)
        // and runs to the end. The leading characters keep the view's own text size.
        content.setSpan(new AbsoluteSizeSpan(14, true), String.valueOf(curIndex).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAnswerCard.setText(content);
        // The spoken text uses a separate resource and gets both numbers as strings.
        mTvAnswerCard.setContentDescription(
                getString(R.string.ele_exp_core_title_question_index_answer_card, String.valueOf(curIndex), String.valueOf(totalCount)));
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_ANALYSE_TITLE_BAR")
    private void showTitleBar(int currentPosition) {
        // Reloaded on every show event, so whatever context the cache holds at that moment is
        // used.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvAnswerCard.setVisibility(View.VISIBLE);
        if (isShowAnalyseSwitch()) {
            // 显示答案解析类型选择框
            mRgAnalyse.setVisibility(View.VISIBLE);
            // Registering again on each show replaces the earlier listener rather than adding a
            // second one.
            mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    changeAnalyseType(checkedId);
                }
            });
        } else {
            // 隐藏答案解析类型选择框
            mRgAnalyse.setVisibility(View.GONE);
        }
        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the answer card at the position last stored by onCurrentPositionChange,
                // with the flag passed as true.
                AnswerCardDialogFragment.showDialog(getChildFragmentManager(), mCurrentPosition, true);
            }
        });
        // 更新可切换答案解析模式按钮的可用性
        setChangeAnalyseEnabled(true);
        // Goes through the position handler so that mCurrentPosition and the counter text are set
        // together.
        onCurrentPositionChange(currentPosition);
    }

    /**
     * 当前位置改变时：更新标题的组件显示
     *
     * @param currentPosition 当前回答的问题index
     */
    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int currentPosition) {
        // Stored for the answer-card click handler.
        mCurrentPosition = currentPosition;
        updateTitleBarQuizPosition(currentPosition);
    }
}
