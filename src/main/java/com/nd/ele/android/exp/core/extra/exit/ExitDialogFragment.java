/*
 * Shows the exit confirmation dialog for an exam session and hands the answer saving on exit to
 * ExitPresenter. showDialog puts the core config into ExpConfigManager and passes only its session
 * id as an argument; afterCreate uses that id to get the config back, and takes the problem
 * context from ExpCacheManager. If photo uploads are still waiting, the first tap on the confirm
 * button only swaps in the normal message, and a second tap starts the save. The presenter then
 * drives the view through the loading and exit callbacks, and both save outcomes close the dialog
 * and post the exit event.
 */
package com.nd.ele.android.exp.core.extra.exit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.extra.helper.UserAnswerHelper;
import com.nd.ele.android.exp.core.extra.photo.CsUploadPhoto;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

/**
 * <p>
 * 退出
 */

public class ExitDialogFragment extends BaseCoreDialogFragment implements
        ExitContract.View {
    public static final String TAG = "ExitDialogFragment";

    private static final String ARG_SESSION_ID = "SESSION_ID";
    public static final String CONTENT = "content";

    /** 上传任务处于等待上传状态 */
    private static final int UPLOAD_STATE_WAITING = 1;

    private LinearLayout mLlConfirm;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private Button mBtnConfirmCancel;
    private Button mBtnConfirmSure;

    private RelativeLayout mRlLoading;
    private TextView mTvLoadingContent;

    @Restore(CONTENT)
    private String mContent;
    private ProblemContext mProblemContext;
    private ExitContract.Presenter mPresenter;
    private boolean mAttachmentUploadDone = true;
    private ExpCoreConfig mExpCoreConfig;

    /**
     * Delegates with a null content, so the message is built from the paper's undo count unless
     * one is restored.
     */
    public static void showDialog(FragmentManager fragmentManager, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        showDialog(fragmentManager, expCoreConfig, null);
    }

    public static void showDialog(FragmentManager fragmentManager, final ExpCoreConfig expCoreConfig, final String content) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                //先放到cache中，afterCreate中按session id取出
                ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
                // A null config gives an empty session id, which afterCreate then uses for the
                // config lookup.
                return FragmentBuilder.create(new ExitDialogFragment())
                        .putString(ARG_SESSION_ID, expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                        .putString(CONTENT, content)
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
        // Neither the presenter nor the views are set up unless both the problem context and the
        // config are found; otherwise the dialog stays with its layout unbound.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString(ARG_SESSION_ID);
        }

        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);
        if (mProblemContext != null && mExpCoreConfig != null) {
            initPresenter();
            initView();
        }

    }

    @Override
    public void onDetach() {
        // Unsubscribing stops a pending submit result, or a queued submit listener, from calling
        // back into a detached fragment.
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {
        mPresenter = new ExitPresenter(this, SchedulerProvider.getInstance(),
                mProblemContext, mExpCoreConfig);

    }

    protected void initView() {
        mLlConfirm = ((LinearLayout) findView(R.id.ll_confirm));
        mTvConfirmTitle = ((TextView) findView(R.id.tv_confirm_title));
        mTvConfirmContent = ((TextView) findView(R.id.tv_confirm_content));
        mBtnConfirmCancel = ((Button) findView(R.id.btn_confirm_cancel));
        mBtnConfirmSure = ((Button) findView(R.id.btn_confirm_sure));
        mRlLoading = ((RelativeLayout) findView(R.id.rl_loading));
        mTvLoadingContent = ((TextView) findView(R.id.tv_loading_content));

        // The upload state is checked once, when the dialog is built, not again on each tap.
        mAttachmentUploadDone = isAttachmentUploadDone();
        mTvConfirmTitle.setText(R.string.ele_exp_core_exit);
        if (mAttachmentUploadDone) {
            mTvConfirmContent.setText(mContent != null ? mContent : getContent());
        } else {
            // 如果有图片未上传
            mTvConfirmContent
                    .setText(getString(R.string.ele_exp_core_exit_confirm));
        }
        // Cancel only dismisses the dialog, leaving the answers and the uploads untouched.
        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two steps while uploads are waiting: the first tap clears the flag and shows the
                // normal message, and only the next tap starts the presenter.
                if (mAttachmentUploadDone) {
                    ExamPlayerAnalyticsUtil.exit(mExpCoreConfig.getSessionId());
                    //保存答案，退出
                    mPresenter.start();
                } else {
                    // 如果图片未全部上传，则改变状态
                    mAttachmentUploadDone = true;
                    mTvConfirmContent
                            .setText(mContent != null ? mContent : getContent());
                }
            }
        });
    }

    /**
     * 检查是否有附件未上传
     *
     * @return 没有等待上传的附件时为 true
     */
    private boolean isAttachmentUploadDone() {
        // A null or empty task list counts as done, so with no upload session the dialog goes
        // straight to the normal message.
        boolean done = true;
        String uploadSession = ExpCacheManager.getInstance().getUploadSession();
        List<UploadTask> uploadTasks = CsUploadPhoto.getUploadTask(uploadSession);
        if (uploadTasks != null && !uploadTasks.isEmpty()) {
            for (UploadTask task : uploadTasks) {
                // A single waiting task is enough to report not done; tasks in any other state are
                // ignored.
                if (task.getState() == UPLOAD_STATE_WAITING) {
                    done = false;
                    break;
                }
            }
        }
        return done;
    }

    private SpannableString getContent() {
        SpannableString spannableString;
        // A count above zero gives the formatted undo message with the number colored, and
        // otherwise the all-done message is used.
        int undoCount = UserAnswerHelper.getPaperUndoCount(mProblemContext);
        if (undoCount > 0) {
            String contentText = AppContextUtil.getString(
                    R.string.ele_exp_core_exit_undo, undoCount);
            spannableString = new SpannableString(contentText);
            // The span start is the placeholder's position in the raw template, which assumes the
            // text before the placeholder keeps its length once formatted. Example: with the
            // placeholder at index 3 and 12 undone questions, the color covers indices 3 to 5.
            int index = AppContextUtil.getString(R.string.ele_exp_core_exit_undo)
                    .indexOf("%1$d");
            spannableString.setSpan(
                    new ForegroundColorSpan(AppContextUtil.getColor(
                            R.color.ele_exp_core_undo_count)), index,
                    index + String.valueOf(undoCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(
                    AppContextUtil.getString(R.string.ele_exp_core_exit_done));
        }
        return spannableString;
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        // Showing the loading view hides the confirmation panel. Hiding it again leaves that panel
        // hidden, so the dialog cannot return to the confirm state.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int resId) {
        mTvLoadingContent.setText(resId);
    }

    /**
     * A successful save and a failed save both end in onExit, so the user is never kept in the
     * exam by a failed save.
     */
    @Override
    public void onSaveSuccess() {
        onExit();
    }

    @Override
    public void onSaveFail() {
        onExit();
    }

    @Override
    public void onExit() {
        ExpLog.iLocal(TAG, "action=onExit");
        // Dismisses first, then posts the global exit event that the rest of the player reacts to.
        dismiss();
        ExpExtraEventProvider.postExit();
    }


}
