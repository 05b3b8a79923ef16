/*
 * Renders a message that bundles several forwarded chat messages as one list row, showing a title,
 * an emoticon-decoded summary and an optional thumbnail. A BaseChatItemViewHelper holds the shared
 * row parts and the bound message. setData fills the texts and image and starts an asynchronous
 * lookup of the sender's name for the accessibility description. Tapping the body opens
 * MultiForwardMsgActivity for the bound message, and tapping the failed icon resends it through
 * its conversation when the message is still valid. destroy ends the animation, the name lookup
 * and the helper.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.viewmodel.IMultiMsgActivitySupportMenu;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.plugin.context.IMultiForwardItemContext;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChatItemView_MultiForward extends LinearLayout implements View.OnClickListener, ChatItemContract, ConversationIdItemView,
        IMultiForwardItemContext, ChatListItemView, ChatItemHeadLongClickCallback, ChatItemAction {
    private TextView titleView, contentView;
    private ImageView imageView;
    private RelativeLayout msgLayout;// 正文区域
    private MsgAnimationLifecycle animationLifecycle;
    /**
     * Pending sender-name lookup; it is replaced on each setData and cancelled in destroy.
     */
    private Subscription senderSubscription;
    private final BaseChatItemViewHelper itemHelper;
    private ImageView headView;
    /**
     * Chooses the send or receive layout and is passed to the read-status presenter in
     * setConversationId.
     */
    private boolean isSend;

    public ChatItemView_MultiForward(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        int layoutId = isSend ? R.layout.im_chat_list_item_multi_forward_send : R.layout.im_chat_list_item_multi_forward_receive;
        itemHelper = new BaseChatItemViewHelper(context, layoutId, this);
        itemHelper.setMultiCheckVisibility(View.VISIBLE);
        initViews();
        // LinearLayout skips onDraw by default; enabling it lets onDraw forward frames to the
        // message animation.
        setWillNotDraw(false);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_multi_forward_title);
        contentView = (TextView) findViewById(R.id.tv_multi_forward_content);
        msgLayout = (RelativeLayout) findViewById(R.id.contact_ln);
        headView = (ImageView) findViewById(R.id.chat_item_head_iv);
        imageView = (ImageView) findViewById(R.id.ivImage);
        itemHelper.setFailedIconClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the bound message is an IAssociateMessage, as setData also
                // does.
                final ISDPMessage message = itemHelper.getMessage();
                final IAssociateMessage associateMessage = (IAssociateMessage) message;
                // A valid message is resent through the conversation found by its id, and nothing
                // happens if no conversation is found; an invalid message only shows a not-found
                // toast.
                if (associateMessage.isValid()) {
                    IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
                    if (conversation != null) {
                        conversation.sendMessage(message);
                    }
                } else {
                    ToastUtils.display(getContext(), R.string.im_chat_multi_forward_not_found_tip);
                }
            }
        });
        // The row itself handles body taps through onClick.
        msgLayout.setOnClickListener(this);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        itemHelper.setData(message);
        IAssociateMessage associateMessage = (IAssociateMessage) message;
        titleView.setText(associateMessage.getTitle());
        int contentSize = (int) contentView.getTextSize();
        String content = associateMessage.getSummary();
        // The name lookup starts before the summary is written; its callback reads the title and
        // content text at the moment the name arrives.
        setSender(message.getSender());
        if (!TextUtils.isEmpty(content)) {
            // Emoticons are decoded at the content text size, used as both width and height; an
            // empty summary clears the text so a reused row shows no stale content.
            contentView.setText(EmotionManager.getInstance().decode(content, contentSize, contentSize));
        } else {
            contentView.setText(null);
        }
        String imgMsgUrl = null;
        IPictureFile imgMsg = associateMessage.getImg();
        // A missing picture hides the thumbnail.
        if (imgMsg == null) {
            imageView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(imgMsg.getUrl())) {
                // A picture with a remote URL is shown through a thumbnail URL at
                // IMConst.DEFAULT_THUMB_SIZE.
                imgMsgUrl = MessageUtils.getImageUrlFromPic(imgMsg, IMConst.DEFAULT_THUMB_SIZE);

            } else {
                imgMsgUrl = "file://" + imgMsg.getPath();
            }
            if (!TextUtils.isEmpty(imgMsgUrl)) {
                ChatImageLoader.displayImage(imageView, imgMsgUrl, IMGlobalVariable.chatDisplayOptions);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private void setSender(final String sender) {
        // Cancelling the earlier lookup keeps a late name for a previously bound message from
        // overwriting this row's description.
        RxJavaUtils.doUnsubscribe(senderSubscription);
        ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(sender);
        Observable<? extends CharSequence> observable;
        // User senders resolve through the friend-name path; every other contact type goes through
        // the contact cache proxy.
        if (type == ContactCacheType.USER) {
            observable = FriendNameUtils.getName(true, sender);
        } else {
            observable = ContactCacheManagerProxy.getInstance().getDisplayName(type, sender);
        }
        senderSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the lookup fails, the raw sender id stands in as the name.
                        updateDescription(sender);
                    }

                    @Override
                    public void onNext(CharSequence name) {
                        updateDescription(name);
                    }

                    private void updateDescription(CharSequence name) {
                        // Title and content text are joined with no separator, e.g. title Chat and
                        // summary hi give Chathi, which becomes the second format argument after
                        // the name.
                        String contentDescription = titleView.getText().toString() + contentView.getText().toString();
                        contentDescription = getContext().getString(R.string.im_chat_item_view_content_description_normal,
                                name, contentDescription);
                        setContentDescription(contentDescription);
                        itemHelper.setContentDescription(contentDescription);
                    }
                });
    }

    @Override
    public ISDPMessage getData() {
        return itemHelper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener l) {
        // Unlike the link row, the long-click listener goes only on the body layout.
        msgLayout.setOnLongClickListener(l);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick l) {
        itemHelper.setChatItemHeadLongClick(l);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        itemHelper.setHeadClickListener(headClickListener);
    }


    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
        // Delegates to the template's multi-forward menu set for the bound message.
        return menuTemplate.createMultiForwardMenus(getData());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationLifecycle != null) {
            animationLifecycle.onDraw(canvas);
        }
    }

    @Override
    public void destroy() {
        // Tears down in order: animation, then the pending name lookup, then the helper.
        if (animationLifecycle != null) {
            animationLifecycle.onDestroy();
        }
        RxJavaUtils.doUnsubscribe(senderSubscription);
        itemHelper.quitView();
    }

    @Override
    public void setConversationId(String conversationId) {
        itemHelper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void onChatItemHeadLongClick(boolean enable, MultiCheckCallback callback) {
        itemHelper.setMultiCheck(enable, callback);
    }

    @Override
    public void onClick(View v) {
        IAssociateMessage associateMessage = (IAssociateMessage) itemHelper.getMessage();
        // The click context may be a theme wrapper, so it is unwrapped to its activity first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
        // The detail screen's menu is enabled only when that activity implements
        // IMultiMsgActivitySupportMenu and returns true; any other activity gets false.
        boolean enableMenu = activity instanceof IMultiMsgActivitySupportMenu? ((IMultiMsgActivitySupportMenu) activity).enableMultMsgActivityMenu() : false;
        // The bundle's title is passed along with the message itself to the detail screen.
        MultiForwardMsgActivity.start(v.getContext(), associateMessage.getTitle(), associateMessage, enableMenu);
    }

    @Override
    public void onCancel() {
        itemHelper.enableDelayText();
    }

    @Override
    public boolean isAnimationEnabled() {
        // Always true, so message animations apply to this row.
        return true;
    }

    @Override
    public void setMsgAnimationLifecycle(MsgAnimationLifecycle animationLifecycle) {
        // Used by onDraw and destroy; while null, no animation is drawn or released.
        this.animationLifecycle = animationLifecycle;
    }

    @Override
    public View getMsgView() {
        return msgLayout;
    }

    @Override
    public View getAvatarView() {
        return headView;
    }

    @Override
    public ViewGroup getContentParentView() {
        // The body layout serves as both the message view and the content parent.
        return msgLayout;
    }

    @Override
    public ProgressBar getProgressBarView() {
        return itemHelper.getProgressBarView();
    }

    @Override
    public TextView getReadTipView() {
        return itemHelper.getUnreadTipView();
    }

    @Override
    public ISDPMessage getMessage() {
        return getData();
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getContentView() {
        return contentView;
    }

    @Override
    public View getItemView() {
        return this;
    }
}
