/*
 * Builds the message-reminder dialogs for the wallet case. The shortage dialog adds a wallet
 * negative button beside a neutral close button, while the help dialog shows only a close button.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem.notice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;

/**
 * @description 发短信提醒，计费方式为钱包 余额不足后提醒
 */
public class MsgWalletOnly implements IRemindPayNotice {
    @Override
    public void showNotEnoughDialog(@NonNull Context pContext, int pBalance) {
        // The third argument is pBalance times 0.1f made into a string, so 25 gives "2.5" and 10
        // gives "1.0".
        String content = pContext.getString(R.string.im_remind_dialog_msg_alarm_wallet, pBalance, pBalance * 0.1f + "");
        new PayNoticeDialogBuilder(pContext, content, R.string.im_remind_dialog_hint)
                .appendWallet()
                .show();
    }

    @Override
    public void showHelpDialog(@NonNull Context pContext, int pTotal, int pUsed){
        String content = pContext.getString(R.string.im_remind_dialog_help_msg_wallet, pTotal, pUsed);
        // negativeOnly puts the close label on the negative button, so the help dialog has no
        // wallet or VIP action.
        new PayNoticeDialogBuilder(pContext, content, R.string.im_remind_dialog_help)
                .negativeOnly()
                .show();
    }
}
