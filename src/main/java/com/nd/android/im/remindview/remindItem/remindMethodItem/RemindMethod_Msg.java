/*
 * Message reminder method that draws on the free SMS quota. It gives the base class the SMS free
 * and used counts, the SMS type and the content text, and registers one pay notice for each notice
 * kind. The base class chooses among those notices by its VIP-support key whenever a help or
 * not-enough dialog is needed.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem;

import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.FreeRemindCountBean;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.MsgBoth;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.MsgNone;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.MsgVipOnly;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.MsgWalletOnly;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.NoticeType;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class RemindMethod_Msg extends RemindMethod_Countable {

    public RemindMethod_Msg() {
        // Registers one notice for each of the four NoticeType values, so getPayNotice finds an
        // entry for either key it can build.
        mPayNoticeArray.append(NoticeType.NONE.getValue(), new MsgNone());
        mPayNoticeArray.append(NoticeType.VIP.getValue(), new MsgVipOnly());
        mPayNoticeArray.append(NoticeType.WALLET.getValue(), new MsgWalletOnly());
        mPayNoticeArray.append(NoticeType.BOTH.getValue(), new MsgBoth());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitle() {
        return R.string.im_remind_view_method_msg;
    }

    @Override
    int getFreeCount(@NonNull FreeRemindCountBean pFreeRemindCountBean) {
        // Used by onClick as the total for the help dialog and as the second value in the content
        // text.
        return pFreeRemindCountBean.getFreeSmsCount();
    }

    @Override
    int getRemainCount(@NonNull FreeRemindCountBean pFreeRemindCountBean) {
        // The remainder is free minus used: 20 free with 5 used leaves 15, which setParam compares
        // with the receiver count.
        return pFreeRemindCountBean.getFreeSmsCount() - pFreeRemindCountBean.getUsedSmsCount();
    }

    @Override
    int getContentRes() {
        return R.string.im_remind_view_msg_remain;
    }

    @Override
    public String getType() {
        // setParam writes this into the reminder setting when the quota is enough, and the factory
        // matches it in getRemindMethod.
        return RemindType.SMS.getValue();
    }
}
