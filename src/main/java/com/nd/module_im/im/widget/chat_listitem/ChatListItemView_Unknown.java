/*
 * Shows one fixed note for any message whose kind the app cannot display, in the same centred,
 * padded style as the tip row. setData keeps the message so getData can return it, then sets a
 * string resource; the content is never read. A long click goes to the whole row, head listeners
 * are ignored and the menu is empty.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Subscription;

/**
 * A message of a kind this app cannot show: a centred note says so.
 */
public class ChatListItemView_Unknown extends LinearLayout implements ChatListItemView {
    private final TextView mTextView;
    private ISDPMessage mMessage;
    private Subscription mSubscription;

    /**
     * Builds the same look as the tip row: centred, secondary text colour, equal padding on every
     * side.
     */
    public ChatListItemView_Unknown(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(getResources().getColor(R.color.im_chat_recent_secondary_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.im_chat_material_padding);
        mTextView.setPadding(padding, padding, padding, padding);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        mMessage = msg;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The note does not depend on msg, so every unknown message shows the same text.
        mTextView.setText(R.string.im_chat_unknown_message);
    }

    @Override
    public ISDPMessage getData() {
        // Returns the last message passed to setData, or null before the first call.
        return mMessage;
    }

    @Override
    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // The listener goes on the whole row, since there is no bubble.
        setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // A new empty list on each call: no menu entries for unknown messages.
        return new ArrayList<IChatListLongClickMenu>();
    }
}
