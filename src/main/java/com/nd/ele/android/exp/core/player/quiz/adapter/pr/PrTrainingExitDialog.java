/*
 * Confirmation dialog asking whether to leave PR training, shown by
 * PrTrainingHelper.showExitDialog while uploads are still pending. The sure button sends the exit
 * message through PrTrainingHelper.confirmExit and then dismisses; the cancel button only
 * dismisses. The window type is set to system alert, matching the overlay permission that
 * showExitDialog checks before it creates this dialog.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class PrTrainingExitDialog extends Dialog {

    private Button mBtnConfirmSure;

    private Button mBtnConfirmCancel;

    private TextView mTvConfirmTitle;

    private TextView mTvConfirmContent;

    public PrTrainingExitDialog(@NonNull Context context) {
        super(context, R.style.EleExpComDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findView searches the window's view
        // tree.
        setContentView(R.layout.ele_exp_core_dialog_loading_and_confirm);
        initSetting();
        initView();
    }

    private void initSetting() {
        // getWindow can return null, so the type is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    private void initView() {
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mBtnConfirmCancel = findView(R.id.btn_confirm_cancel);
        mBtnConfirmSure = findView(R.id.btn_confirm_sure);

        mTvConfirmTitle.setText(R.string.ele_exp_core_tip);
        mTvConfirmContent.setText(R.string.ele_exp_core_pr_training_exit_tip);

        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit message is sent before dismissing, so the component receives the exit
                // even though the dialog closes.
                PrTrainingHelper.confirmExit(getContext());
                dismiss();
            }
        });

        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks up a view in the dialog window and returns null when the dialog has no window.
     */
    protected <T> T findView(int viewId) {
        Window window = getWindow();
        return window == null ? null : (T) window.findViewById(viewId);
    }

}
