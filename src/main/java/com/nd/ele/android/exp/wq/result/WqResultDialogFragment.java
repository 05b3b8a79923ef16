/*
 * Result dialog shown after a paper is submitted. onCreate picks a full-screen or small style from
 * the config, and that choice also sets the layout and the animation. afterCreate binds the views
 * and starts a presenter that loads the result and calls refreshView to fill the accuracy ring and
 * the per-kind question counts. Close and the back key finish the hosting activity, and analyse
 * opens the analysis screen for the session. Redo asks the presenter for a new container config;
 * redo(config) stores it before finishing the activity, so that onDestroy relaunches the answering
 * screen with it.
 */
package com.nd.ele.android.exp.wq.result;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RingProgressBar;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.QuestionStat;
import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMarkStat;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class WqResultDialogFragment extends BaseWqDialogFragment implements WqResultContract.View {
    private static final String TAG = "WqResultDialogFragment";
    private static final String RESULT_CONFIG = "result_config";

    @Restore(RESULT_CONFIG)
    private WqResultConfig mWqResultConfig;
    /**
     * Copied from the config in onCreate. getLayoutId and getAnimStyle both branch on it, so it
     * must be set before either is asked.
     */
    private boolean isFullScreen;

    private ImageView mIvClose;
    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvTotalCount, mTvSubjective, mTvObjective;
    private RelativeLayout mRlSubjective, mRlObjective;
    private TextView mTvTitle, mTvAnalyse, mTvRedo;
    private RingProgressBar mRPpbAccuracy;
    private TextView mTvAccuracy;
    private CircularProgressBar mCpbRedoLoading;

    private WqResultContract.Presenter mPresenter;
    /**
     * Non-null only after redo(config); onDestroy uses it to decide whether to start a new
     * answering activity.
     */
    private WqResponseContainerConfig mWqResponseContainerConfig;

    public static void showDialog(final FragmentManager fragmentManager, final WqResultConfig wqResultConfig) {
        // The dialog is built through DialogUtils under TAG. The config is passed as a
        // serializable argument so @Restore can read it back into mWqResultConfig.
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new WqResultDialogFragment())
                        .putSerializable(RESULT_CONFIG, wqResultConfig).build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return isFullScreen ? R.layout.ele_exp_wq_dialog_result_fullscreen
                : R.layout.ele_exp_wq_dialog_result_miniscreen;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new WqResultPresenter(this, mWqResultConfig, SchedulerProvider.getInstance(), getDataLayer());
        // initView runs first because the presenter's callbacks write into the bound views.
        mPresenter.start();
    }

    private void initView() {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);

        mRPpbAccuracy = findView(R.id.rpb_accuracy);
        mTvAccuracy = findView(R.id.tv_accuracy);
        mTvTitle = findView(R.id.tv_title);
        mTvTotalCount = findView(R.id.tv_total_count);
        mRlSubjective = findView(R.id.rl_subjective);
        mTvSubjective = findView(R.id.tv_subjective);
        mRlObjective = findView(R.id.rl_objective);
        mTvObjective = findView(R.id.tv_objective);

        mTvAnalyse = findView(R.id.tv_analyse);
        mTvRedo = findView(R.id.tv_redo);
        mCpbRedoLoading = findView(R.id.pb_loading);
        mIvClose = findView(R.id.iv_close);

        // Response type 0 selects the wrong-redo title; any other value selects the do-similar
        // title.
        mTvTitle.setText(isWrongRedo() ? R.string.ele_exp_wq_wrong_redo : R.string.ele_exp_wq_do_similar);

        mIvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity rather than only dismissing the dialog.
                getActivity().finish();
            }
        });
        mTvAnalyse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards against the dialog already being detached when the click arrives.
                if (getActivity() != null) {
                    StandardAnalyseContainerActivity.launch(getActivity(), new StandardAnalyseContainerConfig.Builder()
                            .setSessionId(mWqResultConfig.getUserExamSessionId())
                            .setProblemType(17)
                            .setIsShowQuestionScore(false).build());
                }
            }
        });
        mTvRedo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.redo();
            }
        });

        // The back key also finishes the activity. A touch outside the dialog does not dismiss it.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    handled = true;
                }
                return handled;
            }
        });
        getDialog().setCanceledOnTouchOutside(false);

        AccessibilityUtils.setNoAccessibility(findView(R.id.tv_accuracy_unit));
        AccessibilityUtils.setNoAccessibility(findView(R.id.tv_accuracy_title));
    }

    @Override
    public void redo(WqResponseContainerConfig responseContainerConfig) {
        // The activity is finished first and the config is kept. The relaunch happens in
        // onDestroy, after this fragment is torn down.
        getActivity().finish();
        this.mWqResponseContainerConfig = responseContainerConfig;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWqResponseContainerConfig != null) {
            WqResponseContainerActivity.launch(getContext(), mWqResponseContainerConfig);
        }
    }

    @Override
    public void refreshView(Result result) {
        // Both stat rows are hidden first, so a row becomes visible only when its stats exist and
        // hold questions. A null result or a null mark stat leaves both rows hidden.
        mRlObjective.setVisibility(View.GONE);
        mRlSubjective.setVisibility(View.GONE);

        if (result == null) {
            return;
        }

        UserExamSession userExamSession = result.getUserExamSession();

        float accuracy = getAccuracy(userExamSession);

        String accuracyStr = NumberUtil.decimalFormatScore(accuracy, 1);

        mTvAccuracy.setText(accuracyStr);
        // The content description spells out the accuracy label, the value and a percent sign for
        // screen readers. The unit and title views are hidden from accessibility in initView.
        mTvAccuracy.setContentDescription(getString(R.string.ele_exp_wq_accuracy) + accuracyStr + "%");
        // The ring takes a whole percentage, so the fraction is dropped: 87.5 becomes 87.
        mRPpbAccuracy.setPerCent((int) accuracy);

        mTvTotalCount.setText(getString(R.string.ele_exp_wq_question_number,
                String.valueOf(userExamSession.getTotalQuestionNumber())));

        UserPaperMarkStat userPaperMarkStat = result.getUserPaperMarkStat();
        if (userPaperMarkStat == null) {
            return;
        }
        QuestionStat subjectStats = userPaperMarkStat.getSubjectStats();
        if (subjectStats != null) {
            int subjectTotal = subjectStats.getQuestionCount();
            // A stats object with no questions leaves its row hidden.
            if (subjectTotal > 0) {
                mRlSubjective.setVisibility(View.VISIBLE);
                mTvSubjective.setText(getResultCountString(subjectTotal, subjectStats.getCorrectCount(),
                        subjectStats.getWrongQuestionCount(), subjectStats.getUndoCount()));
            }
        }

        QuestionStat objectStats = userPaperMarkStat.getObjectStats();
        if (objectStats != null) {
            int objectTotal = objectStats.getQuestionCount();
            if (objectTotal > 0) {
                mRlObjective.setVisibility(View.VISIBLE);
                mTvObjective.setText(getResultCountString(objectTotal, objectStats.getCorrectCount(),
                        objectStats.getWrongQuestionCount(), objectStats.getUndoCount()));
            }
        }
    }

    private float getAccuracy(UserExamSession userExamSession) {
        // Correct count over total, as a percentage: 7 correct of 8 gives 7 / 8 * 100 = 87.5. The
        // float cast applies before the division, so it is not integer division.
        return (float) userExamSession.getCorrectQuestionNumber()
                / userExamSession.getTotalQuestionNumber() * 100;
    }

    private boolean isWrongRedo() {
        return mWqResultConfig.getResponseType() == 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWqResultConfig is read right after super.onCreate, so it must already be restored at
        // this point.
        isFullScreen = mWqResultConfig.isFullScreen();
        if (isFullScreen) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonsDialog);
        }
    }

    @Override
    protected int getAnimStyle() {
        // Full-screen dialogs use their own animation; the small one keeps the base class default.
        return isFullScreen ? R.style.EleExpWqFilterDialogAnim : super.getAnimStyle();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            return;
        }
        mViewLoadingAndTip.dismissLoadingView();
    }


    @Override
    public void setRedoLoadingIndicator(boolean active) {
        if (active) {
            mCpbRedoLoading.setVisibility(View.VISIBLE);
            // While redo loads, the button text is cleared and the button disabled, so it cannot
            // start a second redo; the spinner stands in for the text.
            mTvRedo.setText("");
            mTvRedo.setEnabled(false);
        } else {
            mCpbRedoLoading.setVisibility(View.GONE);
            mTvRedo.setText(R.string.ele_exp_wq_wrong_exercise_redo);
            mTvRedo.setEnabled(true);
        }
    }

    @Override
    public void showErrorIndicator(@StringRes int msgId) {
        // Wraps the string resource in an ExpBizException, so both overloads end in the same
        // failure view with a retry button.
        showErrorIndicator(new ExpBizException(getString(msgId)));
    }

    /**
     * 显示错误信息
     *
     * @param throwable        异常时抛出的Throwable
     */
    @Override
    public void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    // Retry reruns the presenter's start, which loads the result again.
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    /**
     * 获取试题数量字符串
     */
    private SpannableStringBuilder getResultCountString(int total, int correct, int wrong, int undo) {
        // Builds "<total>(<correct> <wrong> <undo>)" from four formatted resources, with each
        // number colored. For example, 10, 7, 2 and 1 give the total text followed by the three
        // counts in parentheses, separated by spaces.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(getResultCountString(String.valueOf(total), R.string.ele_exp_wq_question_number));
        spannableStringBuilder.append("(");
        spannableStringBuilder.append(getResultCountString(String.valueOf(correct), R.string.ele_exp_wq_correct));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(getResultCountString(String.valueOf(wrong), R.string.ele_exp_wq_wrong));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(getResultCountString(String.valueOf(undo), R.string.ele_exp_wq_undo));
        spannableStringBuilder.append(")");

        return spannableStringBuilder;
    }

    /**
     * 获取试题数量字符串
     */
    private SpannableString getResultCountString(String count, @StringRes int strId) {
        // The count is formatted into the resource text, then its first occurrence is found, and
        // only that substring is colored with color14.
        String str = String.format(getString(strId), count);
        int startIndex = str.indexOf(count);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)),
                startIndex, startIndex + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
