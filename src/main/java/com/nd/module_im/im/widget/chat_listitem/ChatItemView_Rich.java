/*
 * Renders a chat message that mixes text with inline images, reusing the text item's layout and
 * adding extra line spacing. When the base setData calls setMessageText, RichItemPresenter fills
 * the main text and the translation for the message, and MultiLanguageItemPresenter swaps raw text
 * through setMessage. Inline drawables send their redraw and frame callbacks to this view, which
 * passes them on to messageTv. Each non-empty setRealContent starts a sender-name lookup whose
 * result becomes the accessibility description. Calling destroy cancels that lookup along with the
 * base item's work.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.RichItemPresenter;
import com.nd.module_im.plugin.context.IRichItemContext;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 消息列表图文混排的消息Item。
 *
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Rich extends ChatItemView_Text implements MultiLanguageItemPresenter.View, RichItemPresenter.View, IRichItemContext {
    /**
     * Both are created after super() returns, and the base constructor calls none of the overrides
     * that use them.
     */
    private RichItemPresenter richPresenter;
    private MultiLanguageItemPresenter multiLanguagePresenter;

    public ChatItemView_Rich(Context context, boolean send) {
        super(context, send);

        // The base constructor has already found messageTv, so the spacing can be applied here.
        initViews();

        richPresenter = new RichItemPresenter(getContext(), this, send);
        multiLanguagePresenter = new MultiLanguageItemPresenter(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        //为图文混排的多行文字添加行间距
        int lineSpaceExtra = DisplayUtil.dip2px(getContext(), 5);
        // The 5dp converted to pixels is added to each line with a multiplier of 1, so line height
        // grows by a fixed amount whatever the font size.
        messageTv.setLineSpacing(lineSpaceExtra, 1);
    }

    @Override
    protected void setMessageText(ISDPMessage message) {
        // This class keeps its own sender, separate from the base class's private field, because
        // the overridden setDescription below reads this one; it is set first so any lookup uses
        // the current message's sender.
        this.sender = message.getSender();

        richPresenter.setText(message);
        richPresenter.setTranslation(message);
    }

    @Override
    public TextView getTextView() {
        return messageTv;
    }

    @Override
    public TextView getTranslationView() {
        return translationHelper.getTranslationTextView();
    }

    @Override
    public void setMessage(Spanned text) {
        // Hands the current message and the new text to the multi-language presenter instead of
        // writing messageTv directly.
        multiLanguagePresenter.replaceRawMessage(getData(), text);
    }

    @Override
    public void setTextLinkColor(Spanned text, @ColorInt int linkColor) {
        // The cast requires a Spannable such as a SpannableString; any other Spanned throws
        // ClassCastException. Spans are sized to messageTv's text size, truncated to whole pixels.
        CommonUtils.appendSpan(getContext(), (Spannable) text, (int) messageTv.getTextSize(), linkColor);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Inline image frames repaint only messageTv, and nothing is repainted while it is
        // invisible or gone.
        if (messageTv.getVisibility() == VISIBLE) {
            messageTv.invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Frame runnables of animated inline drawables run through messageTv's message queue.
        messageTv.postDelayed(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        // Drops a pending frame runnable that scheduleDrawable queued.
        messageTv.removeCallbacks(what);
    }

    @Override
    public CharSequence getMessageText() {
        return messageTv.getText();
    }

    @Override
    public void setRealContent(CharSequence text) {
        // Null or empty text is ignored, so the previous text and description stay.
        if (!TextUtils.isEmpty(text)) {
            messageTv.setText(text);
            // This dispatches to this class's setDescription, which uses the rich description
            // string.
            setDescription(text.toString());
        }
    }

    private Subscription descriptionSubscription2;
    private String sender;

    @Override
    protected void setDescription(String description) {
        // Cancels any earlier lookup so a late name for an old message cannot overwrite the
        // description.
        RxJavaUtils.doUnsubscribe(descriptionSubscription2);

        ContactCacheType contactCacheType = CommonUtils.getContactCacheTypeFromUri(sender);
        Observable<? extends CharSequence> nameObservable;
        // User senders go through the friend-name lookup; every other contact type asks the
        // contact cache for a display name.
        if (contactCacheType == ContactCacheType.USER) {
            nameObservable = FriendNameUtils.getName(true, sender);
        } else {
            nameObservable = ContactCacheManagerProxy.getInstance().getDisplayName(contactCacheType, sender);
        }
        descriptionSubscription2 = nameObservable.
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
                        // On failure the raw sender string stands in for the name.
                        updateContentDescription(sender);
                    }

                    @Override
                    public void onNext(Object s) {
                        updateContentDescription((CharSequence) s);
                    }

                    public void updateContentDescription(CharSequence senderName) {
                        // Formats the name and text with the rich-item string and puts the result
                        // on both this view and the helper.
                        String text = getContext().getString(R.string.im_chat_item_view_content_description_rich, senderName, description);
                        setContentDescription(text);
                        itemViewHelper.setContentDescription(text);
                    }
                });
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate longClickMenuTemplate) {

        return longClickMenuTemplate.createRichMenus(getData());
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy only cancels the base class subscription, so the rich item's own
        // subscription is cancelled here.
        RxJavaUtils.doUnsubscribe(descriptionSubscription2);
    }
}
