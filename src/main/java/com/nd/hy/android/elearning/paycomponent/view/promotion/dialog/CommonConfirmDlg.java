/*
 * Shows a two-button confirmation dialog with a custom theme and a fade window animation, and
 * passes taps on the btn_left and btn_right views to a caller-supplied OnBtnClickListener.
 * afterCreate looks up both buttons and makes this fragment their click handler. onClick reads the
 * listener field on every tap, so the listener can be set before or after the dialog is shown.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用的确认操作的对话框
 */
public class CommonConfirmDlg extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "CommonConfirmDlg";
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private OnBtnClickListener onBtnClickListener;

    public CommonConfirmDlg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom dialog theme here in onCreate, because DialogFragment only honours
        // setStyle if it is called before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ElPayctCustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_common_confirm_dailog;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElPayctDialogWindowAnimFade;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        initListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener set, taps on either button do nothing, and the dialog is not dismissed
        // here either; closing it is left to the listener.
        if (onBtnClickListener != null) {
            if (id == R.id.btn_left) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.btn_right) {
                onBtnClickListener.OnRightClickListener();
            }
        }
    }

    private void findView() {
        mLeftBtnView = findViewCall(R.id.btn_left);
        mRightBtnView = findViewCall(R.id.btn_right);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
    }

    /**
     * Passing null turns both buttons into no-ops, since onClick checks the field before each
     * callback.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }
}
