/*
 * Long-press menu entry that recalls a sent message. It records an analytics event, stops with a
 * toast when the device is offline, and otherwise hands the message to MessageRecallProcessor.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 长按item菜单：撤回
 *
 */
public class MenuItemRecall implements IChatListLongClickMenu {

    public MenuItemRecall() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_recall);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull ISDPMessage message) {
        // A null message makes the click do nothing.
        if (message != null) {
            // The event is recorded before the network check, so it is also logged for clicks that
            // end at the offline toast.
            EventAspect.triggerEvent("IM_talk_news", "撤回");

            if (NetWorkUtils.isNetworkAvaiable(context) == false) {
                ToastUtils.display(context, R.string.im_chat_net_not_work);
                return;
            }
            MessageRecallProcessor.INSTANCE.recallMessage(context, message);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_withdraw;
    }
}
