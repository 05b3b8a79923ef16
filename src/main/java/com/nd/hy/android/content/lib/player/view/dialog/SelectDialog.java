/*
 * Confirmation dialog with a message and two buttons. The text arrives through the fragment
 * arguments, and the views are looked up and wired once the base class has created the layout.
 * Only the right-hand button notifies the caller, and every click closes the dialog. The listener
 * is set on the instance after newInstance and is not part of the arguments.
 */
package com.nd.hy.android.content.lib.player.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.content.lib.player.base.BaseDialogFragment;

public class SelectDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView                    mContent;
    private Button                      mBtnLeft;
    private Button                      mBtnRight;
    /**
     * Carries the same key, "content", that newInstance writes into the arguments.
     */
    @Restore("content")
    private String                      content;

    /**
     * Optional; while it is null, confirming just dismisses.
     */
    private OnConfirmListener           onConfirmListener;

    public static final String TAG = SelectDialog.class.getSimpleName();

    public static SelectDialog newInstance(String content) {
        SelectDialog fragment = new SelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the no-frame style and the dialog theme from resources during onCreate, before
        // the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleResDisCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElContentLibPlayerDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_content_lib_player_dialog_receive_confirm;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        bindListener();
    }

    /**
     * Must run after the layout exists, since it looks views up in it. afterCreate calls it before
     * bindListener, which relies on these fields being set.
     */
    public void initView() {
        mBtnLeft = (Button) findViewCall(R.id.btn_left);
        mContent = (TextView) findViewCall(R.id.tv_content);
        mBtnRight = (Button) findViewCall(R.id.btn_right);

        mContent.setText(content);
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the right button counts as confirm. The left button just dismisses.
        if (v.getId() == R.id.btn_right) {
            if (onConfirmListener != null)
                onConfirmListener.onConfirm();
        }
        dismiss();
    }

    public interface OnConfirmListener{
        public void onConfirm();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d("ReceiveConfirmDialog", "onDismiss");
    }


}
