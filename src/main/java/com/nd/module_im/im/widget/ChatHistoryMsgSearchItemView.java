/*
 * Row view for one chat-history search result: bind fills the avatar, sender name, time and
 * keyword-highlighted content for a message. The avatar, content and name arrive through three Rx
 * subscriptions, each kept in a field. Each is unsubscribed before bind replaces it, so a result
 * from the earlier message cannot land on the row. Clicking the avatar resolves the sender's
 * entity and passes it to the avatar manager. recycle cancels the three subscriptions and nulls
 * the message and child views, so bind must not be called on the row afterwards.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 聊天记录搜索条目 View
 */
public class ChatHistoryMsgSearchItemView extends RelativeLayout {
    /**
     * Null before the first bind and after recycle; avatar clicks do nothing while it is null.
     */
    private ISDPMessage message;

    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;

    /**
     * The content and name subscriptions set their own field back to null on completion or error;
     * the avatar subscription stays set.
     */
    private Subscription senderSubscription;
    private Subscription contentSubscription;
    private Subscription avatarSubscription;

    public ChatHistoryMsgSearchItemView(Context context) {
        super(context);
        // Must run after initViews, because bindListeners uses avatarView.
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_history_msg_search_item_view, this, true);

        avatarView = (ImageView) this.findViewById(R.id.iv_avatar);
        nameView = (TextView) this.findViewById(R.id.tv_name);
        timeView = (TextView) this.findViewById(R.id.tv_time);
        contentView = (TextView) this.findViewById(R.id.tv_content);
    }

    private void bindListeners() {
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null) {
                    final String clickedSender = message.getSender();
                    // This per-click lookup is not stored in a field, so neither bind nor recycle
                    // cancels it.
                    MessageEntity.getMessageEntityOb(clickedSender, true)
                            .subscribe(new Subscriber<MessageEntity>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors are only printed; the click then has no effect.
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(MessageEntity entity) {
                                    onEntityClicked(entity);
                                }

                                // Uses the sender captured at click time, so a rebind or recycle
                                // between click and result does not change it.
                                public void onEntityClicked(MessageEntity entity) {
                                    AvatarManger.instance.clickAvatar(entity, clickedSender, getContext());
                                }
                            });
                }
            }
        });
    }

    public void bind(ISDPMessage message, String keyword) {
        // A null message is ignored, and the row keeps whatever it showed before.
        if (null == message)
            return;

        this.message = message;

        // Cancelling the previous avatar lookup keeps an older sender's avatar from landing on
        // this row.
        if (avatarSubscription != null) {
            avatarSubscription.unsubscribe();
        }
        avatarSubscription = MessageEntity.getMessageEntityOb(this.message.getSender(), true).subscribe(new Subscriber<MessageEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(MessageEntity messageEntity) {
                onEntityLoaded(messageEntity);
            }

            public void onEntityLoaded(MessageEntity entity) {
                // Reads the current message field when the result arrives; this matches the bound
                // message because bind cancels older lookups.
                AvatarManger.instance.displayAvatar(entity, ChatHistoryMsgSearchItemView.this.message.getSender(), avatarView, true);
            }
        });

        // The high 32 bits are treated as seconds and multiplied by 1000 for milliseconds; a high
        // part of 100 becomes 100000.
        String strTime = TimeUtils.getVTLastTime((this.message.getTime() >> 32) * 1000, true);
        this.timeView.setText(strTime);

        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }

        Observable<String> observable;
        // Text messages show their raw text; every other type goes through the type-specific
        // display observable.
        if (message instanceof ITextMessage) {
            observable = Observable.just(((ITextMessage) this.message).getText());
        } else {
            observable = MessageUtils.getDisplayContentObservableByType(getContext(), this.message);
        }
        contentSubscription = observable.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                contentSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                contentSubscription = null;
            }

            @Override
            public void onNext(String content) {
                onContentLoaded(content);
            }

            public void onContentLoaded(String content) {
                //统一换行符，把\r替换为\n
                if (content == null) {
                    content = "";
                }
                // Only '\r' is replaced, so "a\r\nb" becomes "a\n\nb".
                content = content.replace('\r', '\n');
                // Highlighting runs on the plain text first; emotion decoding then runs on the
                // highlighted result, with emoticons sized to the content text size in both
                // dimensions.
                CharSequence highlightContent = IMStringUtils.getHighlightSpannedContent(
                        ContextCompat.getColor(getContext(), R.color.im_chat_history_msg_search_hightlight_text), content, keyword);
                CharSequence reLightContent = EmotionManager.getInstance().decode(highlightContent,
                        (int) contentView.getTextSize(), (int) contentView.getTextSize());
                contentView.setText(reLightContent);
            }
        });

        if (senderSubscription != null) {
            senderSubscription.unsubscribe();
        }
        final String sender = this.message.getSender();
        // The cache type taken from the sender URI decides which contact cache supplies the
        // display name.
        ContactCacheType contactCacheType = CommonUtils.getContactCacheTypeFromUri(sender);
        senderSubscription = ContactCacheManagerProxy.getInstance().getDisplayName(contactCacheType, sender)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                        senderSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        senderSubscription = null;
                    }

                    @Override
                    public void onNext(CharSequence name) {
                        onNameLoaded(name);
                    }

                    public void onNameLoaded(CharSequence name) {
                        // A null or empty name falls back to the raw sender string.
                        String nameText = !TextUtils.isEmpty(name) ? name.toString() : sender;
                        nameView.setText(nameText);
                    }
                });
    }

    /**
     * Unsubscribing first stops the tracked callbacks before the view fields they use are set to
     * null.
     */
    public void recycle() {
        if (senderSubscription != null) {
            senderSubscription.unsubscribe();
        }
        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }
        if (avatarSubscription != null) {
            avatarSubscription.unsubscribe();
        }

        this.message = null;
        this.avatarView = null;
        this.nameView = null;
        this.timeView = null;
        this.contentView = null;
    }
}
