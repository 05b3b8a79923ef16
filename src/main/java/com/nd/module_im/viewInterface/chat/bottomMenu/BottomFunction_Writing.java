/*
 * Bottom-menu button that opens handwriting input through ChatActivityWriting with mode argument 1
 * and request code 4098, the same code the scrawl button uses.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

import nd.com.handwrite.ChatActivityWriting;

/**
 * 功能：打开手写输入
 */
public class BottomFunction_Writing extends BottomFunctionBase {

    public BottomFunction_Writing( ) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_writing);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_writing;
    }

    @Override
    public void onClick(Context context) {
        // Only a Context that is an Activity opens the screen and records the analytics event; any
        // other Context does nothing.
        if (context instanceof Activity) {
        	EventAspect.triggerEvent("IM_talk_input", "手写");
            ChatActivityWriting.startWriting((Activity)context, null, 1, 4098);
        }
    }

    @Override
    public String getServerConfigCode() {
        return "handwriting";
    }
}
