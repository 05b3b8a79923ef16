/*
 * Long-press menu item that collects a picture message's image as a smiley by firing an
 * app-factory event that carries its code.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemAddToSmiley implements IChatListLongClickMenu {

    @NonNull
    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_add_to_smiley);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull final ISDPMessage sdpMessage) {
        // Valid only for picture messages; any other message throws ClassCastException here.
        IPictureMessage pictureMessage = (IPictureMessage) sdpMessage;
        String codeUrl = pictureMessage.getOriPicture().getUrl();
        String code = codeUrl.replace("smiley://", "");

        MapScriptable params = new MapScriptable();
        params.put("code", code);
        // The parameter map holds only the code key.
        AppFactory.instance().triggerEvent(context, "emotionmall_collect_event_async", params);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_addtosmiley;
    }
}
