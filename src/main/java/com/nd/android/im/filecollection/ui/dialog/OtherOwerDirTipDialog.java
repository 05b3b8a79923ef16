/*
 * Shows a confirm dialog before acting in a directory owned by another user, with a checkbox that
 * turns off later prompts. Callers first ask isNeedOtherOwnDialog whether a prompt is due, then
 * call show with a title and a listener. The listener runs only on confirm, after the dialog is
 * dismissed. The static NEED_TIP flag links the check and the dialog, so the checkbox choice
 * applies to later checks in the same process.
 */
package com.nd.android.im.filecollection.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;

public class OtherOwerDirTipDialog extends Dialog {
    private Button mBtnOk;
    private Button mBtnCancel;
    private CheckBox mCbCheck;

    private TextView mTvTitle;
    private String mTitle;
    /**
     * Kept in memory only. Once the confirm button clears it, it stays false until the process
     * restarts, because nothing here sets it back to true.
     */
    public static boolean NEED_TIP = true;
    private IDialogOkListener mOkListener;

    public static void show(Activity activity, String title, IDialogOkListener okListener){
        OtherOwerDirTipDialog dialog = new OtherOwerDirTipDialog(activity, okListener, title);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * A prompt is due only when tips are on and the owner ID is nonzero and differs from the
     * current user. For example, owner 0, or an owner equal to the current user, gives false.
     */
    public static boolean isNeedOtherOwnDialog(CSBaseDir currentDir) {
        return NEED_TIP && (currentDir.getBeanData().getOwnerID() != 0 && currentDir.getBeanData().getOwnerID() != UCProxy.getCurrentUserId());
    }

    public OtherOwerDirTipDialog(@NonNull Context context, IDialogOkListener okListener, String title) {
        super(context);
        mOkListener = okListener;
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cscollection_dialog_other_own_dir_tip);
        getWindow().setBackgroundDrawable(null);
        mBtnOk = (Button)findViewById(R.id.btn_confirm);
        mBtnCancel = (Button)findViewById(R.id.btn_cancel);
        mCbCheck = (CheckBox)findViewById(R.id.cb_check);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mTvTitle.setText(mTitle);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked box means "don't ask again". The flag is updated before the dialog is
                // dismissed and before the listener runs.
                NEED_TIP = !mCbCheck.isChecked();
                dismiss();
                if (mOkListener != null){
                    mOkListener.onOkClick(OtherOwerDirTipDialog.this);
                    return;
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
    }
}
