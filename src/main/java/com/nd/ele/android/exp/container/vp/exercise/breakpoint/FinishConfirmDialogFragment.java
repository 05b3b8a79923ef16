/*
 * Confirm dialog shown by the breakpoint container, whose text and buttons depend on a result
 * code. showDialog packs the message and result into the fragment arguments, and @Restore fills
 * them back into mContent and mResult before initView reads them. The cancel button closes the
 * host activity. The confirm button dismisses the dialog and, for FAILURE, first fires a
 * create-session event so the container starts over.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.helper.UserAnswerHelper;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.appfactory.AppFactory;

public class FinishConfirmDialogFragment extends ContainerBaseDialogFragment {
    public static final String TAG = "FinishConfirmDialogFragment";
    public static final String CONTENT = "content";
    public static final String RESULT = "result";
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private Button mBtnConfirmCancel;
    private Button mBtnConfirmSure;

    @Restore(CONTENT)
    private String mContent;
    @Restore(RESULT)
    private int mResult;

    public static void showDialog(FragmentManager fileManager, final String content, final int result) {
        DialogUtils.safeShowDialogFragment(fileManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // Arguments go through FragmentBuilder under the CONTENT and RESULT keys, the same
                // keys the @Restore fields read back.
                return (DialogFragment) FragmentBuilder.create(new FinishConfirmDialogFragment())
                        .putString(CONTENT, content)
                        .putInt(RESULT, result)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }


    protected void initView() {
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mBtnConfirmCancel = (Button) findView(R.id.btn_confirm_cancel);
        mBtnConfirmSure = (Button) findView(R.id.btn_confirm_sure);
        // The title is hidden in every case; only the content line and the buttons change.
        mTvConfirmTitle.setVisibility(View.GONE);

        if (mResult == BreakPointExerciseResult.FAILURE) {
            mTvConfirmContent.setText(mContent);
            mBtnConfirmSure.setText(R.string.ele_exp_cnt_exercise_restart);
            // disableBackDismiss(true) is applied only for FAILURE, alongside the restart label.
            disableBackDismiss(true);
        } else if (mResult == BreakPointExerciseResult.UN_FINISH) {
            // UN_FINISH ignores the passed message and builds its own text from the current undo
            // count.
            mTvConfirmContent.setText(getUndoContent());
            mBtnConfirmSure.setText(R.string.ele_exp_cnt_exercise_continue);
        } else {
            // Any other code shows the message as given, with the continue label.
            mTvConfirmContent.setText(mContent);
            mBtnConfirmSure.setText(R.string.ele_exp_cnt_exercise_continue);
        }
        mBtnConfirmCancel.setText(R.string.ele_exp_cnt_exercise_exit_review_video);
        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() can be null if the fragment is detached when the click arrives.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only FAILURE starts a new session; for the other codes, confirming just closes
                // the dialog.
                if (mResult == BreakPointExerciseResult.FAILURE) {
                    AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "businesscourse_breakpoint_exercise_create_session", null);
                }
                dismiss();
            }
        });
    }

    private SpannableString getUndoContent() {
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        // Reads the undo count from the cached problem context, the same source the activity uses
        // when deciding to show this dialog.
        int undoNumber = UserAnswerHelper.getPaperUndoCount(problemContext);
        String content = AppContextUtil.getString(R.string.ele_exp_cnt_exercise_undo_tip, undoNumber);
        SpannableString spannableString = new SpannableString(content);
        // The template is fetched again without arguments so the literal %1$d placeholder can be
        // located. Because the text before it is the same after formatting, that index is also
        // where the number starts. For example, with the placeholder at index 2 and 12 undone
        // questions, the span covers 2 to 4. The template must contain %1$d exactly, or start
        // becomes -1.
        String preContent = AppContextUtil.getString(R.string.ele_exp_cnt_exercise_undo_tip);
        int start = preContent.indexOf("%1$d");
        spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_core_undo_count)),
                start, start + String.valueOf(undoNumber).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
