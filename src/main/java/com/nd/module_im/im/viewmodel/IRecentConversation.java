package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.im.fragment.ChatFragment;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * One row of the conversation list: what it shows (name, avatar, last message, draft, unread
 * count), how it sorts (a larger sort value first) and what a click or long click on it does.
 */
public interface IRecentConversation extends View.OnClickListener, View.OnLongClickListener,
        Comparable<IRecentConversation> {
    String getConversationId();

    String getContactId();

    IConversation getConversation();

    Observable<ISDPMessage> getLatestMsg();

    Observable<Integer> getUnreadCount();

    Observable<Boolean> getUnreadDot();

    boolean hasUnreadCount();

    void setMessageReaded();

    Observable<CharSequence> getName(Context context, int nameMaxLength);

    void showAvatar(ImageView avaterView);

    void clickAvatar(View xView);

    Class<? extends ChatFragment> getChatClass();

    Observable<Long> getUpTime();

    Observable<CharSequence> getMsgContent(Context context, ISDPMessage message, int nameMaxLength);

    Observable<HashMap<String, Object>> getDraft(Context context, int msgMaxLength);

    Observable<HashMap<String, Object>> getLatestMsgInfo(Context context, int maxLength);

    Observable<Boolean> getLastMessageReadStatus(Context context, int maxLength);

    Observable<Boolean> getUnDisturb();

    Observable<Pair<String, String>> getBigTitle();

    void delete();

    void updateSortValue(long sortValue);

    long getSortValue();

    int getItemType();
}
