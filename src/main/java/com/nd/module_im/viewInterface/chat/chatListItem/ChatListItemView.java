/*
 * Extends the chat list item view contract with setters for the head click, body long click and
 * head long click handlers. It also adds a query that builds the item's long-press menus from a
 * menu template. The default getView lets items that are views return themselves without extra
 * code.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

import android.view.View;

import com.nd.android.im.extend.interfaces.view.IChatListItemView;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.List;

/**
 * 消息列表的条目 View
 * <p>
 * 为 {@link com.nd.android.im.extend.interfaces.view.IChatListItemView} 添加了一系列事件响应的 Listener
 */
public interface ChatListItemView extends IChatListItemView {

    void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener chatItemHeadClickListener);

    void setLongClickListener(View.OnLongClickListener chatItemBodyLongClickListener);

    void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick);

    List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate messageLongClickMenuTemplate);


    /** The item's view (the item itself for the items that are views). */
    default View getView() {
        // An implementation that is not a View gets null unless it overrides this.
        return this instanceof View ? (View) this : null;
    }
}
