package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * A conversation list row that folds several conversations (helpers, enterprise or subscribed
 * accounts) into one: it shows the last message of the latest one (mLastConversation) and the
 * unread messages of all the folded ones (mFoldedConversationIds). Subclasses give its name, avatar,
 * place in the list and what a click opens.
 */
public abstract class FoldedRecentConversation implements IRecentConversation {
    protected IConversation mLastConversation;
    protected final List<String> mFoldedConversationIds;

    public FoldedRecentConversation() {
        this(null, new ArrayList<String>());
    }

    public FoldedRecentConversation(IConversation lastConversation, List<String> foldedConversationIds) {
        mLastConversation = lastConversation;
        mFoldedConversationIds = foldedConversationIds == null ? new ArrayList<String>() : foldedConversationIds;
    }

    @Override
    public String getConversationId() {
        return mLastConversation == null ? "" : mLastConversation.getConversationId();
    }

    @NonNull
    @Override
    public String getContactId() {
        return mLastConversation == null ? "" : mLastConversation.getChatterURI();
    }

    @Override
    public IConversation getConversation() {
        return mLastConversation;
    }

    @NonNull
    @Override
    public Observable<ISDPMessage> getLatestMsg() {
        return mLastConversation == null ? Observable.<ISDPMessage>just(null) : mLastConversation.getLatestMsg();
    }

    private int countUnread() {
        int unread = 0;
        for (String conversationId : mFoldedConversationIds) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                unread += conversation.getUnreadMessageAmount();
            }
        }
        return unread;
    }

    @NonNull
    @Override
    public Observable<Integer> getUnreadCount() {
        if (mFoldedConversationIds.isEmpty()) {
            // No ids given: the folded conversations are those the subclass picks.
            return getConversationsObservable().first().map(new rx.functions.Func1<List<IConversation>, Integer>() {
                @Override
                public Integer call(List<IConversation> conversations) {
                    int unread = 0;
                    if (conversations != null) {
                        for (IConversation conversation : conversations) {
                            if (conversation != null) {
                                unread += conversation.getUnreadMessageAmount();
                            }
                        }
                    }
                    return unread;
                }
            });
        }
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(countUnread());
                subscriber.onCompleted();
            }
        });
    }

    /** All conversations of the IM user (read when subscribed). */
    protected Observable<List<IConversation>> getAllConversationObservables() {
        return Observable.create(new Observable.OnSubscribe<List<IConversation>>() {
            @Override
            public void call(Subscriber<? super List<IConversation>> subscriber) {
                List<IConversation> all = _IMManager.instance.getAllConversations();
                subscriber.onNext(all == null ? new ArrayList<IConversation>() : all);
                subscriber.onCompleted();
            }
        });
    }

    /** The conversations folded into this row; all of them unless the subclass picks some. */
    protected Observable<List<IConversation>> getConversationsObservable() {
        return getAllConversationObservables();
    }

    @NonNull
    @Override
    public Observable<Boolean> getUnreadDot() {
        return Observable.just(false);
    }

    @Override
    public boolean hasUnreadCount() {
        return countUnread() > 0;
    }

    @Override
    public void setMessageReaded() {
        for (String conversationId : mFoldedConversationIds) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                conversation.setAllMessagesRead();
            }
        }
    }

    /** A folded row opens its own list, not a chat. */
    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return null;
    }

    @Override
    public Observable<CharSequence> getMsgContent(Context context, ISDPMessage message, int nameMaxLength) {
        return MessageUtils.getDisplayContentObservableByType(context, message)
                .map(new Func1<String, CharSequence>() {
                    @Override
                    public CharSequence call(String content) {
                        return content == null ? "" : content;
                    }
                });
    }

    @Override
    public Observable<HashMap<String, Object>> getLatestMsgInfo(final Context context, int maxLength) {
        return getLatestMsg().switchMap(new Func1<ISDPMessage, Observable<HashMap<String, Object>>>() {
            @Override
            public Observable<HashMap<String, Object>> call(final ISDPMessage message) {
                if (message == null) {
                    return Observable.just(new HashMap<String, Object>());
                }
                return Observable.combineLatest(MessageUtils.getTimeForMsg(message), getMsgContent(context, message, 0),
                        new Func2<CharSequence, CharSequence, HashMap<String, Object>>() {
                            @Override
                            public HashMap<String, Object> call(CharSequence time, CharSequence content) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put(BaseRecentConversation.KEY_MSG, message);
                                map.put(BaseRecentConversation.KEY_TIME, time);
                                map.put(BaseRecentConversation.KEY_CONTENT, content);
                                return map;
                            }
                        });
            }
        });
    }

    @Override
    public Observable<HashMap<String, Object>> getDraft(Context context, int msgMaxLength) {
        return Observable.just(new HashMap<String, Object>());
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int maxLength) {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> getUnDisturb() {
        return Observable.just(false);
    }

    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        return Observable.empty();
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int compareTo(@NonNull IRecentConversation another) {
        long mine = getSortValue();
        long other = another.getSortValue();
        return mine > other ? -1 : (mine == other ? 0 : 1);
    }
}
