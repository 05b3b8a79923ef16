/*
 * A long-press menu entry for a chat message. It supplies the split-screen label and icon from
 * resources and, when chosen, opens the message in split-screen through SplitScreenHelper with the
 * flag argument true.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.util.SplitScreenHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@Keep
public final class SplitMenu implements IChatListLongClickMenu {

    public SplitMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_split_screen_menu_label);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull ISDPMessage message) {
        SplitScreenHelper.openMessageSplit(context, message, true);
    }

    @Override
    public int getIConResId() {
        // The method name is fixed by IChatListLongClickMenu, so it must keep this exact spelling
        // to override it.
        return R.drawable.chat_popup_longpress_button_splitscreen_bg;
    }
}
