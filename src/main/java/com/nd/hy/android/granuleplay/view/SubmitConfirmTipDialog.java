/*
 * Confirmation dialog that shows a tip text passed to newInstance. The text travels in the
 * fragment arguments under "TIP_CONTENT" and is read into tipContent through @Restore. The right
 * button calls the OnConfirmListener and then dismisses the dialog, while the left button only
 * dismisses it.
 */
package com.nd.hy.android.granuleplay.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.granuleplay.base.BaseDialogFragment;

/**
 * 提交确认提示弹窗
 */
public class SubmitConfirmTipDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "SubmitConfirmTipDialog";


    @Restore("TIP_CONTENT")
    private String tipContent;

    private Button mBtnLeft;
    private Button mBtnRight;

    /**
     * Held only in memory, not in the arguments, so setOnConfirmListener must be called after
     * newInstance; with no listener set, the right button just dismisses.
     */
    private OnConfirmListener onConfirmListener;
    private TextView mTvTipContent;

    public static SubmitConfirmTipDialog newInstance(String tipContent) {

        SubmitConfirmTipDialog fragment = new SubmitConfirmTipDialog();
        Bundle bundle = new Bundle();
        // Uses the same key as the @Restore annotation on tipContent.
        bundle.putString("TIP_CONTENT", tipContent);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless style with the custom dialog theme, so the dialog's appearance comes from
        // the layout.
        setStyle(STYLE_NO_FRAME, R.style.EleResPlayCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleResPlayDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_granule_submit_confirm_tip_dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because bindListener and setTipContent use the views it looks
        // up.
        initView();
        bindListener();
        setTipContent();
    }

    private void setTipContent() {
        mTvTipContent.setText(tipContent);
    }

    public void initView() {
        mBtnLeft = findViewCall(R.id.btn_left);
        mBtnRight = findViewCall(R.id.btn_right);
        mTvTipContent = findViewCall(R.id.tv_tip_content);
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the right button notifies the listener; both buttons then dismiss.
        if (v.getId() == R.id.btn_right) {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d(TAG, "onDismiss");
    }

    /**
     * 确认按钮点击回调
     */
    public interface OnConfirmListener{
        void onConfirm();
    }
}
