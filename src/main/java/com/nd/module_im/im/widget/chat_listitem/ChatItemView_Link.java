/*
 * Renders a chat message that shares a link as one list row, using a send or receive layout chosen
 * at construction. A BaseChatItemViewHelper owns the common row parts (bound message, avatar,
 * progress, read tip, multi-select). LinkItemPresenter fills the title, source, content and icon
 * through the LinkItemPresenter.View callbacks this class implements. setData must run before taps
 * are handled, because the body click handler and the resend handler both use the message bound
 * there. The sender's display name is fetched asynchronously into the accessibility description,
 * and destroy releases the animation, helper, presenter and name lookup.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.LinkItemPresenter;
import com.nd.module_im.plugin.context.ILinkItemContext;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Only a (Context, boolean) constructor exists, so the row is built in code rather than inflated
 * from XML, and the lint check for the standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Link extends LinearLayout implements ChatItemContract, ConversationIdItemView,
        LinkItemPresenter.View, ILinkItemContext, ChatListItemView, ChatItemHeadLongClickCallback, ChatItemAction {
    private RelativeLayout msgLayout;// 正文区域
    private LinkItemPresenter linkPresenter;
    private MaskShapImageView linkImage;
    private ImageView linkIcon;
    private TextView linkTitleView;
    private TextView linkContentView;
    private TextView linkFromView;
    private MsgAnimationLifecycle animationLifecycle;
    /**
     * Pending display-name lookup for the currently bound sender; it is replaced on every bind and
     * cancelled in destroy.
     */
    private Subscription nameSubscription;
    private BaseChatItemViewHelper itemHelper;
    private ImageView headView;
    /**
     * Selects the send or receive layout and is handed to the read-status presenter in
     * setConversationId.
     */
    private boolean isSend = true; // 是否为我发出的消息；

    public ChatItemView_Link(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        int layoutId = isSend ? R.layout.im_chat_list_item_link_send : R.layout.im_chat_list_item_link_receive;
        // The helper is created before initViews because the ids looked up there belong to the
        // layout passed to it.
        itemHelper = new BaseChatItemViewHelper(context, layoutId, this);
        linkPresenter = new LinkItemPresenter(this);
        initViews();
        // LinearLayout skips onDraw by default; clearing that flag lets onDraw forward each frame
        // to the message animation.
        setWillNotDraw(false);
    }

    private void initViews() {
        linkImage = (MaskShapImageView) findViewById(R.id.msiv_link_bg);
        linkIcon = (ImageView) findViewById(R.id.iv_link_icon);
        linkTitleView = (TextView) findViewById(R.id.tv_link_title);
        linkContentView = (TextView) findViewById(R.id.tv_link_content);
        linkFromView = (TextView) findViewById(R.id.tv_link_from);
        msgLayout = (RelativeLayout) findViewById(R.id.contact_ln);
        headView = (ImageView) findViewById(R.id.chat_item_head_iv);
        // Tapping the failed-send icon retries only when a network is available; otherwise a toast
        // is shown and nothing is resent.
        itemHelper.setFailedIconClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetworkAvaiable(v.getContext())) {
                    ToastUtils.display(getContext(), R.string.im_chat_connect_failuer_toast);
                    return;
                }
                // The message is read back from the tag that setData stores, so this handler
                // resends whatever link message was bound last.
                ILinkMessage message = (ILinkMessage) getTag(R.id.iv_link_icon);
                linkPresenter.doResend(getContext(), message);
            }
        });
        itemHelper.setMultiCheckVisibility(View.VISIBLE);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        itemHelper.setData(message);
        // Only LinkMessageImpl instances get link content, click handling, the name lookup and the
        // tag; other messages are bound to the helper alone.
        if (message instanceof LinkMessageImpl) {
            final ILinkMessage linkMessage = (ILinkMessage) message;
            // The content view's text size in pixels, cut to an int, is handed to the presenter
            // along with the message.
            linkPresenter.setData(linkMessage, (int) linkContentView.getTextSize());
            msgLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = linkMessage.getUrl();
                    // HTTP and HTTPS links open in the in-app web view with extras; any other
                    // scheme goes to the common URL and CMP handler.
                    if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                        Map<String, String> extrasHashMap = new HashMap<>();
                        if (linkMessage.getPictureFile() != null) {
                            String imgag = linkMessage.getPictureFile().getUrl();
                            // A preview image is attached only when the picture has a URL and the
                            // link itself doesn't already contain key_image_url.
                            if (!TextUtils.isEmpty(imgag) && !url.contains("key_image_url")) {
                                // A picture URL with no http or https scheme is treated as a
                                // content-service dentry id and turned by ClientImageUrl into a
                                // download URL at the SIZE_120 size.
                                if (!URLUtil.isHttpUrl(imgag) && !URLUtil.isHttpsUrl(imgag)) {
                                    imgag = ClientImageUrl.downUrl("fake_share").dentryId(imgag).size(
                                            CsManager.CS_FILE_SIZE.SIZE_120.getSize()).url();
                                }
                                String val;
                                // The image URL is Base64 encoded with the DEFAULT flags before
                                // being passed as the key_image_url extra.
                                val = Base64.encodeToString(imgag.getBytes(), Base64.DEFAULT);
                                extrasHashMap.put("key_image_url", val);
                            }
                        }
                        WebViewManager.openUrl(v.getContext(), url, extrasHashMap);
                    } else {
                        CommonUtils.handleUrlEventAndCMP(v.getContext(), url);
                    }
                }
            });
            // The link URL is captured here so the description pairs this sender with this link.
            bindSenderName(message.getSender(), linkMessage.getUrl());
            // Stored for the failed-icon handler to read back.
            setTag(R.id.iv_link_icon, linkMessage);
        }
    }

    private void bindSenderName(final String sender, final String url) {
        // Cancelling the earlier lookup keeps a late result for a previously bound message from
        // overwriting this row's description.
        RxJavaUtils.doUnsubscribe(nameSubscription);
        ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(sender);
        Observable<? extends CharSequence> observable;
        // User senders resolve through the friend-name path; every other contact type goes through
        // the contact cache proxy.
        if (type == ContactCacheType.USER) {
            observable = FriendNameUtils.getName(true, sender);
        } else {
            observable = ContactCacheManagerProxy.getInstance().getDisplayName(type, sender);
        }
        // Results are delivered on the main thread because they update view properties.
        nameSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the lookup fails, the raw sender id is used as the name, so the row
                        // still gets a description.
                        updateDescription(sender);
                    }

                    @Override
                    public void onNext(CharSequence name) {
                        updateDescription(name);
                    }

                    private void updateDescription(CharSequence name) {
                        // The row and the helper's views get the same description, formatted from
                        // the name and the link URL.
                        String contentDescription = getContext().getString(R.string.im_chat_item_view_content_description_link, name, url);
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
        // The body layout is tagged with this row so a shared listener can find the item from the
        // clicked body; the listener is also set on the row itself.
        msgLayout.setOnLongClickListener(l);
        msgLayout.setTag(this);
        setOnLongClickListener(l);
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
        // Delegates to the template's link-specific menu set for the bound message.
        return menuTemplate.createLinkMenus(getData());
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
        // Tears down in order: animation, helper, presenter, then the pending name lookup.
        if (animationLifecycle != null) {
            animationLifecycle.onDestroy();
        }
        itemHelper.quitView();
        if (linkPresenter != null) {
            linkPresenter.destroy();
        }
        RxJavaUtils.doUnsubscribe(nameSubscription);

    }

    @Override
    public void displayLinkImage(String url) {
        // Loads into the small link icon view; linkImage is not touched here and is only exposed
        // through getLinkImageView.
        ChatImageLoader.getImageLoader().displayImage(url, linkIcon, IMGlobalVariable.chatDisplayOptions);
    }

    @Override
    public void setTitleVisibility(boolean visible) {
        linkTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFromVisibility(boolean visible) {
        linkFromView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLinkTitle(String title) {
        linkTitleView.setText(title);
    }

    @Override
    public void setLinkFrom(String from) {
        linkFromView.setText(from);
    }

    @Override
    public void setTextSpan(CharSequence content) {
        linkContentView.setText(content);
    }

    @Override
    public void onChatItemHeadLongClick(boolean enable, MultiCheckCallback callback) {
        itemHelper.setMultiCheck(enable, callback);
    }

    @Override
    public void setConversationId(String conversationId) {
        // isSend is forwarded so the helper's read-status presenter knows the message direction.
        itemHelper.setMessageReadPresenter(conversationId, isSend);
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
    public View getItemView() {
        return this;
    }

    @Override
    public View getMsgView() {
        // The body layout serves as both the message view and the content parent.
        return msgLayout;
    }

    @Override
    public View getAvatarView() {
        return headView;
    }

    @Override
    public ViewGroup getContentParentView() {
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
    public MaskShapImageView getLinkImageView() {
        return linkImage;
    }

    @Override
    public TextView getLinkTitleView() {
        return linkTitleView;
    }

    @Override
    public TextView getLinkContentView() {
        return linkContentView;
    }

    @Override
    public TextView getLinkFromView() {
        return linkFromView;
    }
}
