/*
 * Builds a three-button dialog about binding a phone number for seckill SMS reminders and reports
 * the choice through SmsRemindCallback. The constructor stores the phone and callback, then
 * setUpDialog sets the texts and handlers, so the builder is ready to show as soon as it is
 * constructed. Because autoDismiss is off, each handler decides whether the dialog closes.
 */
package com.nd.android.store.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 秒杀短信提醒的绑定手机号提示对话框
 */
public class SmsRemindDialog extends MaterialDialog.Builder {

    private SmsRemindCallback callback;
    private String phoneNumber;
    private Context hostContext;

    public interface SmsRemindCallback {
        /**
         * Receives true from the negative button, and false after the positive button opens the
         * phone page.
         */
        void onChoice(boolean isRaffle);
    }

    /**
     * @param context 上下文
     * @param phone   提示内容中显示的手机号
     */
    public SmsRemindDialog(@NonNull Context context, String phone, SmsRemindCallback callback) {
        super(context);
        hostContext = context;
        // Buttons no longer close the dialog on their own; only the negative and neutral handlers
        // dismiss it.
        autoDismiss = false;
        this.callback = callback;
        phoneNumber = phone;
        setUpDialog();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setUpDialog() {
        title(R.string.store_seckill_sms_remind_tip);
        // The phone number is inserted into the content string resource with String.format.
        content(String.format(hostContext.getResources().getString(R.string.store_seckill_sms_remind_content), phoneNumber));
        negativeText(R.string.store_seckill_sms_remind_cancel_bind_phone);
        positiveText(R.string.store_seckill_sms_remind_to_bind_phone);
        neutralText(R.string.store_dialog_cancel);

        onNegative(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The negative choice reports true, then closes the dialog.
                callback.onChoice(true);
                dialog.dismiss();
            }
        });
        onPositive(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Opens the phone-update page with the builder's context and reports false; the
                // dialog is left open.
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/update_mobile");
                callback.onChoice(false);
            }
        });
        onNeutral(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The neutral button closes the dialog without calling the callback.
                dialog.dismiss();
            }
        });
    }
}
