/*
 * Asks the user to confirm a manual submit. When the views are bound, one of three modes is
 * chosen: attachment uploads still running, required questions left undone, or the default summary
 * of undone questions. In the first mode the confirm button switches to the default prompt, in the
 * second it only dismisses, and in the default mode it submits through the presenter with false.
 * Success sends the shared success events. An error shows a toast and dismisses.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.extra.helper.UserAnswerHelper;
import com.nd.ele.android.exp.core.extra.photo.CsUploadPhoto;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "ManualSubmitDialogFragment";

    /**
     * Chosen in initManualSubmitPaperType. getContent and clickConfirmSureBtn both switch on it.
     */
    private int mManualSubmitPaperType = ManualSubmitPaperType.DEFAULT;

    /**
     * Showing goes through DialogUtils.safeShowDialogFragment under TAG. The builder calls
     * newInstance, which registers the config before the fragment exists.
     */
    public static void showDialog(FragmentManager fm, final ExpCoreConfig expCoreConfig) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return ManualSubmitDialogFragment.newInstance(expCoreConfig);
            }
        }, TAG);
    }

    @SuppressWarnings(value = "unchecked")
    private static DialogFragment newInstance(ExpCoreConfig expCoreConfig) {

        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);

        return FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .build();
    }

    @Override
    protected void initView() {
        super.initView();

        // The mode must be set before getContent runs, because the message depends on it.
        initManualSubmitPaperType();
        mTvConfirmTitle.setText(R.string.ele_exp_core_submit);
        mTvConfirmContent.setText(getContent());

        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickConfirmSureBtn();
            }
        });
    }

    private void initManualSubmitPaperType() {
        // Running uploads are checked first, so the upload warning wins even when required
        // questions are undone. Once the user confirms past it, the mode becomes DEFAULT and the
        // must-answer check does not run again.
        if (isAttachmentUploading()) {
            mManualSubmitPaperType = ManualSubmitPaperType.ATTACHMENT_UPLOADING;
        } else if (UserAnswerHelper.isMustAnswerUndo(mProblemContext)) {
            // Only confirm remains, and in this mode it just dismisses.
            mBtnConfirmCancel.setVisibility(View.GONE);
            mManualSubmitPaperType = ManualSubmitPaperType.MUST_ANSWER_UNDO;
        } else {
            mManualSubmitPaperType = ManualSubmitPaperType.DEFAULT;
        }
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }

    @Override
    public void onSubmitError(String message) {
        showMessage(message);

        dismiss();
    }

    private void clickConfirmSureBtn() {
        switch (mManualSubmitPaperType) {
            case ManualSubmitPaperType.MUST_ANSWER_UNDO:
                dismiss();
                break;
            case ManualSubmitPaperType.ATTACHMENT_UPLOADING:
                // The first tap swaps in the default prompt, and a second tap submits.
                mManualSubmitPaperType = ManualSubmitPaperType.DEFAULT;
                mTvConfirmContent.setText(getContent());
                break;
            default:
                ExpLog.iLocal(TAG, "action=manualSubmitPaper");
                mPresenter.submitAnswerAndPaper(false);
                break;
        }
    }

    private SpannableString getContent() {
        SpannableString content;
        switch (mManualSubmitPaperType) {
            case ManualSubmitPaperType.MUST_ANSWER_UNDO:
                content = new SpannableString(getString(R.string.ele_exp_core_must_answer_undo));
                break;
            case ManualSubmitPaperType.ATTACHMENT_UPLOADING:
                content = new SpannableString(getString(R.string.ele_exp_core_submit_confirm));
                break;
            default:
                content = getDefaultContent();
        }

        return content;
    }

    private SpannableString getDefaultContent() {
        // Worked example: with 3 undone questions the number is formatted into
        // ele_exp_core_submit_undo and colored over 1 character. With 12 undone it is colored over
        // 2 characters.
        int count = UserAnswerHelper.getPaperUndoCount(mProblemContext);

        SpannableString content;

        if (count > 0) {
            String str = AppContextUtil.getString(R.string.ele_exp_core_submit_undo, count);
            content = new SpannableString(str);

            // The offset of the placeholder in the unformatted string is taken as the start of the
            // number in the formatted one. That holds as long as no text before the placeholder
            // changes length when formatted.
            int fromIndex = AppContextUtil.getString(R.string.ele_exp_core_submit_undo).indexOf("%1$d");
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_core_undo_count)), fromIndex,
                    fromIndex + String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content = new SpannableString(AppContextUtil.getString(R.string.ele_exp_core_submit_done));
        }

        return content;
    }

    private boolean isAttachmentUploading() {
        // The tasks are looked up under the cached upload session. A null or empty list counts as
        // nothing uploading.
        String session = ExpCacheManager.getInstance().getUploadSession();
        List<UploadTask> uploadTasks = CsUploadPhoto.getUploadTask(session);
        if (uploadTasks == null || uploadTasks.isEmpty()) {
            return false;
        }

        for (UploadTask uploadTask : uploadTasks) {
            // state 1: task still uploading
            if (uploadTask.getState() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * The mode values used by mManualSubmitPaperType. DEFAULT is also the fallback branch in both
     * switches.
     */
    public static class ManualSubmitPaperType {
        public static final int DEFAULT = 0;
        public static final int MUST_ANSWER_UNDO = 1;
        public static final int ATTACHMENT_UPLOADING = 2;
    }
}
