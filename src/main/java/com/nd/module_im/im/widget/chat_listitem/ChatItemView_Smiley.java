/*
 * Shows an emoticon message as a masked image with a play marker. The constructor lets
 * BaseChatItemViewHelper build the send or receive layout into this view, finds the picture views,
 * and subscribes to picture clicks that start the emoticon's interaction through EmotionManager.
 * setData resets the image size and shape, then SmileyItemPresenter loads the smiley. The
 * presenter uses setImageParam, getImageViewLayoutParams and displayImage to size the image and
 * load it. destroy releases the click subscription and the helper.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ViewClickThrottle;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.SmileyItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 消息列表的表情Item
 *
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Smiley extends LinearLayout implements ConversationIdItemView, SmileyItemPresenter.View, ChatListItemView, ChatItemHeadLongClickCallback, ChatItemAction {
    /**
     * Clicks on the picture play the interaction, and long clicks go to the list's listener.
     */
    protected MaskShapImageView pictureView;
    protected ImageView playView;
    private BaseChatItemViewHelper itemViewHelper;
    private SmileyItemPresenter smileyPresenter;
    private Subscription clickSubscription;

    /**
     * Kept for setConversationId, which passes the direction to the helper's read presenter.
     */
    private boolean send;

    public ChatItemView_Smiley(Context context, boolean send) {
        super(context);

        this.send = send;
        int layoutResId = send ? R.layout.im_chat_list_item_smiley_send : R.layout.im_chat_list_item_smiley_receive;
        // The helper must build the layout before initViews, because findViewById only finds views
        // once the layout is part of this view.
        itemViewHelper = new BaseChatItemViewHelper(context, layoutResId, this);

        initViews();

        // The presenter is created after initViews; the failed-icon listener reads it only at
        // click time, so it exists by then.
        smileyPresenter = new SmileyItemPresenter(context, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        pictureView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
        playView = (ImageView) findViewById(R.id.im_chat_item_smiley_play);

        itemViewHelper.setFailedIconClick(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Resends the message the item holds at click time, so a recycled view resends its
                // current message.
                ISDPMessage msg = getData();
                smileyPresenter.doResend(msg);
            }
        });

        //消息列表目前支持多选转发功能。此处支持多选转发功能的显示
        itemViewHelper.setMultiCheckVisibility(VISIBLE);

        // The click subscription is made once per view. setData does not renew it, and destroy
        // ends it.
        subscribeClicks();
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        // The helper stores the message first, because getData and the click handler read it from
        // there.
        itemViewHelper.setData(msg);
        // Resets the image to the presenter's starting size, so a recycled view does not keep the
        // previous smiley's dimensions while showSmiley loads the new one.
        setImageParam(smileyPresenter.getInitLayoutParam());
        pictureView.setShowMask(true);
        pictureView.setShowShap(true);
        smileyPresenter.showSmiley(msg);
    }

    @Override
    public void onChatItemHeadLongClick(boolean setMultiForward, MultiCheckCallback checkCallback) {
        itemViewHelper.setMultiCheck(setMultiForward, checkCallback);
    }

    @Override
    public ISDPMessage getData() {
        return itemViewHelper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    protected void subscribeClicks() {
        // Each click that passes ViewClickThrottle plays the interaction for the message shown at
        // that moment.
        clickSubscription = ViewClickThrottle.observeClicks(pictureView).
                subscribe(new Action1() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object view) {
                        playInteraction((View) view);
                    }

                    public void playInteraction(View view) {
                        ISDPMessage sdpMessage = getData();
                        // The cast assumes this item only holds ISmileyMessage data; any other
                        // type throws ClassCastException inside the click callback.
                        ISmileyMessage smileyMessage = (ISmileyMessage) sdpMessage;

                        // Playback is keyed by the smiley's original source.
                        EmotionManager.getInstance().startPlayingInteraction(getContext(), smileyMessage.getOriginalSrc());
                    }
                }, new Action1() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Click-stream errors are only printed.
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        // The picture handles clicks itself, so it needs its own long-click listener; the tag lets
        // that listener find this item from the picture view.
        pictureView.setOnLongClickListener(longClickListener);
        pictureView.setTag(this);

        // The rest of the item gets the same listener.
        setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {
        itemViewHelper.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        itemViewHelper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate longClickMenuTemplate) {

        return longClickMenuTemplate.createSmileyMenus(getData());
    }

    @Override
    public void destroy() {
        // Stops handling clicks before the helper is released.
        if (clickSubscription != null) {
            clickSubscription.unsubscribe();
        }

        itemViewHelper.quitView();
    }

    @Override
    public void setImageParam(ViewGroup.LayoutParams param) {
        pictureView.setLayoutParams(param);
    }

    @Override
    public void displayImage(String uri) {
        ChatImageLoader.displayImage(pictureView, uri, IMGlobalVariable.chatDisplayOptions);
    }

    @Override
    public ViewGroup.LayoutParams getImageViewLayoutParams() {
        return pictureView.getLayoutParams();
    }

    @Override
    public void setConversationId(String cid) {
        // Uses the direction captured in the constructor.
        itemViewHelper.setMessageReadPresenter(cid, send);
    }

    @Override
    public void onCancel() {
        itemViewHelper.enableDelayText();
    }

}
