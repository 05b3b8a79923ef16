/*
 * One row of the recent conversation list, built around an SDK IConversation. Most shown values
 * (latest message, unread count and dot, name, draft, mute state, read state, title) are
 * Observables rather than plain values. Ids, avatar loading, clicks, deletion and the sort value
 * are plain calls.
 */
package com.nd.android.im.extend.im.recent_contact;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import java.util.HashMap;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public interface IRecentConversation_Ext {

    String getConversationId();

    Observable<ISDPMessage> getLatestMsg();

    Observable<Integer> getUnreadCount();

    Observable<Boolean> getUnreadDot();

    Observable<CharSequence> getName(Context context, int value);

    IConversation getConversation();

    void showAvatar(ImageView imageView);

    Observable<Long> getUpTime();

    String getContactId();

    Observable<CharSequence> getMsgContent(Context context, ISDPMessage iSDPMessage, int value);

    Observable<HashMap<String, Object>> getDraft(Context context, int value);

    void onClick(View view);

    void clickAvatar(View view);

    boolean onLongClick(View view);

    /**
     * Returns nothing, so a caller gets no result telling whether the removal worked.
     */
    void delete();

    Observable<Boolean> getUnDisturb();

    Observable<Boolean> getLastMessageReadStatus(Context context, int value);

    Observable<HashMap<String, Object>> getLatestMsgInfo(Context context, int value);

    Observable<Pair<String, String>> getBigTitle();

    void updateSortValue(long value);

    long getSortValue();

    boolean hasUnreadCount();

    int getItemType();

    void setMessageReaded();
}
