/*
 * Submits at once, with no prompt. showDialog registers the config and builds the fragment inside
 * the safe-show builder, afterCreate starts the submit with false, and only the loading panel is
 * shown. Success sends the shared success events, and an error shows a toast and dismisses.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "NoConfirmSubmitDialogFragment";

    public static void showDialog(FragmentManager fm, final ExpCoreConfig expCoreConfig) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // Registering inside build means the config is stored only when the builder
                // actually runs.
                ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);

                return FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
                        .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                        .build();
            }
        }, TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // the base class dismisses without a presenter when context or config is missing
        if (mPresenter == null) {
            return;
        }

        ExpLog.iLocal(TAG, "action=noConfirmSubmitPaper");
        // False here, the same as the manual dialog's confirmed submit.
        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected void initView() {
        super.initView();

        // initView runs before the submit call, so the loading panel is up as soon as the dialog
        // appears, and the confirm panel is never shown.
        mRlLoading.setVisibility(View.VISIBLE);
        mLlConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }

    @Override
    public void onSubmitError(String message) {
        showMessage(message);

        // No retry path here, unlike the auto-submit dialog.
        dismiss();
    }
}
