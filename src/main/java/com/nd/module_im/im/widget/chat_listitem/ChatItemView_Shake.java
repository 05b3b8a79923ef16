/*
 * Shows a shake message by reusing the text item's logic with shake-specific send and receive
 * layouts and shake long-click menus.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 消息列表的震动Item
 *
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Shake extends ChatItemView_Text {
    public ChatItemView_Shake(Context context, boolean isSend) {
        super(context, isSend);
        // Shake items also show the multi-select box used for forwarding.
        itemViewHelper.setMultiCheckVisibility(VISIBLE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public BaseChatItemViewHelper createItemViewHelper(Context context, boolean isSend) {
        // This runs from the base constructor before this class's fields are set, so it uses only
        // its arguments. The chosen layout must still hold the ids that the base initViews looks
        // up.
        int layoutResId = isSend ? R.layout.im_chat_list_item_shake_send : R.layout.im_chat_list_item_shake_receive;
        return new BaseChatItemViewHelper(context, layoutResId, this);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate longClickMenuTemplate) {
        return longClickMenuTemplate.createShakeMenus(getData());
    }
}
