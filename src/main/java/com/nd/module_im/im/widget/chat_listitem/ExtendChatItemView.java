package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.im.extend.interfaces.view.IChatListItemView;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Hosts a chat item view of another component written against the old item interface
 * (IChatListItemView only): the chat list treats it as one of its own items; data and destroy go
 * to the wrapped view, which has no head or menus.
 */
public class ExtendChatItemView extends FrameLayout implements ChatListItemView {
    private View mWrapped;

    public ExtendChatItemView(Context context) {
        super(context);
    }

    /** The old-style item to host; must be a View implementing IChatListItemView. */
    public void wrapItemView(View view) {
        mWrapped = view;
    }

    /** Adds the hosted view. */
    public void initView() {
        removeAllViews();
        if (mWrapped != null) {
            if (mWrapped.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWrapped.getParent()).removeView(mWrapped);
            }
            addView(mWrapped, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private IChatListItemView item() {
        return mWrapped instanceof IChatListItemView ? (IChatListItemView) mWrapped : null;
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        if (item() != null) {
            item().setData(msg);
        }
    }

    @Override
    public ISDPMessage getData() {
        return item() == null ? null : item().getData();
    }

    @Override
    public void destroy() {
        if (item() != null) {
            item().destroy();
        }
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        return new ArrayList<IChatListLongClickMenu>();
    }
}
