/*
 * Builds the two pay-notice dialogs for the message reminder from formatted string resources
 * through PayNoticeDialogBuilder. The shortage dialog gets VIP and wallet buttons plus a neutral
 * close button, and the help dialog gets only VIP and close.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem.notice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;

/**
 * @description 发短信提醒，计费方式为VIP或者钱包 余额不足后提醒
 */
public class MsgBoth implements IRemindPayNotice {
    @Override
    public void showNotEnoughDialog(@NonNull Context pContext, int pBalance) {
        // The third argument is a tenth of pBalance turned into a string by concatenation, so 25
        // gives "2.5" and 10 gives "1.0".
        String content = pContext.getString(R.string.im_remind_dialog_msg_alarm_both, pBalance, pBalance * 0.1f + "");
        new PayNoticeDialogBuilder(pContext, content, R.string.im_remind_dialog_hint)
                .appendVip()
                .appendWallet()
                .show();
    }

    @Override
    public void showHelpDialog(@NonNull Context pContext, int pTotal, int pUsed){
        String content = pContext.getString(R.string.im_remind_dialog_help_msg_both, pTotal, pUsed);
        // No wallet button here, so VIP is positive and the close label goes on the neutral
        // button.
        new PayNoticeDialogBuilder(pContext, content, R.string.im_remind_dialog_help)
                .appendVip()
                .show();
    }

}
