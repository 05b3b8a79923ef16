package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.bean.ChatConfigType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.ChatConfigHelper;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.viewmodel.topLevel.EndTimeValue;
import com.nd.module_im.im.viewmodel.topLevel.ISortValue;
import com.nd.module_im.im.viewmodel.topLevel.MsgTimeValue;
import com.nd.module_im.im.viewmodel.topLevel.TopTimeValue;
import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Del;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Up;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * A conversation list row of one IM conversation. Subclasses give the contact's name, avatar and
 * chat screen; this class gives the last message with its time, the draft, the unread count, the
 * place in the list (largest of the sort rules in mITopValueList), opening the chat on a click and
 * the delete menu on a long click.
 */
public abstract class BaseRecentConversation implements IRecentConversation {
    public static final String KEY_MSG = "msg";
    public static final String KEY_TIME = "time";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_DRAFT = "draft";

    protected final IConversation mConversation;
    protected final String mContactId;
    protected final List<ISortValue> mITopValueList = new ArrayList<ISortValue>();
    private long mSortValue = -1;

    public BaseRecentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        mConversation = conversation;
        mContactId = contactId;
        mITopValueList.add(new TopTimeValue());
        mITopValueList.add(new EndTimeValue());
        mITopValueList.add(new MsgTimeValue());
    }

    /**
     * The contact's name; with useCache false only a name fetched again is given. Rows that make
     * their name otherwise (helpers, file assistant) keep the contact id here.
     */
    @NonNull
    public Observable<CharSequence> getRealName(Context context, boolean useCache) {
        return Observable.<CharSequence>just(mContactId);
    }

    public abstract void showRealAvatar(ImageView imageView);

    public ChatConfigType getChatConfigType() {
        return mConversation instanceof IConversation_GRP ? ChatConfigType.group : ChatConfigType.person;
    }

    @Override
    public String getConversationId() {
        return mConversation.getConversationId();
    }

    @NonNull
    @Override
    public String getContactId() {
        return mContactId;
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @NonNull
    @Override
    public Observable<ISDPMessage> getLatestMsg() {
        return mConversation.getLatestMsg();
    }

    @NonNull
    @Override
    public Observable<Integer> getUnreadCount() {
        return mConversation.getUnreadCountObservable();
    }

    /** A dot instead of a count, for the kinds of chat the configuration names. */
    @NonNull
    @Override
    public Observable<Boolean> getUnreadDot() {
        final boolean inPoint = ChatConfigHelper.getInstance().isUnreadInPoint(getChatConfigType());
        return getUnreadCount().map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer count) {
                return inPoint && count != null && count > 0;
            }
        });
    }

    @Override
    public boolean hasUnreadCount() {
        return mConversation.getUnreadMessageAmount() > 0;
    }

    @Override
    public void setMessageReaded() {
        mConversation.setAllMessagesRead();
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int nameMaxLength) {
        return getRealName(context, true);
    }

    @Override
    public void showAvatar(ImageView avatarView) {
        showRealAvatar(avatarView);
    }

    @Override
    public Observable<Long> getUpTime() {
        return Observable.just(getTopTime());
    }

    public long getTopTime() {
        return ConversationUtils.getTopTime(mConversation);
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

    /** The last message, its time and its text, under KEY_MSG, KEY_TIME and KEY_CONTENT. */
    protected Observable<HashMap<String, Object>> combineTimeAndContent(final Context context, final ISDPMessage message,
                                                                        int unreadCount) {
        return Observable.combineLatest(MessageUtils.getTimeForMsg(message), getMsgContent(context, message, 0),
                new Func2<CharSequence, CharSequence, HashMap<String, Object>>() {
                    @Override
                    public HashMap<String, Object> call(CharSequence time, CharSequence content) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put(KEY_MSG, message);
                        map.put(KEY_TIME, time);
                        map.put(KEY_CONTENT, content);
                        // a group text that mentions the user and is not read yet: the tip before the text
                        if (ConversationUtils.isConversationWithAtExtInfo(mConversation.getConversationId())) {
                            map.put(KEY_CONTENT, atTip(context).append(content));
                        }
                        return map;
                    }
                });
    }

    /** The tip "[有人@你]" and an ideographic space, only the tip coloured: it goes before the text of a group row. */
    static SpannableStringBuilder atTip(Context context) {
        String atTip = "[" + context.getString(R.string.im_chat_at_msg_tip_many) + "]\u3000";
        SpannableStringBuilder tip = new SpannableStringBuilder(atTip);
        tip.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_chat_someone_at_you)), 0, atTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tip;
    }

    /** Whether the read state of the last message is shown for this conversation. */
    protected Observable<Boolean> needHandleMessageState() {
        return Observable.just(true);
    }

    /** Empty map while the conversation has no message. */
    @Override
    public Observable<HashMap<String, Object>> getLatestMsgInfo(final Context context, int maxLength) {
        return getLatestMsg().switchMap(new Func1<ISDPMessage, Observable<HashMap<String, Object>>>() {
            @Override
            public Observable<HashMap<String, Object>> call(ISDPMessage message) {
                if (message == null) {
                    return Observable.just(new HashMap<String, Object>());
                }
                return combineTimeAndContent(context, message, mConversation.getUnreadMessageAmount());
            }
        });
    }

    /** The draft under KEY_DRAFT; an empty map when there is none. */
    @Override
    public Observable<HashMap<String, Object>> getDraft(Context context, int unreadCount) {
        return Observable.create(new Observable.OnSubscribe<HashMap<String, Object>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, Object>> subscriber) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                String draft = ConversationUtils.getDraft(mConversation);
                if (!TextUtils.isEmpty(draft)) {
                    map.put(KEY_DRAFT, draft);
                }
                subscriber.onNext(map);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int maxLength) {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> getUnDisturb() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(ConversationUtils.isNoDisturb(getConversationId()));
                subscriber.onCompleted();
            }
        });
    }

    /** No big title above the row. */
    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        return Observable.empty();
    }

    @Override
    public void delete() {
        _IMManager.instance.removeConversation(getConversationId());
    }

    @Override
    public void updateSortValue(long sortValue) {
        mSortValue = sortValue;
    }

    /** The value set by updateSortValue, else the largest value of the sort rules. */
    @Override
    public long getSortValue() {
        if (mSortValue >= 0) {
            return mSortValue;
        }
        long value = 0;
        for (ISortValue sortValue : mITopValueList) {
            value = Math.max(value, sortValue.getValue(mConversation));
        }
        return value;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = ActivityUtil.getChatIntent(context, mContactId, getConversationId(), null, getChatClass());
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        List<IRecentConversationLongClickMenu> menus = new ArrayList<IRecentConversationLongClickMenu>();
        if (ChatConfigHelper.getInstance().isTopEnable(getChatConfigType())) {
            menus.add(new RecentConversationMenu_Up(this));
        }
        menus.add(new RecentConversationMenu_Del(this));
        RecentConversationLongClickMenu.show(v.getContext(), menus);
        return true;
    }

    /** Larger sort values first. */
    @Override
    public int compareTo(@NonNull IRecentConversation another) {
        long mine = getSortValue();
        long other = another.getSortValue();
        return mine > other ? -1 : (mine == other ? 0 : 1);
    }

    /**
     * Adds "put on top"/"cancel top" for a row the user puts on top by hand (an
     * {@link com.nd.android.im.extend.im.recent_contact.IManualTopRecvItem}); the list screen redraws
     * when it is an {@link IRecvListProvider}.
     */
    protected void appendMoveTopUpItem(java.util.ArrayList<com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu> menus,
                                       Context context) {
        if (!(this instanceof com.nd.android.im.extend.im.recent_contact.IManualTopRecvItem)) {
            return;
        }
        android.app.Activity activity = com.nd.sdp.android.common.res.StyleUtils.contextWrapperToActivity(context);
        com.nd.module_im.im.util.RetopHelper.appendMoveTopUp(menus,
                (com.nd.android.im.extend.im.recent_contact.IManualTopRecvItem) this, this,
                activity instanceof IRecvListProvider ? (IRecvListProvider) activity : null);
    }

    /** Whether the long-click menu offers pinning the conversation (yes unless the row says otherwise). */
    protected boolean isNeedUpLongMenuItem() {
        return true;
    }
}
