/*
 * Shows the service agreement as a chain of two non-cancelable AlertDialogs and reports the user's
 * choice to PageManager under this class's name. onCreate reads the mode extra, initData builds
 * the linked agreement text and picks the title and tip for that mode, and then the agreement
 * dialog opens. Agree reports RESULT_OK and finishes. Disagree opens a reconfirm dialog: its first
 * button reopens the agreement dialog, and its second reports RESULT_CANCELED and finishes. Both
 * dialogs are built once and reused, and onDestroy dismisses whichever one is still showing.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.AgreementManager;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.UcComponentConst;

/**
 * 服务协议对话框页面，结果通过 PageManager 通知调用方
 */
public class UcAgreementDialogActivity extends AppCompatActivity {
    private static final String TAG = "AgreementDialogActivity";

    /**
     * Taken from the intent extra and 0 when absent; 0, 1 and 2 each select their own title, tip
     * and reconfirm message.
     */
    private int mMode;

    /**
     * Built on first use and reused, so going back from the reconfirm dialog shows the same
     * agreement dialog instead of inflating a new one.
     */
    private AlertDialog mAlertDialog;
    private AlertDialog mReconfirmDialog;
    /**
     * When AgreementManager returns null, initData returns false, which ends the activity before
     * any dialog is shown.
     */
    private SpannableStringBuilder agreementText;
    private int mTipId;
    private String mAppName;
    private int mTitleId;
    private String positiveButtonText;
    private String negativeButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, or with no agreement text, the activity finishes without calling
        // PageManager, so no result is reported on these paths.
        if (intent == null) {
            finish();
        } else {
            mMode = intent.getIntExtra(UcComponentConst.KEY_AGREEMENT_MODE, 0);
            boolean isShow = initData();
            if (!isShow) {
                finish();
            } else {
                // initData must run first, because showAgreementDialog reads the text, tip, title
                // and button labels that it fills in.
                showAgreementDialog();
            }
        }
    }

    /**
     * 确认提示框
     */
    private void showReconfirmDialog() {
        if (mReconfirmDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UcAgreementDialogActivity.this);
            int msgId = -1;
            if (mMode == 0) {
                msgId = R.string.uc_component_agreement_reconfirm;
            } else if (mMode == 2) {
                msgId = R.string.uc_component_agreement_reconfirm_register;
            } else if (mMode == 1) {
                msgId = R.string.uc_component_agreement_reconfirm_uodate;
            } else {
                // A mode other than 0, 1 or 2 has no reconfirm message, so the activity just
                // finishes and reports nothing.
                this.finish();
                return;
            }
            // The chosen string is used as a format pattern, with the application label read in
            // initData as its only argument.
            String message = String.format(getResources().getString(msgId), mAppName);
            // setCancelable(false) keeps the back key from dismissing it, so the user must either
            // return to the agreement or exit.
            builder.setMessage(message).setCancelable(false).setPositiveButton(R.string.uc_component_agreement_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Returns to the cached agreement dialog rather than finishing, so disagreeing
                    // once is not final.
                    showAgreementDialog();
                }
            }).setNegativeButton(R.string.uc_component_agreement_exit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 通知各调用方，已退出服务协议
                    PageManager.getInstance().onActivityResult(UcAgreementDialogActivity.class.getName(), Activity.RESULT_CANCELED, null);
                    UcAgreementDialogActivity.this.finish();
                }
            });
            mReconfirmDialog = builder.create();
            // getWindow() can be null, so it is checked before centering; the same check guards
            // the agreement dialog below.
            if (mReconfirmDialog.getWindow() != null) {
                mReconfirmDialog.getWindow().setGravity(Gravity.CENTER);
            }
        }
        mReconfirmDialog.show();
    }

    /**
     * 服务协议对话框
     */
    private void showAgreementDialog() {
        if (mAlertDialog == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            
            AlertDialog.Builder builder = new AlertDialog.Builder(UcAgreementDialogActivity.this);
            View dialogIntroductionView = getLayoutInflater().inflate(R.layout.uc_component_dialog_agreement, null, false);

            TextView tvAgreementIntroduction = (TextView) dialogIntroductionView.findViewById(R.id.tv_agreement_introduction);
            TextView tvAgreementIntroductionTip = (TextView) dialogIntroductionView.findViewById(R.id.tv_agreement_introduction_tip);
            tvAgreementIntroduction.setText(agreementText);
            tvAgreementIntroductionTip.setText(mTipId);

            // LinkMovementMethod makes the clickable spans in the agreement text respond to taps,
            // and the transparent highlight stops a tapped link from staying colored.
            tvAgreementIntroduction.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgreementIntroduction.setHighlightColor(getResources().getColor(android.R.color.transparent));

            builder.setView(dialogIntroductionView);
            builder.setTitle(mTitleId).setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reported under the same key as the exit path in the reconfirm
                            // dialog, so callers tell the two outcomes apart only by the result
                            // code.
                            PageManager.getInstance().onActivityResult(UcAgreementDialogActivity.class.getName(), Activity.RESULT_OK, null);
                            UcAgreementDialogActivity.this.finish();
                        }
                    })
                    .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disagreeing does not finish the activity; it only switches to the
                            // reconfirm dialog.
                            showReconfirmDialog();
                        }

                    });
            // Non-cancelable, so the only ways out of this dialog are its two buttons.
            builder.setCancelable(false);
            mAlertDialog = builder.create();
            if (mAlertDialog.getWindow() != null) {
                mAlertDialog.getWindow().setGravity(Gravity.CENTER);
            }
        }
        mAlertDialog.show();
    }

    private boolean initData() {
        // 获取当前应用的名称
        mAppName = (String) getApplicationContext().getPackageManager().getApplicationLabel(getApplicationInfo());

        // 根据应用名称生成当前服务协议
        agreementText = AgreementManager.getInstance().spanAgreementIntroductionText(getApplicationContext(), mAppName, mMode);
        // A null text means there is nothing to show, and onCreate then finishes.
        if (agreementText == null)
            return false;

        Resources rs = getResources();

        // Modes 0 and 2 share the same title and differ only in tip; mode 1 uses the update title
        // and tip.
        if (mMode == 0) {
            mTipId = R.string.uc_component_agreement_introduction_tip;
            mTitleId = R.string.uc_component_agreement_dialog_title;
        } else if (mMode == 2) {
            mTipId = R.string.uc_component_agreement_introduction_tip_register;
            mTitleId = R.string.uc_component_agreement_dialog_title;
        } else if (mMode == 1) {
            mTitleId = R.string.uc_component_agreement_dialog_title_update;
            mTipId = R.string.uc_component_agreement_introduction_tip_update;
        }

        positiveButtonText = rs.getString(R.string.uc_component_agree);
        negativeButtonText = rs.getString(R.string.uc_component_disagree);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity; a reference is
        // cleared only when its dialog was showing.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        if (mReconfirmDialog != null && mReconfirmDialog.isShowing()) {
            mReconfirmDialog.dismiss();
            mReconfirmDialog = null;
        }
    }

}
