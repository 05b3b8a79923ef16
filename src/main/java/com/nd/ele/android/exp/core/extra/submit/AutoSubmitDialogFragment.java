/*
 * Submits the paper without asking, as soon as the dialog is created, and shows only the loading
 * panel while it works. On success the confirm panel gains a single button that sends the shared
 * success events and dismisses. On error it offers retry or exit, and blocks the back key and
 * outside touches so that the user has to choose one.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "AutoSubmitDialogFragment";

    @SuppressWarnings(value = "unchecked")
    public static DialogFragment newInstance(ExpCoreConfig expCoreConfig) {

        // The config is stored in the shared ExpConfigManager before the fragment is built,
        // because the base afterCreate looks it up again by the SESSION_ID argument. A null config
        // stores an empty session id.
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);

        return FragmentBuilder.create(new AutoSubmitDialogFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // the base class dismisses without a presenter when context or config is missing
        if (mPresenter == null) {
            return;
        }

        ExpLog.iLocal(TAG, "action=autoSubmitPaper");
        // Passes true here, whereas the manual and no-confirm dialogs pass false.
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected void initView() {
        super.initView();

        // initView runs inside super.afterCreate, before the submit call, so the loading panel is
        // already showing while the presenter works.
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitSuccess(final UserPaperAnswer userPaperAnswer) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);

        mTvConfirmTitle.setText(R.string.ele_exp_core_auto_submit);
        mTvConfirmContent.setText(R.string.ele_exp_core_auto_submit_success);
        mBtnConfirmSure.setText(R.string.ele_exp_core_confirm);

        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postSubmitSuccessEvent also dismisses the dialog, so this button is the only way
                // out after success.
                postSubmitSuccessEvent(userPaperAnswer);
            }
        });

        // With cancel hidden, confirm is the only choice on success.
        mBtnConfirmCancel.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitError(String message) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_core_auto_submit);
        mTvConfirmContent.setText(message);
        mBtnConfirmSure.setText(R.string.ele_exp_core_retry);

        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpLog.iLocal(TAG, "action=autoSubmitPaperError, retry it");
                // A retry reuses the same presenter with the same true flag. The loading panel
                // comes back only if the presenter calls setLoadingIndicator.
                mPresenter.submitAnswerAndPaper(true);
            }
        });

        mBtnConfirmCancel.setText(R.string.ele_exp_core_exit);
        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit closes the host activity, not just the dialog.
                getActivity().finish();
            }
        });

        // Back presses and outside touches stop dismissing the dialog, which leaves retry and exit
        // as the only choices.
        disableBack(true);
    }
}
