/*
 * A chat-list row for a text message with a blink effect header: it shows the send time, plays the
 * text effect in an EffectDisplayView, and builds an accessibility description from the sender's
 * resolved name and the message text. When the hosting activity implements IEffectTextHost, taps
 * toggle the preview through the host, the end of an effect clears it, and the host's stream of
 * messages to play decides whether this row starts or stops. isEffectPlaying gates startEffect and
 * stopEffect so each acts only on a real state change. Long presses on the effect view go to the
 * listener from setLongClickListener, and a tap on the failed-send icon sends the message again.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper_EffectText;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.EffectDisplayView;
import com.nd.texteffect.base.IEffectListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 动效文字聊天消息
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_EffectText extends LinearLayout implements
        ConversationIdItemView,
        ChatListItemView,
        ChatItemHeadLongClickCallback,
        ChatItemAction {


    private EffectDisplayView effectView;
    private BaseChatItemViewHelper_EffectText helper;
    private TextView timeView;
    private Subscription senderSubscription;
    /**
     * Tracks whether effectView is playing; setData resets it for each message with a blink
     * header, and the tap handler uses it to choose between clear and update.
     */
    private boolean isEffectPlaying = false;
    private boolean isSend;

    @Override
    public void onCancel() {
        helper.enableDelayText();
    }

    /**
     * Handler for the failed-send icon, which sends the row's current message again through
     * sendMessage.
     */
    private class FailedIconClickListener implements View.OnClickListener {

        private FailedIconClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            sendMessage(getData());
        }
    }

    private String senderName;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     * @param isSend  是否是发送消息
     */
    public ChatItemView_EffectText(Context context, boolean isSend) {
        super(context);

        this.isSend = isSend;

        // The helper is built with the layout id and this view before initViews, whose
        // findViewById calls depend on that layout supplying these ids.
        helper = createHelper(context, isSend);
        // Despite the method name, View.VISIBLE is passed, so the multi-check control is shown
        // from construction.
        setMultiForwardInvisible(View.VISIBLE);

        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        timeView = (TextView) findViewById(R.id.chat_item_time_tv);
        effectView = (EffectDisplayView) findViewById(R.id.edv_effect_text);

        // Attaches the failed-send listener through the helper.
        helper.setFailedIconClick(new FailedIconClickListener());
        effectView.setOnLongClickListener(new OnLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                // This forwards to the listener stored by setLongClickListener. Returning true
                // consumes the long press, so no click follows it.
                longClickListener.onLongClick(v);
                return true;
            }
        });
    }

    @NonNull
    public BaseChatItemViewHelper_EffectText createHelper(Context context, boolean isSend) {
        int resourceId;
        // true selects the outgoing layout, false the incoming one.
        if (isSend) {
            resourceId = R.layout.im_chat_list_item_effect_text_send;
        } else {
            resourceId = R.layout.im_chat_list_item_effect_text_receive;
        }

        BaseChatItemViewHelper_EffectText helper = new BaseChatItemViewHelper_EffectText(context, resourceId, this);

        return helper;
    }


    public void setMultiForwardInvisible(int invisible) {
        helper.setMultiCheckVisibility(invisible);
    }

    /**
     * 设置需要显示的信息文字
     *
     * @param msg 消息
     */
    @Override
    public void setData(@NonNull final ISDPMessage msg) {
        helper.setData(msg);

        // 显示时间
        long mSecond = (msg.getTime() >> 32) * 1000;
        // mSecond is the high 32 bits of msg.getTime() times 1000; for a time of (5 << 32) | 7 the
        // shift gives 5 and mSecond is 5000, and the low bits are dropped.
        String str = TimeUtils.getVTLastTime(mSecond, true);
        timeView.setText(str);

        // The name lookup delivers its result on the main thread through observeOn, so
        // updateDescription reads senderName as it is assigned below.
        setSender(msg.getSender());

        // Precondition: the message must implement ITextMessage, or this cast throws
        // ClassCastException.
        ITextMessage textMessage = (ITextMessage) msg;
        MessageHeader_Blink header = textMessage.getHeader(MessageHeader_Blink.class);
        // Without a blink header the effect view, autoplay, preview and host subscription are all
        // left untouched for this message.
        if (header != null) {
            effectView.setEffectView(header.getCode(), textMessage.getText());
            senderName = textMessage.getText();

            String attribute = msg.getExtraValue("KEY_EFFECT_TEXT_AUTO_PLAY");
            // The autoplay flag plays the effect once and is then rewritten to "NoPlay", so
            // binding the same message again shows it without replaying.
            isEffectPlaying = false;
            if ("AutoPlay".equals(attribute)) {
                startEffect();
                msg.addExtValue("KEY_EFFECT_TEXT_AUTO_PLAY", "NoPlay", false);
            }

            //效果文字预览
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
            // Final copy so the listeners below keep the message bound now.
            final ISDPMessage message = msg;
            if (activity instanceof com.nd.module_im.viewInterface.chat.effect.IEffectTextHost) {
                final com.nd.module_im.viewInterface.chat.effect.IEffectTextHost chatActivity = (com.nd.module_im.viewInterface.chat.effect.IEffectTextHost) activity;

                // throttleFirst passes only the first tap in each 300 ms window; a tap while
                // playing asks the host to clear the effect, otherwise it asks the host to show
                // this message.
                RxView.clicks(effectView)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Void aVoid) {
                                if (isEffectPlaying) {
                                    chatActivity.clearEffectText();
                                } else {
                                    chatActivity.updateEffectText(message);
                                }
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

                // When the animation ends, the host is told to clear its effect preview.
                effectView.setEffectListener(new IEffectListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void effectEnd() {
                        chatActivity.clearEffectText();
                    }
                });

                // Drops the host subscription from an earlier bind before subscribing again for
                // the new message.
                if (effectSubscription != null) {
                    effectSubscription.unsubscribe();
                }
                effectSubscription = chatActivity.getNeedEffectTextMessage()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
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

                            }

                            @Override
                            public void onNext(Object o) {
                                handleEffectMessage((ISDPMessage) o);
                            }

                            public void handleEffectMessage(ISDPMessage msg) {
                                // The host emits the message that should play; a match on local
                                // message id starts this row, while null or any other id stops it,
                                // so only one row plays at a time.
                                if (msg != null && message.getLocalMsgID().equals(msg.getLocalMsgID())) {
                                    startEffect();
                                } else {
                                    stopEffect();
                                }
                            }
                        });
            }

        }
    }

    /**
     * Subscription to the host's stream of messages to play; it is replaced on each bind that has
     * an effect host and cancelled in destroy.
     */
    Subscription effectSubscription;

    private void setSender(String sender) {

        // Cancels any earlier name lookup so a result for the previous sender cannot overwrite the
        // new description.
        RxJavaUtils.doUnsubscribe(senderSubscription);
        ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(sender);

        Observable<? extends CharSequence> displayNameObservable;

        // User ids are resolved through the friend-name lookup, and other contact types through
        // the contact cache by type.
        if (type == ContactCacheType.USER) {
            displayNameObservable = FriendNameUtils.getName(true, sender);
        } else {
            displayNameObservable = ContactCacheManagerProxy.getInstance().getDisplayName(type, sender);
        }
        senderSubscription = displayNameObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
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
                updateDescription(sender);
            }

            @Override
            public void onNext(Object o) {
                updateDescription((CharSequence) o);
            }

            public void updateDescription(CharSequence displayName) {
                // senderName holds the effect message text set in setData, not the sender's name.
                // The description therefore combines the resolved display name with the message
                // text. On a lookup error the raw sender is used as the name.
                String contentDescription = getContext().getString(R.string.im_chat_item_view_content_description_message, displayName, senderName);

                setContentDescription(contentDescription);
                // The same description is set on the row, through the helper, and on the effect
                // view, so each of these views reports the same text.
                helper.setContentDescription(contentDescription);
                effectView.setContentDescription(contentDescription);
            }
        });

    }

    private void startEffect() {
        // Playing starts only from the stopped state, so repeated triggers do not restart the
        // animation.
        if (!isEffectPlaying) {
            isEffectPlaying = true;
            effectView.startPlay();
        }
    }

    private void stopEffect() {
        if (isEffectPlaying) {
            effectView.stop();
            isEffectPlaying = false;
        }
    }

    /**
     * 获取当前控件对应的消息内容。
     *
     * @return 当前控件对应的消息类。
     */
    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    /**
     * 获取子类布局。 为了更方便的setOnLongClickListener
     *
     * @return 自己
     */
    @Override
    public View getView() {
        return this;
    }

    private View.OnLongClickListener longClickListener;

    /**
     * 设置长按监听事件。
     *
     * @param listener 监听器
     */
    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {

        // Only stored: the listener is not attached to this view, and the effect view's long-press
        // handler calls it.
        this.longClickListener = listener;

    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        helper.setChatItemHeadLongClick(chatItemHeadLongClick);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // Directory menus are not involved; effect text uses the plain text menu set.
        return template.createTextMenus(getData());
    }


    @Override
    public void destroy() {
        // Teardown releases the helper, cancels the name lookup, stops any running effect and ends
        // the host subscription.
        helper.quitView();
        RxJavaUtils.doUnsubscribe(senderSubscription);
        stopEffect();
        if (effectSubscription != null) {
            effectSubscription.unsubscribe();
        }
    }

    /**
     * 监听读取消息事件。
     *
     * @param conversationId 会话id
     */
    @Override
    public void setConversationId(String conversationId) {
        // isSend tells the helper which direction the read state applies to.
        helper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void onChatItemHeadLongClick(boolean enable, MultiCheckCallback callback) {
        helper.setMultiCheck(enable, callback);
    }

    /**
     * 真正发送消息
     *
     * @param msg 消息。
     */
    public void sendMessage(ISDPMessage msg) {
        // 获取当前会话ID
        String id = msg.getConversationId();

        // The conversation is looked up by the message's own conversation id; if none is found,
        // nothing is sent and no error is reported.
        IConversation conversation = _IMManager.instance.getConversation(id);
        if (conversation != null) {
            conversation.sendMessage(msg);
        }
    }
}
