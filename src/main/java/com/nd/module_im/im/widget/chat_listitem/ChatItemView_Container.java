/*
 * Frames a pluggable ISubView inside a shared chat row whose avatar, status, multi-select and read
 * state are handled by BaseChatItemViewHelper. The constructor builds the helper from the send or
 * receive layout id, then initViews looks up ids from that layout, so the helper must come first.
 * addSubView inserts the sub-view's own view into the message area; setData, getLongClickMenus and
 * destroy then use it without a null check, so addSubView has to be called before them. onDraw
 * forwards to an optional MsgAnimationLifecycle, and a failed-message tap resends through the
 * conversation.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.im.extend.interfaces.view.ISubView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 简化交互框架的根View，支持插入子View
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Container extends LinearLayout implements ChatItemContract, ConversationIdItemView, ChatListItemView, ChatItemHeadLongClickCallback{
    /**
     * Owns the bound message and the row's shared behaviour; almost every interface method here
     * only forwards to it.
     */
    protected BaseChatItemViewHelper helper;
    private RelativeLayout contactLayout;
    private ImageView headView;
    /**
     * Set only by addSubView; the binding, menu and recycle calls depend on it being present.
     */
    private ISubView subView;
    /**
     * Optional; onDraw and destroy skip it when null.
     */
    private MsgAnimationLifecycle msgAnimation;
    /**
     * Chooses the send or receive layout and sub-view variant, and is passed to the read-state
     * presenter.
     */
    private boolean isSend;

    public ChatItemView_Container(Context context, boolean self) {
        super(context);
        isSend = self;
        helper = createHelper(context, self);
        setMultiForwardInvisible(VISIBLE);
        initViews();
        // LinearLayout skips onDraw by default; clearing this flag lets the message animation
        // draw.
        setWillNotDraw(false);
    }

    @NonNull
    public BaseChatItemViewHelper createHelper(Context context, boolean self) {
        return new BaseChatItemViewHelper(context, self ? R.layout.im_chat_list_item_container_send : R.layout.im_chat_list_item_container_receive, this);
    }

    /**
     * 设置多选转发选择框的可见性
     * @param visible 可见性
     */
    public void setMultiForwardInvisible(int visible) {
        // The visibility constant goes straight to the helper; the constructor passes VISIBLE.
        helper.setMultiCheckVisibility(visible);
    }

    private void initViews() {
        contactLayout = (RelativeLayout) this.findViewById(R.id.contact_ln);
        headView = (ImageView) this.findViewById(R.id.chat_item_head_iv);
        // The failed-status icon is wired to resend the bound message.
        helper.setFailedIconClick(new ResendClickListener());
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        // The helper binds the common parts first, then the sub-view binds its own content for the
        // same message.
        helper.setData(data);
        subView.onBindData(data);
    }

    @Override
    public void onChatItemHeadLongClick(boolean needShow, MultiCheckCallback callback) {
        helper.setMultiCheck(needShow, callback);
    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
        // The listener covers the whole row, not only the sub-view.
        this.setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {
        helper.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        helper.setHeadClickListener(listener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // The template is not used; the sub-view supplies its own menu list.
        return subView.getSupportLongClickMenu();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn after the superclass so the animation paints over the row's background.
        super.onDraw(canvas);
        if (msgAnimation != null) {
            msgAnimation.onDraw(canvas);
        }
    }

    @Override
    public void destroy() {
        // Stops the animation, lets the sub-view recycle, then has the helper release its views.
        if (msgAnimation != null) {
            msgAnimation.onDestroy();
        }
        subView.onRecycle();
        helper.quitView();
    }

    @Override
    public void setConversationId(String conversationId) {
        // The conversation id and the send flag set up the helper's read-state presenter.
        helper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public boolean needConversationId() {
        // Always true, so every container row expects setConversationId to be called.
        return true;
    }

    @Override
    public void setMsgAnimationLifecycle(MsgAnimationLifecycle lifecycle) {
        this.msgAnimation = lifecycle;
    }

    @Override
    public View getItemView() {
        return this;
    }

    @Override
    public View getMsgView() {
        // The message area is the layout that holds the sub-view.
        return contactLayout;
    }

    @Override
    public View getAvatarView() {
        return headView;
    }


    /**
     * 添加子View
     */
    public void addSubView(ISubView subView) {
        this.subView = subView;
        // The sub-view builds its view for the send or receive side; a non-null sub-view click
        // listener becomes the click listener of the whole row.
        contactLayout.addView(this.subView.createView(getContext(), isSend));
        if (this.subView.getClickListener() != null) {
            this.setOnClickListener(this.subView.getClickListener());
        }

    }
    private class ResendClickListener implements OnClickListener {

        /**
         * Looks up the conversation by the message's own id and sends the same message object
         * again; nothing happens if no conversation is found.
         */
        @Override
        public void onClick(View v) {
            ISDPMessage message = helper.getMessage();
            IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());
            if (iConversation != null) {
                iConversation.sendMessage(message);
            }
        }
    }
}
