/*
 * Long-press menu action that copies a message as plain text to the system clipboard, after
 * recording a copy event. The message is converted by MessageUtils.rich2Text and stored as the
 * primary clip, replacing whatever the clipboard held. Equality depends only on the class.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 会话消息列表复制按钮
 *
 */
public class MenuItemCopy extends MenuItemQuitUserCheck {
    public MenuItemCopy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_copy);
    }

    @Override
    public void doOnAllowClick(Context context, ISDPMessage message) {
        // The event is recorded before the clipboard is touched, so it is logged even if the copy
        // step then fails.
        EventAspect.triggerEvent("IM_talk_news", "复制");
        // 得到剪贴板管理器
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is "chat" and its text is the message converted by rich2Text. The
        // clipboard service is obtained through the application context rather than the caller's
        // context.
        ClipData clip = ClipData.newPlainText("chat", MessageUtils.rich2Text(message));
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_copy;
    }

    /**
     * Any two MenuItemCopy instances are equal. hashCode uses the class name so that it matches
     * this equality.
     */
    @Override
    public boolean equals(Object o) {
        // 如果是MenuItemCopy，不比较label和Icon
        return (o != null) && (o instanceof MenuItemCopy) || super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

}
