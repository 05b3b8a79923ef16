/*
 * Shows a two-button dialog fragment with a fade window animation and passes taps on btn_left and
 * btn_right to a caller-supplied OnBtnClickListener. afterCreate looks up both buttons and makes
 * this fragment their click handler. onClick reads the listener field on every tap, so the
 * listener may be set before or after the dialog is shown.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class ElPayOrderHasExistDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "ElPayOrderHasExistDialog";
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private OnBtnClickListener onBtnClickListener;

    public ElPayOrderHasExistDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_has_exist_dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElPayctDialogWindowAnimFade;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener set, both taps are ignored and the dialog stays open; dismissing it is
        // left to the listener.
        if (onBtnClickListener != null) {
            if (id == R.id.btn_left) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.btn_right) {
                onBtnClickListener.OnRightClickListener();
            }
        }
    }

    private void initView() {
        mLeftBtnView = findViewCall(R.id.btn_left);
        mRightBtnView = findViewCall(R.id.btn_right);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Both callbacks take no arguments, so the listener learns only which of the two buttons was
     * pressed.
     */
    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

}
