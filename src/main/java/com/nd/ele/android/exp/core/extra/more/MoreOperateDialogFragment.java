/*
 * A frameless dialog that offers per-quiz operations in a two-column grid: mark, answer card,
 * description or feedback, and submit. showDialog packs a Config and an ExpFloatBtnConfig as
 * serializable arguments, and the @Restore fields read them back under the same keys. afterCreate
 * then builds the list of buttons and the presenter from those fields. The float-button config
 * decides which buttons appear, and the mark label and state come from the answer cached in
 * ExpCacheManager's ProblemContext at the current position. Clicks are filtered for fast double
 * taps, dispatched by the operation type in each button's tag, and most operations other than
 * marking close the dialog.
 */
package com.nd.ele.android.exp.core.extra.more;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.helper.ComponentHelper;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多操作弹窗
 */
public class MoreOperateDialogFragment extends BaseCoreDialogFragment implements MoreOperateContract.View {

    /**
     * Also passed as the fragment tag when the dialog is shown.
     */
    public static final String TAG = "MoreOperateDialogFragment";

    private static final String CONFIG = "config";
    private static final String FLOAT_BTN_CONFIG = "floatBtnConfig";

    private LinearLayout mLlMain;
    private RecyclerView mRvList;

    private MoreOperateAdapter mAdapter;
    private MoreOperateContract.Presenter mPresenter;
    @Restore(value = CONFIG)
    private Config mConfig;
    @Restore(value = FLOAT_BTN_CONFIG)
    private ExpFloatBtnConfig mFloatBtnConfig;

    public static void showDialog(FragmentManager fm, final Config config, final ExpFloatBtnConfig floatBtnConfig) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // The fragment is created inside build, so DialogUtils decides whether it actually
                // gets created and shown.
                return (DialogFragment) FragmentBuilder.create(new MoreOperateDialogFragment())
                        .putSerializable(CONFIG, config)
                        .putSerializable(FLOAT_BTN_CONFIG, floatBtnConfig)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_more_operate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so it takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComNoDimDialog);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // Both steps read mConfig or mFloatBtnConfig, so those fields must already be filled from
        // the arguments.
        initPresenter();
    }

    private void initView() {
        mLlMain = (LinearLayout) findView(R.id.ll_main);
        mRvList = (RecyclerView) findView(R.id.rv_list);

        // Two columns: for example, four buttons form two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvList.setLayoutManager(gridLayoutManager);

        mAdapter = new MoreOperateAdapter(createMoreOperateInfos(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is inflated with the same id, tv_name, so this check keyed on
                // v.getId() does not tell one button from another.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    clickOperateBtn(v);
                }
            }
        });
        mRvList.setAdapter(mAdapter);
    }

    private void initPresenter() {
        mPresenter = new MoreOperatePresenter(this, mConfig, SchedulerProvider.getInstance());
    }

    private List<MoreOperateInfo> createMoreOperateInfos() {
        List<MoreOperateInfo> moreOperateInfos = new ArrayList<>();
        // The mark button always comes first, and its label and selected state match the cached
        // answer.
        boolean isMarked = isQuizMarked();
        moreOperateInfos.add(new MoreOperateInfo(R.drawable.ele_exp_core_selector_mark,
                isMarked ? R.string.ele_exp_core_marked : R.string.ele_exp_core_mark,
                MoreOperateInfo.OperateType.MARK, isMarked));

        if (!mFloatBtnConfig.isDismissAnswerCard()) {
            moreOperateInfos.add(new MoreOperateInfo(R.drawable.ele_exp_core_selector_answer_card,
                    R.string.ele_exp_core_answer_card, MoreOperateInfo.OperateType.ANSWER_CARD));
        }

        // Feedback and description share one slot; when feedback is shown, description is left out
        // whatever its dismiss flag says, giving for example MARK, ANSWER_CARD, FEEDBACK, SUBMIT.
        boolean showFeedback = false;
        if (mFloatBtnConfig.isShowFeedback() && ComponentHelper.isFeedbackComponentExist()) {
            // 反馈入口展示与组件存在同时满足
            showFeedback = true;
        }
        if (!showFeedback && !mFloatBtnConfig.isDismissDescription()) {
            moreOperateInfos.add(new MoreOperateInfo(R.drawable.ele_exp_core_selector_describe,
                    R.string.ele_exp_core_describe, MoreOperateInfo.OperateType.DESCRIBE));
        }
        if (showFeedback) {
            moreOperateInfos.add(new MoreOperateInfo(R.drawable.ele_exp_core_feedback,
                    R.string.ele_exp_core_feedback, MoreOperateInfo.OperateType.FEEDBACK));
        }
        if (!mFloatBtnConfig.isDismissSubmitPaper()) {
            moreOperateInfos.add(new MoreOperateInfo(R.drawable.ele_exp_core_selector_submit,
                    R.string.ele_exp_core_submit, MoreOperateInfo.OperateType.SUBMIT));
        }

        return moreOperateInfos;
    }

    private void clickOperateBtn(View view) {
        // The adapter sets this tag on every bind.
        MoreOperateInfo operateInfo = (MoreOperateInfo) view.getTag();
        if (operateInfo == null) {
            return;
        }

        MoreOperateInfo.OperateType operateType = operateInfo.getOperateType();
        if (operateType == null) {
            return;
        }

        // Read once here; only the FEEDBACK branch uses it.
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        switch (operateType) {
            case MARK:
                clickMarkBtn(view);
                break;
            case ANSWER_CARD:
                // The answer card opens at the current position and is told whether the submit
                // button is hidden here.
                AnswerCardDialogFragment.showDialog(getFragmentManager(), mConfig.getCurrentPosition(),
                        mFloatBtnConfig.isDismissSubmitPaper());
                dismiss();
                break;
            case DESCRIBE:
                ResponseDescribeActivity.launch(getContext(), mConfig.getResponseDescribe());
                dismiss();
                break;
            case FEEDBACK:
                // With no cached context, feedback does nothing and the dialog stays open.
                if (problemContext == null) {
                    break;
                }
                // The screen position is first mapped to a quiz index, and the quiz id is then
                // looked up by that index.
                int quizIndex = problemContext.getQuizIndexByPosition(mConfig.getCurrentPosition());
                ExpGoPageHelper.toFeedback(getContext(),
                        ExpPaperManager.findQuizIdByIndex(quizIndex), mConfig.getExamName());
                dismiss();
                break;
            case SUBMIT:
                ExpExtraEventProvider.postManualSubmit();
                dismiss();
                break;

        }

    }

    /**
     * Returns false when there is no cached context or no answer at the current position.
     */
    private boolean isQuizMarked() {
        boolean isMarked = false;
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        if (problemContext != null) {
            final Answer answerObj = problemContext.getUserAnswer(mConfig.getCurrentPosition());
            if (answerObj != null) {
                isMarked = answerObj.isMark();
            }
        }

        return isMarked;
    }

    /**
     * 点击标记按钮
     *
     * @param view 标记按钮
     */
    protected void clickMarkBtn(View view) {
        // 进行 UI 上的更新
        boolean isSelected = view.isSelected();
        // isSelected is the state before the tap, so the new state is its opposite; for example, a
        // marked button becomes unselected and shows the mark text again.
        view.setSelected(!isSelected);
        if (view instanceof TextView) {
            TextView tvMark = (TextView) view;
            tvMark.setText(isSelected ? R.string.ele_exp_core_mark : R.string.ele_exp_core_marked);
        }

        // TODO 当前 marked 使用 UI 上的状态还是使用 ExpCacheManager 的状态
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        // The presenter gets the new marked state; problemContext may be null at this point.
        mPresenter.handleMarkClick(problemContext, !isSelected, mConfig.getCurrentPosition());
    }

    /**
     * 更多操作，所需配置信息
     */
    public static class Config implements Serializable {
        private String mSessionId;
        private int mCurrentPosition;
        private String mResponseDescribe;
        private String mExamName;

        /**
         * 构造函数
         */
        public Config() {
        }

        public String getSessionId() {
            return mSessionId;
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        public String getResponseDescribe() {
            return mResponseDescribe;
        }

        public String getExamName() {
            return mExamName;
        }

        /**
         * 建造者
         */
        public static class Builder {

            private String mSessionId;
            private int mCurrentPosition;
            private String mResponseDescribe;
            private String mExamName;

            /**
             * 构造函数
             */
            public Builder() {
            }

            public Builder setSessionId(String sessionId) {
                mSessionId = sessionId;
                return this;
            }

            public Builder setCurrentPosition(int currentPosition) {
                mCurrentPosition = currentPosition;
                return this;
            }

            public Builder setResponseDescribe(String responseDescribe) {
                mResponseDescribe = responseDescribe;
                return this;
            }

            public Builder setExamName(String examName) {
                mExamName = examName;
                return this;
            }

            /**
             * 构建
             *
             * @return Config
             */
            public Config build() {
                // Copies the builder's current values into a new Config; unset strings stay null
                // and the position stays 0, and each call returns a separate object.
                Config config = new Config();
                config.mSessionId = mSessionId;
                config.mCurrentPosition = mCurrentPosition;
                config.mResponseDescribe = mResponseDescribe;
                config.mExamName = mExamName;
                return config;
            }
        }
    }

}
