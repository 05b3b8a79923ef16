/*
 * Shows a box-format chat message in a list row, either as a full-width BoxView card or inside a
 * bubble-style BoxContent, picked from the message's display style. setData stores the message,
 * fills the time views and multi-select checkboxes, then calls setViewData with an empty string,
 * which hands the raw message to MultiLanguageItemPresenter. The presenter-view callback
 * setRealContent feeds non-empty content back through setViewData to parse and lay it out, then
 * builds an accessibility description. Link taps go into a PublishSubject that is only consumed,
 * throttled, while the view is attached. Name, avatar and description loads are Rx subscriptions
 * kept in fields so a rebind or destroy can cancel them.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.sdp.im.boxparser.library.BoxContent;
import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ConfigBuilder;
import com.nd.android.sdp.im.boxparser.library.ExtraDecoder;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnImageClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBoxStragedy;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * 简化交互框架中的ChatItemViewBox
 */
public class ChatItemView_Box extends LinearLayout implements ImageUrlGetter, OnImageClick, OnSpanClick,
        MultiLanguageItemPresenter.View, ChatListItemView, ChatItemHeadLongClickCallback {

    private static final String TAG = ChatItemView_Box.class.getSimpleName();
    /**
     * Set by setData as a cast of the bound message; the click listeners and link handler read it,
     * so they expect setData to have run first.
     */
    private IBoxMessage message;
    private BoxContent boxContent;
    private BoxView boxView;

    private RelativeLayout bubbleLayout;
    private TextView nameView;
    private MessageTimeDivider timeDivider;
    private MessageTimeView timeView;
    private ImageView avatarView;

    private CardView cvMsg;
    private View contentPlaceHolder;

    private MultiLanguageItemPresenter presenter;
    private LinearLayout boxContainer;

    /**
     * Created in onAttachedToWindow and cancelled in onDetachedFromWindow, so link handling exists
     * only while attached.
     */
    private Subscription throttleSubscription;
    /**
     * Reset to null when the load completes or fails, so the null checks before unsubscribe skip
     * finished loads.
     */
    private Subscription nameLoadSubscription;
    private Subscription avatarSubscription;
    /**
     * Receives every link click from onClick(String); nothing acts on a value unless
     * throttleSubscription is live.
     */
    private PublishSubject<String> linkSubject = PublishSubject.create();

    /**
     * Both checkboxes are always set together from the same checked state, so either layout shows
     * the same selection.
     */
    private CheckBox forwardCheckBox;
    private CheckBox forwardCheckBoxBox;
    private View forwardClickLayout;

    /**
     * Local mirror of whether the message carries a "checked" extra; the multi-select toggle flips
     * this and the extra together.
     */
    private boolean checked;
    /**
     * Copied in setData so setDescription can look up the display name without the message.
     */
    private String sender;
    private Subscription descriptionSubscription;
    /**
     * Default avatar click: logs a self or other event label, resolves the sender's MessageEntity
     * and passes it to AvatarManger. setHeadClickListener replaces it.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (message.isFromSelf()){
                EventAspect.triggerEvent("IM_talk_news", "我的主页");
            } else {
                EventAspect.triggerEvent("IM_talk_news", "TA的主页");
            }

            // The sender is read through getData() both here and inside onNext, so it comes from
            // whatever message is bound at each moment.
            MessageEntity.getMessageEntityOb(getData().getSender(), true).subscribe(new rx.Subscriber<MessageEntity>() {
                @Override
                public void onNext(MessageEntity messageEntity) {
                    AvatarManger.instance.clickAvatar(messageEntity, getData().getSender(), getContext());
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            });

        }
    };
    /**
     * Chosen once in the constructor from the self flag; it decides the bubble background and the
     * data id passed to BoxContent.loadBoxData.
     */
    private IBoxStragedy strategy;

    public ChatItemView_Box(Context context, @LayoutRes int layoutId, boolean self) {
        super(context);
        // Inflation must happen before initViews, because every findViewById there looks up ids
        // from this layout attached to this view.
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(layoutId, this, true);
        if (self) {
            strategy = new BoxSendStragedy();
        } else {
            strategy = new BoxReceiveStragedy();
        }
        initViews();
    }

    private void initViews() {
        boxView = (BoxView) findViewById(R.id.chat_list_box);
        // Elevation is cleared on the full-width card; the bubble card's elevation is cleared
        // separately in setViewData.
        boxView.setCardElevation(0);

        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        boxContent = (BoxContent) findViewById(R.id.bcMsg);
        cvMsg = (CardView) findViewById(R.id.cvMsg);
        bubbleLayout = (RelativeLayout) findViewById(R.id.rlBubble);
        nameView = (TextView) findViewById(R.id.tvName);

        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        contentPlaceHolder = findViewById(R.id.vContentPlaceHolder);
        boxContainer = (LinearLayout) findViewById(R.id.llBoxContainer);

        forwardCheckBox = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        forwardCheckBoxBox = (CheckBox) findViewById(R.id.multi_forward_checkbox_box_view);
        forwardClickLayout = findViewById(R.id.multi_forward_click_ln);

        final LinearLayout llBoxContent = (LinearLayout) findViewById(R.id.llBoxContent);
        // Both containers use a weight sum of 6, the scale that the box weights from
        // getBoxWeightSum and the 6 - weight placeholder in setViewData are measured against.
        llBoxContent.setWeightSum(6);
        boxContainer.setWeightSum(6);

        // The presenter gets this view as its target, so its results come back through the
        // MultiLanguageItemPresenter.View methods such as setRealContent.
        presenter = new MultiLanguageItemPresenter(this);


        cvMsg.setCardBackgroundColor(Color.TRANSPARENT);
        setLongClickable(true);
        avatarView.setOnClickListener(avatarClickListener);
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        // Stored before setViewData so a later setDescription call uses this message's sender.
        sender = data.getSender();
        // The name row is shown or hidden purely from MessageUtils.needShowName for this message.
        nameView.setVisibility(MessageUtils.needShowName(data) ? VISIBLE : GONE);

        message = (IBoxMessage) data;
        timeDivider.setData(message);
        timeView.setData(message);
        // An empty string routes setViewData to the presenter instead of parsing, so rendering
        // waits for setRealContent.
        setViewData("");
        // Any non-null "checked" extra counts as selected, whatever its value; this keeps
        // multi-select state across row reuse.
        checked = data.getExtraValue("checked") != null;
        forwardCheckBox.setChecked(checked);
        forwardCheckBoxBox.setChecked(data.getExtraValue("checked") != null);
    }

    /**
     * Builds the accessibility text from the sender's name and the given summary. Users resolve
     * through FriendNameUtils, other contact types through the contact cache. A failed lookup
     * falls back to the raw sender id via onNext.
     */
    private void setDescription(final String des) {
        // Cancels the previous lookup so a late result for an older message cannot overwrite this
        // one.
        RxJavaUtils.doUnsubscribe(descriptionSubscription);
        ContactCacheType contactCacheType = CommonUtils.getContactCacheTypeFromUri(sender);
        Observable<CharSequence> observable = (contactCacheType == ContactCacheType.USER) ?
                FriendNameUtils.getName(true, sender)
                : ContactCacheManagerProxy.getInstance().getDisplayName(contactCacheType, sender);

        // Results are moved to the main thread because onNext calls setContentDescription on this
        // view.
        descriptionSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onNext(sender);
            }

            @Override
            public void onNext(CharSequence name) {
                String text = getContext().getString(R.string.im_chat_item_view_content_description_normal, name, des);
                setContentDescription(text);
            }
        });
    }

    /**
     * Renders the box markup. An empty realMsg only starts the presenter; otherwise the markup is
     * parsed with a Config whose image, click and span callbacks all point back to this view and
     * whose default colours come from the chat skin.
     */
    private void setViewData(CharSequence realMsg) {
        int color_msg_bg = ChatPartialSkinUtils.getColor(getContext(), R.color.chat_message_bg_color);
        int color_hr = ChatPartialSkinUtils.getColor(getContext(), R.color.chat_message_line_color);
        int color_btn = ChatPartialSkinUtils.getColor(getContext(), R.color.chat_message_btn_color);

        Config config = new ConfigBuilder()
                .setImageUrlGetter(this)
                .setOnImageClick(this)
                .setOnSpanClick(this)
                .setDefaultBgColor(color_msg_bg)
                .setDefaultHrColor(color_hr)
                .setDefaultButtonColor(color_btn)
                .createConfig();
        config.setArrowResId(R.drawable.general_arrow_right_icon);
        // Every decoded span text gets a 14dp trailing span in the link colour, appended through
        // CommonUtils.appendSpan.
        config.setExtraDecoder(new ExtraDecoder() {
            @Override
            public Spannable decode(Spannable text) {
                int spanWidth = (int) Utils.dp2px(getContext(), 14);
                int arrowColor = getResources().getColor(R.color.chat_other_link_color);
                return CommonUtils.appendSpan(getContext(), text, spanWidth, arrowColor);
            }
        });

        IBoxMessage.BoxDisplay display = message.getDisplayStyle();
        if (TextUtils.isEmpty(realMsg)) {
            // The presenter receives the raw message here; the processed text returns later
            // through setRealContent.
            presenter.replaceRawMessage(message, message.getRawMessage());
        } else {
            final String realMsgStr = realMsg.toString();
            try {
                // MATCH_PARENT shows the BoxView card and hides the bubble row; every other style
                // uses the bubble path below.
                if (display == IBoxMessage.BoxDisplay.MATCH_PARENT) {
                    // 全屏显示的几种消息
                    boxContainer.setVisibility(VISIBLE);
                    boxView.setVisibility(VISIBLE);
                    bubbleLayout.setVisibility(GONE);

                    boxView.loadBoxData(realMsgStr, config);
                    boxContainer.setWeightSum(6);
                    ((LinearLayout.LayoutParams) boxView.getLayoutParams()).weight = boxView.getBoxWeightSum();
                    boxView.requestLayout();

                } else {
                    // 其它气泡式消息
                    if (display == IBoxMessage.BoxDisplay.DISPLAY_NO_BUBBLE) {
                        // 不需要气泡背景的消息
                        boxContent.setBackgroundResource(0);
                        boxContent.setPadding(0, 0, 0, 0);
                        cvMsg.setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.boxview_radius));

                        cvMsg.setCardElevation(0);
                        cvMsg.setCardBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

                        cvMsg.getBackground().setAlpha(0);
                    } else {
                        int bgId;
                        // Only the strategy type decides which themed selector is used: the send
                        // one for BoxSendStragedy, the receive one otherwise.
                        if (strategy instanceof BoxSendStragedy) {
                            // 发送的气泡消息
                            bgId = ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_item_send_bg_selector);
                        } else {
                            // 接收的气泡消息
                            bgId = ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_item_receive_bg_selector);
                        }
                        Drawable bubbleBg = ChatPartialSkinUtils.getDrawable(getContext(), bgId);

                        boxContent.setBackgroundDrawable(bubbleBg);


                        // A drawn bubble supplies its own shape, so the card gets no corner radius
                        // and a fully transparent background.
                        cvMsg.setRadius(0);

                        cvMsg.setCardElevation(0);
                        cvMsg.setCardBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                        cvMsg.getBackground().setAlpha(0);
                    }
                    // Exactly one container is visible at a time; here the full-width box is
                    // hidden and the bubble row shown.
                    boxContainer.setVisibility(GONE);
                    boxView.setVisibility(GONE);
                    bubbleLayout.setVisibility(VISIBLE);

                    boxContent.loadBoxData(realMsgStr, config, strategy.getDataId());

                    // Any avatar load for a previously bound message is cancelled before starting
                    // one for the current sender.
                    if (avatarSubscription != null) {
                        avatarSubscription.unsubscribe();
                    }
                    avatarSubscription = MessageEntity.getMessageEntityOb(message.getSender(), true).subscribe(new rx.Subscriber<MessageEntity>() {
                        @Override
                        public void onNext(MessageEntity messageEntity) {
                            AvatarManger.instance.displayAvatar(messageEntity, message.getSender(), avatarView, true);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });

                    // Splits the 6-unit row between card and placeholder. Example: a box weight of
                    // 4 gives the card 4 and the placeholder 6 - 4 = 2, so the card takes 4/6 of
                    // the weighted space.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cvMsg.getLayoutParams();
                    params.weight = boxContent.getBoxWeightSum();
                    cvMsg.requestLayout();

                    LinearLayout.LayoutParams occupyHolder = (LinearLayout.LayoutParams) contentPlaceHolder.getLayoutParams();
                    occupyHolder.weight = 6 - params.weight;
                    contentPlaceHolder.requestLayout();
                    if (nameLoadSubscription != null) {
                        nameLoadSubscription.unsubscribe();
                    }
                    // Captured as a final local for the callback; an empty display name falls back
                    // to this raw sender id.
                    final String sender = message.getSender();
                    ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(sender);
                    Observable<CharSequence> observable = ContactCacheManagerProxy.getInstance()
                            .getDisplayName(type, sender);
                    nameLoadSubscription = observable.subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {
                            nameLoadSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            nameLoadSubscription = null;
                        }

                        @Override
                        public void onNext(CharSequence name) {
                            String showName = TextUtils.isEmpty(name) ? sender : name.toString();
                            nameView.setText(showName);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w(ChatItemView_Box.class, realMsgStr);
            }
        }
    }

    /**
     * Subscribes to link clicks with throttleFirst, so only the first URL in each 500 ms window is
     * handled. Clicks at 0, 200 and 600 ms handle the ones at 0 and 600.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        throttleSubscription = linkSubject.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                try {
                    String replaceId = message.getReplaceId();
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(replaceId)
                            && (url.startsWith("event://") || url.startsWith("cmp://")) && !url.contains("payloadReplaceId")) {
                        if (url.contains("?")) {
                            url += "&payloadReplaceId=" + replaceId;
                        } else {
                            url += "?payloadReplaceId=" + replaceId;
                        }
                    }
                    // Errors here are caught inside call so they never reach the subscriber's
                    // error path, which would end the subscription and stop later link handling.
                    CommonUtils.handleUrlEventCMPAndHttp(getContext(), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribes so the subject holds no subscriber while detached; the next attach creates
        // a fresh throttled subscription.
        if (throttleSubscription != null && !throttleSubscription.isUnsubscribed()) {
            throttleSubscription.unsubscribe();
        }
    }

    @Override
    public ISDPMessage getData() {
        return message;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
        // The listener is set on both views because either one may be the visible container for a
        // given message.
        this.boxView.setOnLongClickListenerFix(listener);
        this.boxContent.setOnLongClickListenerFix(listener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {

    }

    @Override
    public void setHeadClickListener(final BaseChatItemViewHelper.HeadClickListener listener) {
        // Replaces the default avatarClickListener; with a null listener, avatar clicks do
        // nothing.
        this.avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, message);
                }
            }
        });
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {

        // Menus come from the template's box-specific set for the bound message.
        return template.createBoxMenus(getData());
    }

    @Override
    public void destroy() {
        // Cancels the name, avatar and description loads; link handling is released separately in
        // onDetachedFromWindow.
        if (nameLoadSubscription != null) {
            nameLoadSubscription.unsubscribe();
        }
        if (avatarSubscription != null) {
            avatarSubscription.unsubscribe();
        }
        RxJavaUtils.doUnsubscribe(descriptionSubscription);
    }

    /**
     * 获取图片消息列表中的图片Url
     *
     * @param url 富文本中description节点的值
     * @param w   期望的图片宽度
     * @return 图片绝对地址
     */
    @Override
    public String getImageUrl(String url, int w) {

        return IMStringUtils.getFullImageUrl("fake_share", url, IMConst.DEFAULT_THUMB_SIZE);
    }

    @Override
    public int getDefaultImg(String url) {
        // User dentry URLs fall back to the circular avatar placeholder; everything else gets the
        // generic picture placeholder.
        return IMStringUtils.isUserDentry(url) ? R.drawable.common_ui_avatar_ic_circle_default :
                R.drawable.default_pic;
    }

    /**
     * 点击图片的事件回调
     */
    @Override
    public void onClick(int position, ArrayList<String> urls) {
    }

    /**
     * 点击链接的事件回调
     *
     * @param url path为Schema Query为参数列表
     */
    @Override
    public void onClick(String url) {
        // Only queues the URL; handling happens in the throttled subscriber set up in
        // onAttachedToWindow.
        linkSubject.onNext(url);
    }

    /**
     * 分析完成后，添加真实的卡片内容
     *
     * @param realContent 卡片内容
     */
    @Override
    public void setRealContent(CharSequence realContent) {
        // Empty content is ignored, so the view keeps whatever setViewData last drew.
        if (TextUtils.isEmpty(realContent)) {
            return;
        }

        // Rendering runs before the description so the summary is parsed from the same content
        // just shown.
        setViewData(realContent);
        setDescription(BoxView.parseMsgSummary(realContent.toString()));
    }

    @Override
    public void onChatItemHeadLongClick(boolean invisible, final MultiCheckCallback callback) {
        // A true argument shows both checkboxes and the click area; false hides all three.
        forwardCheckBox.setVisibility(invisible ? VISIBLE : GONE);
        forwardCheckBoxBox.setVisibility(invisible ? VISIBLE : GONE);
        forwardClickLayout.setVisibility(invisible ? VISIBLE : GONE);
        // The toggle uses the view's own checked field, which setData sets from the message extra.
        View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap keeps field, message extra, callback and both checkboxes in step:
                // selecting adds the extra and calls check, deselecting removes it and calls
                // unCheck.
                if (checked) {
                    checked = false;
                    message.removeExtraValue("checked", false);
                    callback.unCheck(message);
                } else {
                    checked = true;
                    message.addExtValue("checked", "true", false);
                    callback.check(message);
                }
                forwardCheckBox.setChecked(checked);
                forwardCheckBoxBox.setChecked(checked);

            }
        };
        forwardClickLayout.setOnClickListener(listener);

    }

}
