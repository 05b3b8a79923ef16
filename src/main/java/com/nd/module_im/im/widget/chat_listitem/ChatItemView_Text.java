/*
 * Shows a plain text chat message and is the base for the rich and shake items. The constructor
 * asks the overridable createItemViewHelper to build the send or receive layout into this view,
 * then finds the text and content views and creates TextItemPresenter. setData stores the message
 * in the helper and in a view tag, then passes it to setMessageText. From there the presenter uses
 * the View methods here (setTextSpan, setTranslationSpan, setStyle, setTranslation) to put text,
 * translation and style on screen. setRealContent sets the text and starts a sender-name lookup
 * that builds the accessibility description. The translation area is inflated from view stubs the
 * first time style 2 is set.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.TextItemPresenter;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 消息列表的文字Item
 *
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Text extends LinearLayout
        implements ChatItemContract, ConversationIdItemView, MultiLanguageItemPresenter.View, TextItemPresenter.View, ITextItemContext, ChatListItemView, ChatItemHeadLongClickCallback, ChatItemAction {

    /**
     * Owns the translation views, which exist only after the stubs are inflated. Until
     * setTranslationVisible(2) runs, translationTv, translationLayout and translationView are
     * null, so getTextSize, both setTranslationText methods and getTranslationTextView need that
     * call first.
     */
    protected static class TranslationHelper {
        View itemView;
        LayoutInflater inflater;

        float getTextSize() {
            return translationTv.getTextSize();
        }

        TextView translationTv;
        RelativeLayout translationLayout;
        View translationView;
        /**
         * Guards inflation, because a ViewStub can be inflated only once and leaves the view tree
         * afterwards.
         */
        boolean inflated = false;

        TranslationHelper(Context context, View itemView) {
            this.inflater = LayoutInflater.from(context);
            this.itemView = itemView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void inflateTranslation() {
            // Both stubs must be in the item layout. Looking up an already inflated stub would
            // return null, which is why the inflated flag exists.
            ViewStub stub = (ViewStub) itemView.findViewById(R.id.vs_translate_text);
            translationView = stub.inflate();
            stub = (ViewStub) itemView.findViewById(R.id.vs_translate_statu);
            stub.inflate();
            RelativeLayout contentLn = (RelativeLayout) itemView.findViewById(R.id.contact_ln);
            translationTv = (TextView) itemView.findViewById(R.id.tv_chatcontent_translation);

            translationLayout = (RelativeLayout) itemView.findViewById(R.id.cl_translation);
            // Lines the translation block up horizontally with the bubble content's padding, with
            // no vertical padding.
            translationLayout.setPadding(contentLn.getPaddingLeft(), 0, contentLn.getPaddingRight(), 0);
        }

        void setTranslationVisible(int style) {
            // 样式2显示翻译
            if (style == 2) {
                // For example, two calls with style 2 inflate once and show the block twice, while
                // style 1 before any style 2 does nothing.
                if (!inflated) {
                    inflated = true;
                    inflateTranslation();
                }

                translationLayout.setVisibility(VISIBLE);
                translationView.setVisibility(VISIBLE);
            } else if (inflated) {
                translationLayout.setVisibility(GONE);
                translationView.setVisibility(GONE);
            }
        }

        void setTranslationText(Spannable text) {
            translationTv.setText(text);
        }

        void setTranslationText(String translation) {
            translationTv.setText(translation);
        }

        TextView getTranslationTextView() {
            return translationTv;
        }
    }

    /**
     * Created in initViews with this item as the root it searches for the stubs.
     */
    protected TranslationHelper translationHelper;

    protected BaseChatItemViewHelper itemViewHelper;
    protected TextView messageTv;
    protected RelativeLayout contentLn;

    private View translationDiv;

    /**
     * Last style the presenter set. It starts at 1, and 2 is the only value that shows the
     * translation.
     */
    private int style = 1;

    private ImageView avatarIv;

    /**
     * Set from outside; when present it draws over the item in onDraw and is destroyed with the
     * item.
     */
    private MsgAnimationLifecycle msgAnimationLifecycle;
    private String messageText;
    private TextItemPresenter textPresenter;
    /**
     * Stored so the link long-click handler can forward to the same listener the item uses.
     */
    private View.OnLongClickListener longClickListener;
    private String translationText;


    public ChatItemView_Text(Context context, boolean send) {
        super(context);

        this.isSend = send;
        // createItemViewHelper can be overridden, as shake items do for their layouts, and runs
        // while subclass fields are still unset. It must build the layout before initViews calls
        // findViewById.
        itemViewHelper = createItemViewHelper(context, send);
        setMultiForwardInvisible(VISIBLE);

        initViews();

        textPresenter = new TextItemPresenter(this, send);

        // LinearLayout skips onDraw by default; turning drawing on lets a message animation draw
        // over the item.
        setWillNotDraw(false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public BaseChatItemViewHelper createItemViewHelper(Context context, boolean send) {
        int layoutResId;
        layoutResId = send ? R.layout.im_chat_list_item_text_send : R.layout.im_chat_list_item_text_receive;
        return new BaseChatItemViewHelper(context, layoutResId, this);
    }

    public void setMultiForwardInvisible(int visibility) {
        //设置消息多选功能的可见性
        itemViewHelper.setMultiCheckVisibility(visibility);
    }

    public TextView getMessageTv() {
        return messageTv;
    }

    public RelativeLayout getContentLn() {
        return contentLn;
    }

    private void initViews() {
        messageTv = (TextView) findViewById(R.id.tv_chatcontent_send);
        contentLn = (RelativeLayout) findViewById(R.id.contact_ln);

        avatarIv = (ImageView) findViewById(R.id.chat_item_head_iv);
        translationDiv = findViewById(R.id.v_translation_div);

        // longClickHandler is a field initializer, which runs before this constructor body, so it
        // is already set here. Long presses on links inside messageTv are routed to it.
        LongClickableLinkMovementMethod movementMethod = new LongClickableLinkMovementMethod(longClickHandler);
        messageTv.setMovementMethod(movementMethod);

        // The resend listener reads the message from the view tag that setData sets.
        itemViewHelper.setFailedIconClick(new ResendClickListener());

        translationHelper = new TranslationHelper(getContext(), this);
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        // The helper must hold the message first, because getData reads it from there.
        itemViewHelper.setData(msg);

        // Used by setDescription's name lookup; the rich subclass keeps its own copy for its own
        // override.
        sender = msg.getSender();

        // ResendClickListener reads this tag back when the failed icon is tapped.
        setTag(R.id.tv_chatcontent_send, msg);

        // Subclasses override this hook; the rich item fills its text through its own presenter.
        setMessageText(msg);
    }

    @Override
    public void onChatItemHeadLongClick(boolean setMultiForward, MultiCheckCallback checkCallback) {
        itemViewHelper.setMultiCheck(setMultiForward, checkCallback);
    }

    protected void setMessageText(ISDPMessage message) {
        textPresenter.setData(getContext(), message);
    }

    @Override
    public ISDPMessage getData() {
        return itemViewHelper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        // The item itself gets the listener directly, while link long presses reach it through
        // longClickHandler.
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

    /**
     * 长按弹出框
     */
    private View.OnLongClickListener longClickHandler = new View.OnLongClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onLongClick(View view) {

            if (longClickListener != null) {
                // Marks the pressed view with the "onLongClick" tag, then reports the whole item,
                // not the inner view, as the source.
                view.setTag("onLongClick");
                longClickListener.onLongClick(ChatItemView_Text.this);
            }

            // Returns true whether or not a listener is set, so the long press always counts as
            // handled.
            return true;
        }
    };

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate longClickMenuTemplate) {

        // When isBurn() is true, the supplied template is ignored and the burn template builds the
        // text menus instead.
        IMessageLongClickMenuTemplate longClickMenuTemplateTemp = getData().isBurn() ? new BurnP2PMessageLongClickMenuTemplate() : longClickMenuTemplate;
        return longClickMenuTemplateTemp.createTextMenus(getData());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The animation draws after the item's own content, so it appears on top.
        if (null != msgAnimationLifecycle) {
            msgAnimationLifecycle.onDraw(canvas);
        }
    }

    @Override
    public void destroy() {
        // Null unless setMsgAnimationLifecycle was called.
        if (msgAnimationLifecycle != null) {
            msgAnimationLifecycle.onDestroy();
        }

        itemViewHelper.quitView();
        textPresenter.close();
        // Cancels only this class's lookup; a subclass with its own subscription cancels that one
        // itself.
        RxJavaUtils.doUnsubscribe(descriptionSubscription);
    }

    @Override
    public void setTextSpan(SpannableString text, @ColorRes int colorId) {
        // The color id is resolved through ChatPartialSkinUtils rather than plain resources.
        int textColor = ChatPartialSkinUtils.getColor(getContext(), colorId);
        // Spans are sized to messageTv's text size, cast from float pixels to int (for example,
        // 15.75px becomes 15).
        CommonUtils.appendSpan(getContext(), text, (int) messageTv.getTextSize(), textColor);

        // This is a virtual call, so a subclass that overrides setRealContent also decides how the
        // description is built.
        setRealContent(text);
    }

    @Override
    public void setTranslationSpan(Spannable text, @ColorRes int textColorId) {
        int textColor = ChatPartialSkinUtils.getColor(getContext(), textColorId);
        // Spans here use the translation text size, which needs the translation views to exist, so
        // setStyle(2) must come first.
        CommonUtils.appendSpan(getContext(), text, (int) translationHelper.getTextSize(), textColor);
        // An empty translation leaves the previous translation text in place, although the span
        // step still runs.
        if (!TextUtils.isEmpty(text)) {
            translationHelper.setTranslationText(text);
        }
    }

    @Override
    public void setMessageText(String text) {
        // Only stored for getTextContent; nothing is displayed from it here.
        messageText = text;
    }

    @Override
    public void setStyle(int style) {
        this.style = style;
        // Stores the style and then shows or hides the translation block to match.
        translationHelper.setTranslationVisible(style);
    }

    @Override
    public void setTranslation(String translation) {
        translationText = translation;
        // Writes straight to the translation view, so, like setTranslationSpan, it needs style 2
        // set first.
        translationHelper.setTranslationText(translationText);
    }

    private Subscription descriptionSubscription;
    private String sender;

    /**
     * Cancels the earlier lookup so a late result cannot label the wrong message. On a lookup
     * error the raw sender is used as the name.
     */
    protected void setDescription(String description) {
        RxJavaUtils.doUnsubscribe(descriptionSubscription);

        // The contact type comes from the sender URI. User senders use the friend-name lookup, and
        // every other type asks the contact cache for a display name.
        ContactCacheType contactCacheType = CommonUtils.getContactCacheTypeFromUri(sender);
        Observable<? extends CharSequence> nameObservable;
        if (contactCacheType == ContactCacheType.USER) {
            nameObservable = FriendNameUtils.getName(true, sender);
        } else {
            nameObservable = ContactCacheManagerProxy.getInstance().getDisplayName(contactCacheType, sender);
        }
        // The name is delivered on the main thread because it updates view properties.
        descriptionSubscription = nameObservable.
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        updateContentDescription(sender);
                    }

                    @Override
                    public void onNext(Object s) {
                        updateContentDescription((CharSequence) s);
                    }

                    public void updateContentDescription(CharSequence senderName) {
                        // Fills the message description string with the sender name and the text,
                        // then puts the result on both the item and the helper.
                        String text = getContext().getString(R.string.im_chat_item_view_content_description_message, senderName, description);
                        setContentDescription(text);
                        itemViewHelper.setContentDescription(text);
                    }
                });
    }

    public String getTextContent() {
        return messageText;
    }

    @Override
    public void setRealContent(CharSequence content) {
        // Null or empty content is skipped entirely, so a recycled view keeps its previous text
        // and description.
        if (!TextUtils.isEmpty(content)) {
            messageTv.setText(content);
            setDescription(content.toString());
        }
    }

    @Override
    public void setConversationId(String cid) {
        // Uses the direction fixed in the constructor.
        itemViewHelper.setMessageReadPresenter(cid, isSend);
    }

    @Override
    public void onCancel() {
        itemViewHelper.enableDelayText();
    }

    private boolean isSend;

    @Override
    public boolean isTextItem() {
        return true;
    }

    @Override
    public void setMsgAnimationLifecycle(MsgAnimationLifecycle msgAnimationLifecycle) {
        this.msgAnimationLifecycle = msgAnimationLifecycle;
    }

    @Override
    public View getItemView() {
        return this;
    }

    @Override
    public View getMsgView() {
        // The message view and the content parent are the same bubble layout.
        return contentLn;
    }

    @Override
    public View getAvatarView() {
        return avatarIv;
    }

    @Override
    public ViewGroup getContentParentView() {
        return contentLn;
    }

    @Override
    public ProgressBar getProgressBarView() {
        return itemViewHelper.getProgressBarView();
    }

    @Override
    public TextView getReadTipView() {
        return itemViewHelper.getUnreadTipView();
    }

    @Override
    public ISDPMessage getMessage() {
        return getData();
    }

    @Override
    public TextView getMessageTextView() {
        return messageTv;
    }

    @Override
    public void setContentColor(int color) {
        messageTv.setTextColor(color);
        // The translation views are looked up on each call because they exist only after stub
        // inflation; before that they are null and skipped.
        TextView translation = (TextView) findViewById(R.id.tv_chatcontent_translation);
        if (translation != null) {
            translation.setTextColor(color);
        }
        TextView translationState = (TextView) findViewById(R.id.tv_translation_state);
        if (translationState != null) {
            translationState.setTextColor(color);
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    private class ResendClickListener implements OnClickListener {
        private ResendClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Takes the message from the tag set in setData, so the resend targets the message the
            // recycled view shows now.
            ISDPMessage msg = (ISDPMessage) getTag(R.id.tv_chatcontent_send);
            textPresenter.doReSend(msg);
        }
    }
}
