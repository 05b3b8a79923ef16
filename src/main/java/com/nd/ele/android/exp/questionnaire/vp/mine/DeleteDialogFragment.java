/*
 * Shows a confirmation dialog before a questionnaire is deleted. showDialog builds the fragment
 * inside DialogUtils.safeShowDialogFragment under the class's simple-name tag and gives it the
 * caller's click listener. afterCreate then binds the shared confirm layout: the title is hidden,
 * the content shows the delete tip, cancel only dismisses, and confirm runs the stored listener
 * and then dismisses.
 */
package com.nd.ele.android.exp.questionnaire.vp.mine;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.ele.common.widget.util.FastClickUtils;

/**
 * 确认对话框
 *
 */

public class DeleteDialogFragment extends BaseCoreDialogFragment {

    /**
     * Tag under which safeShowDialogFragment shows the dialog in the fragment manager.
     */
    private static final String TAG = DeleteDialogFragment.class.getSimpleName();

    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private Button mBtnConfirmCancel;
    private Button mBtnConfirmSure;

    /**
     * Set only through setOnConfirmClickListener; while it is null, the confirm button just
     * dismisses the dialog.
     */
    private View.OnClickListener mListener = null;

    public static void showDialog(FragmentManager fm, final View.OnClickListener l) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // The listener is set on the built instance after construction, so it exists only
                // in this field of the live fragment.
                DeleteDialogFragment dialogFragment = FragmentBuilder.create(new DeleteDialogFragment()).build();
                dialogFragment.setOnConfirmClickListener(l);
                return dialogFragment;
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
    }

    /**
     * Views are looked up in the layout returned by getLayoutId, so each of these ids must be
     * present there.
     */
    private void initViews() {
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mBtnConfirmCancel = findView(R.id.btn_confirm_cancel);
        mBtnConfirmSure = findView(R.id.btn_confirm_sure);

        // The shared confirm layout has a title row that this dialog does not use.
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmContent.setText(getContext().getString(R.string.ele_exp_questionnaire_delete_tip));
        mBtnConfirmCancel.setText(R.string.ele_exp_questionnaire_cancel);
        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick flags are ignored, so a quick double tap does not act
                // twice.
                if (!FastClickUtils.isFastClick()) {
                    dismiss();
                }
            }
        });
        mBtnConfirmSure.setText(R.string.ele_exp_questionnaire_confirm);
        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    // The listener runs before dismiss and receives the confirm button as its
                    // view.
                    if (mListener != null) {
                        mListener.onClick(v);
                    }
                    dismiss();
                }
            }
        });
    }

    public void setOnConfirmClickListener(View.OnClickListener l) {
        this.mListener = l;
    }

}
