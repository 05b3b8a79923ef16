/*
 * Adapts an IRecentConversation_Ext to IRecentConversation by passing calls straight to the
 * wrapped delegate. Two behaviours are its own: getChatClass returns null, and ordering compares
 * sort values so that Collections.sort places larger sort values first.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.im.extend.im.recent_contact.IRecentConversation_Ext;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class RecentConversationWrapper implements IRecentConversation {
    /**
     * Receives every forwarded call. The constructor does not check it, so a null delegate throws
     * only when a method is first called.
     */
    private IRecentConversation_Ext delegate;

    public RecentConversationWrapper(IRecentConversation_Ext delegate) {
        this.delegate = delegate;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public String getConversationId() {
        return delegate.getConversationId();
    }

    @NonNull
    @Override
    public Observable<ISDPMessage> getLatestMsg() {
        return delegate.getLatestMsg();
    }

    @NonNull
    @Override
    public Observable<Integer> getUnreadCount() {
        return delegate.getUnreadCount();
    }

    @NonNull
    @Override
    public Observable<Boolean> getUnreadDot() {
        return delegate.getUnreadDot();
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int nameMaxLength) {
        return delegate.getName(context, nameMaxLength);
    }

    @Override
    public IConversation getConversation() {
        return delegate.getConversation();
    }

    @Override
    public void showAvatar(ImageView avaterView) {
        delegate.showAvatar(avaterView);
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        // Does not consult the delegate; callers get null for every wrapped conversation.
        return null;
    }

    @Override
    public Observable<Long> getUpTime() {
        return delegate.getUpTime();
    }

    @NonNull
    @Override
    public String getContactId() {
        return delegate.getContactId();
    }

    @Override
    public Observable<CharSequence> getMsgContent(Context context, ISDPMessage message, int nameMaxLength) {
        return delegate.getMsgContent(context, message, nameMaxLength);
    }

    @Override
    public Observable<HashMap<String, Object>> getDraft(Context context, int msgMaxLength) {
        return delegate.getDraft(context, msgMaxLength);
    }

    @Override
    public void onClick(View v) {
        delegate.onClick(v);
    }

    @Override
    public void clickAvatar(View xView) {
        delegate.clickAvatar(xView);
    }

    @Override
    public boolean onLongClick(View v) {
        return delegate.onLongClick(v);
    }

    @Override
    public void delete() {
        delegate.delete();
    }

    @Override
    public Observable<Boolean> getUnDisturb() {
        return delegate.getUnDisturb();
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context mContext, int maxLength) {
        return delegate.getLastMessageReadStatus(mContext, maxLength);
    }

    @Override
    public Observable<HashMap<String, Object>> getLatestMsgInfo(Context mContext, int maxLength) {
        return delegate.getLatestMsgInfo(mContext, maxLength);
    }

    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        return delegate.getBigTitle();
    }

    @Override
    public void updateSortValue(long sortValue) {
        // The sort value lives in the delegate, so an update here is what compareSortValue later
        // reads.
        delegate.updateSortValue(sortValue);
    }

    @Override
    public long getSortValue() {
        return delegate.getSortValue();
    }

    @Override
    public boolean hasUnreadCount() {
        return delegate.hasUnreadCount();
    }

    @Override
    public int getItemType() {
        return delegate.getItemType();
    }

    @Override
    public void setMessageReaded() {
        delegate.setMessageReaded();
    }

    /**
     * Descending order: a sort value of 5 against 3 returns -1, so this item sorts before the
     * other. Equal values return 0, and Collections.sort, being stable, then keeps their existing
     * relative order. It reads only getSortValue, so it works against any IRecentConversation, not
     * just wrappers.
     */
    public int compareSortValue(@NonNull IRecentConversation other) {
        if (this.getSortValue() > other.getSortValue()) {
            return -1;
        } else if (this.getSortValue() == other.getSortValue()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int compareTo(@NonNull IRecentConversation o) {
        // Natural ordering used by Collections.sort in RecentConversationModel.buildSortedPairs;
        // two different conversations with equal sort values compare as 0.
        return compareSortValue(o);
    }
}
