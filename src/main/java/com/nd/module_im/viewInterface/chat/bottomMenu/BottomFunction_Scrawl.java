/*
 * Bottom-menu button that opens the handwriting screen through ChatActivityWriting with mode
 * argument 0 and request code 4098.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.com.handwrite.ChatActivityWriting;

/**
 * 功能：打开手写板
 */
@Keep
public class BottomFunction_Scrawl extends BottomFunctionBase {

    public BottomFunction_Scrawl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_scrawl);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_scrawl;
    }

    @Override
    public void onClick(Context context) {
        // A Context that is not itself an Activity, such as a theme wrapper, makes the click do
        // nothing. No analytics event is recorded here.
        if (context instanceof Activity) {
            ChatActivityWriting.startWriting((Activity)context, null, 0, 4098);
        }
    }

    @Override
    public String getServerConfigCode() {
        return "scrawl";
    }
}
