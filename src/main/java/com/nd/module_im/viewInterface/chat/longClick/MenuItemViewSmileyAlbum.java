/*
 * Long-press menu item that opens the sticker album for a sticker picture message. Its label and
 * icon come from resources. On click it passes the sticker's address to the album viewer.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.CommonUtils;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 表情大图-查看表情专辑
 *
 */
public class MenuItemViewSmileyAlbum implements IChatListLongClickMenu {

    @NonNull
    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_view_smiley_ablum);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_viewalbum;
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull ISDPMessage message) {
        IPictureMessage iPictureMessage = (IPictureMessage) message;
        String emotionUrl = iPictureMessage.getOriPicture().getUrl().replace("smiley://", "");
        CommonUtils.gotoViewSmileyAlbum(context, emotionUrl);
    }
}
