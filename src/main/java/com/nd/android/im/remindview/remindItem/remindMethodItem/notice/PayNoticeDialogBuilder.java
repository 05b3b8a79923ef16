/*
 * Wraps one MaterialDialog.Builder to assemble a pay-notice dialog. A constructor sets the title
 * and content, and optional append calls add a VIP positive button and a wallet negative button.
 * show() then adds the close label, builds the dialog and displays it. Each call mutates the same
 * wrapped builder, so show() must come last. The onAny callback dismisses the dialog on every
 * button press.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem.notice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remindview.utils.VipComponentUtils;
import com.nd.app.factory.zjyx.R;

/**
 * @description 提醒计费不足对话框的构造类
 */
public class PayNoticeDialogBuilder {
    private final static String TAG = "REMIND_BUSINESS_PND";
    /**
     * Resolves pContent as a string resource before delegating, while pTitle stays a resource id
     * passed to title().
     */
    public PayNoticeDialogBuilder(Context pContext, int pContent, int pTitle){
        mBuilder = createDialog(pContext, pContext.getString(pContent), pTitle);
    }
    public PayNoticeDialogBuilder(Context pContext, String pContent, int pTitle){
        mBuilder = createDialog(pContext, pContent, pTitle);
    }
    private MaterialDialog.Builder createDialog(Context pContext, String pContent, int pTitle){
        return new MaterialDialog.Builder(pContext)
                .title(pTitle)
                .content(pContent)
                .widgetColorRes(R.color.im_remind_alarm_dialog_btn_txt_color)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }

    PayNoticeDialogBuilder appendVip(){
        mBuilder.positiveText(R.string.im_remind_dialog_vip)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the VIP component with the dialog's own context, not the one given
                        // to the constructor.
                        VipComponentUtils.goVipComponent(dialog.getContext());
                    }
                });
        return this;
    }
    PayNoticeDialogBuilder appendWallet(){
        mBuilder.negativeText(R.string.im_remind_dialog_pay)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // This button's callback only writes a debug log line under TAG; closing
                        // comes from the onAny callback.
                        Log.d(TAG, "append wallet");
                    }
                });
        return this;
    }

    public PayNoticeDialogBuilder negativeOnly(){
        // Only sets a flag; the close label is placed later in show().
        mIsNegativeOnly = true;
        return this;
    }

    public void show(){
        // With the flag set, the close label takes the negative slot and replaces any text
        // appendWallet gave it, though its onNegative callback remains. Otherwise the label goes
        // on the neutral button, so the VIP and wallet buttons keep their slots.
        if(mIsNegativeOnly) {
            mBuilder.negativeText(R.string.im_remind_dialog_i_get).build().show();
        }else {
            mBuilder.neutralText(R.string.im_remind_dialog_i_get).build().show();
        }
    }
    private MaterialDialog.Builder mBuilder;
    private boolean mIsNegativeOnly = false;
}
