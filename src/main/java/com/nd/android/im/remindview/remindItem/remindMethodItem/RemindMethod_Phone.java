/*
 * Phone-call reminder method that draws on the free phone quota. It gives the base class the phone
 * free and used counts, the phone type and the content text, and registers one pay notice for each
 * notice kind. The base class chooses among those notices by its VIP-support key whenever a help
 * or not-enough dialog is needed.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem;

import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.FreeRemindCountBean;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.NoticeType;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.PhoneBoth;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.PhoneNone;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.PhoneVipOnly;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.PhoneWalletOnly;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class RemindMethod_Phone extends RemindMethod_Countable {

    public RemindMethod_Phone() {
        // Registers one notice for each of the four NoticeType values, so getPayNotice finds an
        // entry for either key it can build.
        mPayNoticeArray.append(NoticeType.NONE.getValue(), new PhoneNone());
        mPayNoticeArray.append(NoticeType.VIP.getValue(), new PhoneVipOnly());
        mPayNoticeArray.append(NoticeType.WALLET.getValue(), new PhoneWalletOnly());
        mPayNoticeArray.append(NoticeType.BOTH.getValue(), new PhoneBoth());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitle() {
        return R.string.im_remind_view_method_phone;
    }

    @Override
    int getFreeCount(@NonNull FreeRemindCountBean pFreeRemindCountBean) {
        // Used by onClick as the total for the help dialog and as the second value in the content
        // text.
        return pFreeRemindCountBean.getFreePhoneCount();
    }

    @Override
    int getRemainCount(@NonNull FreeRemindCountBean pFreeRemindCountBean) {
        // The remainder is free minus used: 10 free with 4 used leaves 6, so a reminder to 8
        // receivers is short by 2.
        return pFreeRemindCountBean.getFreePhoneCount() - pFreeRemindCountBean.getUsedPhoneCount();
    }

    @Override
    int getContentRes() {
        return R.string.im_remind_view_phone_remain;
    }

    @Override
    public String getType() {
        // setParam writes this into the reminder setting when the quota is enough, and the factory
        // matches it in getRemindMethod.
        return RemindType.PHONE.getValue();
    }
}
