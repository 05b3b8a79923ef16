/*
 * Represents a one-to-one chat with a person in the recent list, with the name, avatar and tap
 * resolved as a person keyed by mContactId, and chats opening in ChatFragment_P2P. It also works
 * out a read flag for the last message. That flag combines three streams: the read-receipt message
 * id (a current snapshot merged with later updates), the unread count, and the latest message's id
 * (or -1 when the message is excluded). The combined result is debounced by 300 ms.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.bean.ChatConfigType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * 普通人的会话
 */
public class PersonRecentConversation extends BaseRecentConversation {


    public PersonRecentConversation(@NonNull IConversation iConversation, @NonNull String conversationId) {
        super(iConversation, conversationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ChatConfigType getChatConfigType() {
        return ChatConfigType.person;
    }


    @NonNull
    @Override
    public Observable<CharSequence> getRealName(Context context, boolean fitAlias) {
        // The fitAlias flag is handed to FriendNameUtils, which chooses between the alias and the
        // plain name.
        return FriendNameUtils.getName(fitAlias, mContactId);
    }

    @Override
    public void showRealAvatar(ImageView imageView) {
        // Uses the shorter displayAvatar overload with the PERSON entity type, unlike the agent
        // conversations, which pass a size.
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, mContactId, imageView, true);

    }

    @Override
    public void clickAvatar(View view) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, mContactId, view.getContext());
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_P2P.class;
    }


    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int fitAlias) {

        // The wrapped conversation must be an IConversation_P2P; any other type makes this cast
        // throw ClassCastException.
        return lastMessageIsRead((IConversation_P2P) getConversation(), getLatestMsgInfo(context, fitAlias));
    }

    @NonNull
    public Observable<Boolean> lastMessageIsRead(final IConversation_P2P conversation, Observable<HashMap<String, Object>> lastMsgInfoObs) {

        // combineLatest emits nothing until all three sources have emitted at least once, then
        // re-evaluates whenever any one of them changes.
        return Observable.combineLatest(
                getReceiptInfo(conversation)
                ,
                getUnreadCount()
                ,
                lastMsgInfoObs.filter(new Func1<HashMap<String, Object>, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(HashMap<String, Object> stringObjectHashMap) {
                        // An empty info map has no message, so it is dropped, and the third source
                        // waits for a non-empty map.
                        return !stringObjectHashMap.isEmpty();
                    }
                }).switchMap(new Func1<HashMap<String, Object>, Observable<Long>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Long> call(HashMap<String, Object> stringObjectHashMap) {

                        ISDPMessage sdpMessage = (ISDPMessage) stringObjectHashMap.get(
                                "msg");

                        // Each later check is short-circuited once filter is true, so a null
                        // message never reaches isUnEnableReadMessage or getMsgId.
                        boolean filter =
                                sdpMessage == null;
                        String chatTo = conversation.getChatterURI();
                        filter = filter || MessageUtils.isUnEnableReadMessage(sdpMessage);
                        filter = filter ||
                                chatTo.equals("281474976720003")
                                ||
                                chatTo.equals(MessageUtils.getCurrentUri());
                        // Message ids above this fixed ceiling are excluded as well.
                        filter=filter||sdpMessage.getMsgId()>3074457345618258602L;

                        // -1 stands for an excluded message, and the combiner below always turns
                        // it into false.
                        return filter ? Observable.just(-1l) : Observable.just(sdpMessage.getMsgId());
                    }
                }),

                /**
                 * 负责判断最后一条消息是否已读
                 */
                new Func3<Long
                        , Integer
                        , Long
                        , Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(Long receiptInfo, Integer integer, Long msgId) {
                        // Any unread message gives false. Otherwise, with no receipt (0), any real
                        // message id gives true. With a receipt, true needs the message id to be
                        // above it. For example, receipt 100 with message 120 gives true, message
                        // 90 gives false, and -1 gives false.
                        if (integer > 0) {
                            return false;
                        } else {
                            if (receiptInfo == 0) {
                                return msgId > 0 ? true : false;
                            } else {
                                return receiptInfo > 0 && msgId > 0 && msgId > receiptInfo ? true : false;
                            }
                        }


                    }
                }).debounce(300, TimeUnit.MILLISECONDS);

    }

    private Observable<Long> getReceiptInfo(final IConversation_P2P conversation) {
        Observable<Long> receiptObs = conversation.getReceiptObservable()
                .switchMap(new Func1<IConversationExt_Receipt, Observable<Long>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Long> call(IConversationExt_Receipt iConversationExt_receipt) {
                        // Each receipt update becomes just its message id.
                        return Observable.just(iConversationExt_receipt.getMsgId());
                    }
                })
                ;

        return
                receiptObs
                        .mergeWith(Observable.create(new Observable.OnSubscribe<Long>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Subscriber<? super Long> subscriber) {
                                IConversationExt_Receipt receipt = conversation.getExtraInfo(IConversationExt_Receipt.class);
                                subscriber.onNext(receipt == null ? 0 : receipt.getMsgId());
                                subscriber.onCompleted();
                            }
                        }));
    }

    @Override
    public int getItemType() {
        // The fixed item type 1 is returned for every person conversation.
        return 1;
    }

}
