/*
 * Shows one picture message as a chat row and opens the gallery at that picture on a tap. The
 * constructor picks the send or receive layout through BaseChatItemViewHelper, which keeps the
 * bound message. setData stores the message there and loads the picture from pictureUri, with one
 * set of loader options shared by all rows. The gallery comes back through getImageView and
 * getThumbAndFullData to find the on-screen view and what to show. applyForwardMode has to come
 * before setConversationId and setLongClickListener, since both read the flag only when they are
 * called.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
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
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PictureUrlUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.gallery.ChatImageGallery;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatImageData;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A picture message in the chat: the picture (the local file when there is one, else its
 * address) in a bubble; a tap opens the gallery at it.
 */
public class ChatItemView_Picture extends LinearLayout implements ChatItemContract, ConversationIdItemView,
        ChatListItemView, ChatItemHeadLongClickCallback, ChatItemAction, ChatPictureItemView {

    /**
     * Together with the forward flag, decides whether the read state is set up for this row.
     */
    private final boolean mIsSend;
    private final BaseChatItemViewHelper mHelper;
    private final View mContactLayout;
    private final ImageView mPictureView;
    private final ImageView mAvatarView;
    /**
     * Set from outside and null until then; onDraw and destroy skip it while it is null.
     */
    private MsgAnimationLifecycle mMsgAnimationLifecycle;
    private boolean mForwardMode;
    /**
     * Built on first use and then shared by every picture row; all three placeholder states use
     * one drawable, and images are cached in memory and on disk.
     */
    private static DisplayImageOptions sOptions;

    public ChatItemView_Picture(Context context, boolean isSend) {
        super(context);
        mIsSend = isSend;
        mHelper = new BaseChatItemViewHelper(context,
                isSend ? R.layout.im_chat_list_item_picture_send : R.layout.im_chat_list_item_picture_receive, this);
        // The bubble: it takes the tap and the long tap, and getMsgView returns it.
        mContactLayout = findViewById(R.id.contact_ln);
        mPictureView = (ImageView) findViewById(R.id.iv_chat_picture);
        mAvatarView = (ImageView) findViewById(R.id.chat_item_head_iv);
        mContactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery is handed this row itself and reads the picture through getImageView
                // and getThumbAndFullData.
                ChatImageGallery.openPicture(ChatItemView_Picture.this);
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

    private static DisplayImageOptions options() {
        // Lazy creation: the first call builds the options, and later calls return that same
        // object.
        if (sOptions == null) {
            sOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.chat_video_message_default)
                    .showImageForEmptyUri(R.drawable.chat_video_message_default)
                    .showImageOnFail(R.drawable.chat_video_message_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return sOptions;
    }

    /** Where the picture of the message is: "file://" + its local path, else its download address. */
    static String pictureUri(ISDPMessage msg) {
        // Non-picture messages, and pictures without an original file, give null, which the loader
        // shows as the empty-address placeholder.
        if (!(msg instanceof IPictureMessage)) {
            return null;
        }
        IPictureFile file = ((IPictureMessage) msg).getOriPicture();
        if (file == null) {
            return null;
        }
        String local = file.getLocalPath();
        if (!TextUtils.isEmpty(local)) {
            return "file://" + local;
        }
        // Only without a local path is the download address asked for, from MessageUtils with 0
        // passed as given.
        return MessageUtils.getImageUrlFromPic(file, 0);
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        mHelper.setData(msg);
        // Loading runs on each bind, so a recycled row replaces the previous message's picture;
        // the placeholder shows while loading and on failure.
        ChatImageLoader.displayImage(mPictureView, pictureUri(msg), options());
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
        // The same handler also goes on the whole row, so a long tap outside the bubble acts the
        // same way.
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
        // The template builds the picture menus for whatever message is bound at the moment of
        // asking.
        return template.createPictureMenus(getData());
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
        // This row has no presenter, so after the animation only the helper is released.
        mHelper.quitView();
    }

    @Override
    public boolean isAnimationEnabled() {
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
        // The view the gallery treats as this row's picture on screen.
        return mPictureView;
    }

    /** The picture's thumbnail and the picture itself (the local file when it is there, else their addresses). */
    @Override
    public GalleryData getThumbAndFullData() {
        ISDPMessage msg = getData();
        // Uses the original picture of a picture message; any other message, or one without an
        // original, returns null.
        IPictureFile file = msg instanceof IPictureMessage ? ((IPictureMessage) msg).getOriPicture() : null;
        if (file == null) {
            return null;
        }
        // Display and fallback addresses come from PictureUrlUtils and are parsed to Uri, and the
        // local message id goes along with them.
        return ChatImageData.create(Uri.parse(PictureUrlUtils.getPictureFileDisplayUrl(file)),
                Uri.parse(PictureUrlUtils.getPictureFileFallbackUrl(file)), msg.getLocalMsgID());
    }
}
