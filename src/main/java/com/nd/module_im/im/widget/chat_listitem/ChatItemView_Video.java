/*
 * Shows one video message as a chat row, with thumbnail, size and length, and opens the gallery on
 * it when tapped. BaseChatItemViewHelper picks the send or receive layout and keeps the bound
 * message. setData passes the message and its video file to VideoItemPresenter, which fills the
 * row back through setNdLoadingImage, displayImage, setSizeView and setDurationView. The gallery
 * reads this row through getImageView and getThumbAndFullData, the latter found by the message's
 * picture key. applyForwardMode has to come before setConversationId and setLongClickListener,
 * since both read the flag only when they are called.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.gallery.ChatImageGallery;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.VideoItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * A video message in the chat: its thumbnail with size and length, in a bubble; a tap opens the gallery's video page.
 */
public class ChatItemView_Video extends LinearLayout implements ChatItemContract, ConversationIdItemView,
        ChatListItemView, ChatItemHeadLongClickCallback, ChatItemAction, VideoItemPresenter.View, ChatPictureItemView {

    private final boolean mIsSend;
    private final BaseChatItemViewHelper mHelper;
    private final View mContactLayout;
    private final ImageView mThumbView;
    private final TextView mSizeView;
    private final TextView mDurationView;
    private final ImageView mAvatarView;
    /**
     * One presenter per row, fed again on each setData and released in destroy.
     */
    private final VideoItemPresenter mPresenter;
    private MsgAnimationLifecycle mMsgAnimationLifecycle;
    /**
     * Only ever set to true, so a row put into forward mode keeps it for its whole life.
     */
    private boolean mForwardMode;

    public ChatItemView_Video(Context context, boolean isSend) {
        super(context);
        mIsSend = isSend;
        mHelper = new BaseChatItemViewHelper(context,
                isSend ? R.layout.im_chat_list_item_video_send : R.layout.im_chat_list_item_video_receive, this);
        mContactLayout = findViewById(R.id.contact_ln);
        mThumbView = (ImageView) findViewById(R.id.iv_chat_video_thumb);
        mSizeView = (TextView) findViewById(R.id.tv_chat_video_size);
        mDurationView = (TextView) findViewById(R.id.tv_chat_video_duration);
        mAvatarView = (ImageView) findViewById(R.id.chat_item_head_iv);
        mPresenter = new VideoItemPresenter(this);
        mContactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same entry as picture rows: the gallery gets this row and asks it for the
                // thumbnail view and the page data.
                ChatImageGallery.openPicture(ChatItemView_Video.this);
            }
        });
        // A LinearLayout skips onDraw by default; this turns drawing on so the animation lifecycle
        // can paint over the row.
        setWillNotDraw(false);
    }

    /** In a forwarded message list the item only shows; it has no sender state or menus. */
    public void applyForwardMode() {
        mForwardMode = true;
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        mHelper.setData(msg);
        // A non-video message gives the presenter a null file.
        mPresenter.setData(msg, msg instanceof IVideoMessage ? ((IVideoMessage) msg).getVideoFile() : null);
    }

    @Override
    public void setNdLoadingImage(int onLoading, int forEmptyUri, int onFail) {
        // Puts the loading drawable on the thumbnail straight away, before any image arrives
        // through displayImage.
        mThumbView.setImageResource(onLoading);
    }

    @Override
    public void displayImage(String uri, DisplayImageOptions options) {
        // The presenter chooses the address and options; the row only routes them to its
        // thumbnail.
        ChatImageLoader.displayImage(mThumbView, uri, options);
    }

    @Override
    public void showNdLoading() {
    }

    @Override
    public void hideNdLoading() {
    }

    @Override
    public void setDurationView(String duration) {
        // The text arrives already formatted from the presenter.
        mDurationView.setText(duration);
    }

    @Override
    public void setSizeView(String size) {
        mSizeView.setText(size);
    }

    @Override
    public ISDPMessage getData() {
        return mHelper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setConversationId(String conversationId) {
        // Read state is wired only for sent rows outside forward mode; a received row, or any row
        // in forward mode, passes false.
        mHelper.setMessageReadPresenter(conversationId, mIsSend && !mForwardMode);
    }

    @Override
    public void onCancel() {
        mHelper.enableDelayText();
    }

    @Override
    public void onChatItemHeadLongClick(boolean enable, MultiCheckCallback callback) {
        mHelper.setMultiCheck(enable, callback);
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // In forward mode neither the row nor the bubble gets a long-tap handler, so no menu can
        // open.
        if (mForwardMode) {
            return;
        }
        mContactLayout.setOnLongClickListener(longClickListener);
        // The row itself is kept as the bubble's tag, so a handler that receives the bubble can
        // reach this row.
        mContactLayout.setTag(this);
        setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mHelper.setChatItemHeadLongClick(chatItemHeadLongClick);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        mHelper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // Unlike the file and picture rows, the video menus are also given the context.
        return template.createVideoMenus(getContext(), getData());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super, so the animation paints on top of the row's own content.
        if (mMsgAnimationLifecycle != null) {
            mMsgAnimationLifecycle.onDraw(canvas);
        }
    }

    @Override
    public void destroy() {
        if (mMsgAnimationLifecycle != null) {
            mMsgAnimationLifecycle.onDestroy();
        }
        // Teardown runs in this order: animation first, then the presenter, then the helper that
        // owns the message.
        mPresenter.destroy();
        mHelper.quitView();
    }

    @Override
    public boolean isAnimationEnabled() {
        // Always true: video rows take part in message animations.
        return true;
    }

    @Override
    public void setMsgAnimationLifecycle(MsgAnimationLifecycle msgAnimationLifecycle) {
        mMsgAnimationLifecycle = msgAnimationLifecycle;
    }

    @Override
    public View getItemView() {
        return this;
    }

    @Override
    public View getMsgView() {
        return mContactLayout;
    }

    @Override
    public View getAvatarView() {
        return mAvatarView;
    }

    @Override
    public View getImageView() {
        // The thumbnail is what the gallery treats as this row's image.
        return mThumbView;
    }

    /** The video's page as the gallery makes it from the video's picture key. */
    @Override
    public GalleryData getThumbAndFullData() {
        // The picture key is looked up for the bound message in the picture key table, and the
        // gallery builds its page from that key.
        return ChatImageGallery.buildGalleryData(getContext(), PictureKeyTableOperator.getPictureKeyByMessage(getData()));
    }
}
