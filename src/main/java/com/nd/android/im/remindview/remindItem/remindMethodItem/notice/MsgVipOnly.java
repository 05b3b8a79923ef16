/*
 * Builds the message-reminder shortage and help dialogs from formatted string resources. Both
 * dialogs offer a VIP positive button that opens the VIP component, plus a neutral close button.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem.notice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;

/**
 * @description 发短信提醒，计费方式为VIP 余额不足后提醒
 */
public class MsgVipOnly implements IRemindPayNotice {
    @Override
    public void showNotEnoughDialog(@NonNull Context pContext, int pBalance) {
        // Only pBalance is formatted into the text; no tenth is passed as in the wallet variants.
        String content = pContext.getString(R.string.im_remind_dialog_msg_alarm_vip, pBalance);
        new PayNoticeDialogBuilder(pContext, content, R.string.im_remind_dialog_hint)
                .appendVip()
                .show();
    }

    @Override
    public void showHelpDialog(@NonNull Context pContext, int pTotal, int pUsed){
        String content = pContext.getString(R.string.im_remind_dialog_help_msg_vip, pTotal, pUsed);
        // Buttons match the shortage dialog; only the string resource and the title differ.
        new PayNoticeDialogBuilder(pContext, content, R.string.im_remind_dialog_help)
                .appendVip()
                .show();
    }

}
