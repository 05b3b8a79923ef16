/*
 * Chat list item for a voice message, using the sent or received layout chosen in the constructor.
 * BaseChatItemViewHelper inflates that layout, holds the message and handles read state,
 * multi-select, head clicks and delay text. This class adds the duration text and the play toggle.
 * A tap on the bubble builds an AudioClickData for the message and hands it to the listener; its
 * play state callbacks select or unselect the bubble. setData also selects the bubble when this
 * message is already playing.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.AudioClickData;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A voice message in the chat: its length in a bubble, which the user taps to play or stop it
 * (through the chat's AudioClickListener); the bubble shows whether it is playing.
 */
public class ChatItemView_Audio extends LinearLayout implements ChatItemContract, ConversationIdItemView,
        ChatListItemView, ChatItemHeadLongClickCallback, ChatItemAction {

    /** Plays or stops the audio of an item. */
    public interface AudioClickListener {
        /**
         * Called only with non-null data built from the tapped item's message.
         */
        void onAudioClick(AudioClickData audioData);
    }

    /**
     * Chooses the send or receive layout and, unless forward mode is on, is passed as the sent
     * flag to the read presenter.
     */
    private final boolean mIsSend;
    private final BaseChatItemViewHelper mHelper;
    private final RelativeLayout mContactLayout;
    private final TextView mDurationView;
    private final ImageView mAvatarView;
    private AudioClickListener mOnAudioClick;
    private MsgAnimationLifecycle mMsgAnimationLifecycle;
    /**
     * Must be set before setConversationId and setLongClickListener, since both read it when
     * called.
     */
    private boolean mForwardMode;

    public ChatItemView_Audio(Context context, boolean isSend) {
        super(context);
        mIsSend = isSend;
        mHelper = new BaseChatItemViewHelper(context,
                isSend ? R.layout.im_chat_list_item_audio_send : R.layout.im_chat_list_item_audio_receive, this);
        mContactLayout = (RelativeLayout) findViewById(R.id.contact_ln);
        mDurationView = (TextView) findViewById(R.id.tv_audio_duration);
        mAvatarView = (ImageView) findViewById(R.id.chat_item_head_iv);
        mContactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioClickData data = getAudioClickData();
                // With no audio file or no listener, the tap does nothing.
                if (data != null && mOnAudioClick != null) {
                    mOnAudioClick.onAudioClick(data);
                }
            }
        });
        // ViewGroups skip onDraw by default; this turns it on so the message animation can draw in
        // onDraw.
        setWillNotDraw(false);
    }

    public void setOnAudioClick(AudioClickListener onAudioClick) {
        mOnAudioClick = onAudioClick;
    }

    /** In a forwarded message list the item only plays; it has no sender state or menus. */
    public void applyForwardMode() {
        mForwardMode = true;
    }

    private AudioClickData getAudioClickData() {
        ISDPMessage message = getData();
        // Non-audio messages and audio without a file give null, which both the tap handler and
        // setData accept.
        if (!(message instanceof IAudioMessage) || ((IAudioMessage) message).getAudioFile() == null) {
            return null;
        }
        IAudioMessage audioMessage = (IAudioMessage) message;
        // The local message id and the file path identify the clip to the player.
        AudioClickData data = new AudioClickData(audioMessage.getLocalMsgID(), audioMessage.getAudioFile().getPath());
        data.setMessage(audioMessage);
        // The bubble's selected state shows playback: on when it starts, off when it stops or
        // completes.
        data.setPlayStateListener(new AudioClickData.PlayStateListener() {
            @Override
            public void onStart() {
                mContactLayout.setSelected(true);
            }

            @Override
            public void onStop() {
                mContactLayout.setSelected(false);
            }

            @Override
            public void onComplete() {
                mContactLayout.setSelected(false);
            }
        });
        return data;
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        mHelper.setData(msg);
        // With no file the duration passed to the text stays 0.
        long seconds = 0;
        if (msg instanceof IAudioMessage && ((IAudioMessage) msg).getAudioFile() != null) {
            seconds = ((IAudioMessage) msg).getAudioFile().getDuration();
        }
        mDurationView.setText(getContext().getString(R.string.im_chat_audio_duration, seconds));
        // A fresh AudioClickData is built here only to ask the player whether this message's clip
        // is the one playing.
        mContactLayout.setSelected(MultiAudioPlayerHelper.isCurrentlyPlaying(getAudioClickData()));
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
        // The flag is true only for sent items outside forward mode.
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
        // In forward mode neither the bubble nor the item gets the long click listener.
        if (mForwardMode) {
            return;
        }
        mContactLayout.setOnLongClickListener(longClickListener);
        // The bubble carries this item as its tag, so the listener can reach the item from the
        // bubble.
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
        return template.createAudioMenus(getData());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw, so the animation draws over the item's own content.
        if (mMsgAnimationLifecycle != null) {
            mMsgAnimationLifecycle.onDraw(canvas);
        }
    }

    @Override
    public void destroy() {
        // Stops the animation before the helper lets go of the view.
        if (mMsgAnimationLifecycle != null) {
            mMsgAnimationLifecycle.onDestroy();
        }
        mHelper.quitView();
    }

    @Override
    public boolean isAnimationEnabled() {
        // Voice items always take part in message animations.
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
}
