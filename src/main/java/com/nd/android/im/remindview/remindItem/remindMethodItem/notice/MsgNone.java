/*
 * Shows both message-reminder dialogs with a close button only. negativeOnly makes show() put the
 * close label on the negative button, and no VIP or wallet action is added.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem.notice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;

/**
 * @description 发短信提醒，没有开启钱包和vip支付 余额不足后提醒
 */
public class MsgNone implements IRemindPayNotice {
    @Override
    public void showNotEnoughDialog(@NonNull Context pContext, int pBalance) {
        // Only pBalance is formatted. Unlike the wallet variants, no tenth of it is passed.
        String content = pContext.getString(R.string.im_remind_dialog_msg_alarm_none, pBalance);
        new PayNoticeDialogBuilder(pContext, content, R.string.im_remind_dialog_hint)
                .negativeOnly()
                .show();
    }

    @Override
    public void showHelpDialog(@NonNull Context pContext, int pTotal, int pUsed){
        String content = pContext.getString(R.string.im_remind_dialog_help_msg_none, pTotal, pUsed);
        // Same single-button layout as the shortage dialog; only the text and title differ.
        new PayNoticeDialogBuilder(pContext, content, R.string.im_remind_dialog_help)
                .negativeOnly()
                .show();
    }
}
