package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.im.extend.im.recent_contact.IManualTopRecvItem;
import com.nd.android.im.extend.im.recent_contact.IRecentConversation_Ext;
import com.nd.module_im.im.fragment.ChatFragment;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * Adapts an IRecentConversation_Ext to IRecentConversation by delegation. Manual top time works
 * only when the wrapped object also implements IManualTopRecvItem.
 */
public class RecentConversation_Ext implements IManualTopRecvItem, IRecentConversation {

    private IRecentConversation_Ext mIRecentConversation_ext;
    private IManualTopRecvItem mManualTopRecvItem;

    public RecentConversation_Ext(IRecentConversation_Ext ext) {
        this.mIRecentConversation_ext = ext;
        // Checked once here; when the wrapped object lacks the interface, mManualTopRecvItem stays
        // null for the object's lifetime.
        if(mIRecentConversation_ext instanceof IManualTopRecvItem) {
            mManualTopRecvItem = (IManualTopRecvItem) mIRecentConversation_ext;
        }
    }

    @Override
    @NonNull
    public String getConversationId() {
        return mIRecentConversation_ext.getConversationId();
    }

    @Override
    @NonNull
    public Observable<ISDPMessage> getLatestMsg() {
        return mIRecentConversation_ext.getLatestMsg();
    }

    @Override
    @NonNull
    public Observable<Integer> getUnreadCount() {
        return mIRecentConversation_ext.getUnreadCount();
    }

    @Override
    @NonNull
    public Observable<Boolean> getUnreadDot() {
        return mIRecentConversation_ext.getUnreadDot();
    }

    @Override
    @NonNull
    public Observable<CharSequence> getName(Context context, int cacheType) {
        return mIRecentConversation_ext.getName(context, cacheType);
    }

    @Override
    public IConversation getConversation() {
        return mIRecentConversation_ext.getConversation();
    }

    @Override
    public void showAvatar(ImageView imageView) {
        mIRecentConversation_ext.showAvatar(imageView);
    }

    @Override
    public Observable<Long> getUpTime() {
        return mIRecentConversation_ext.getUpTime();
    }

    @Override
    @NonNull
    public String getContactId() {
        return mIRecentConversation_ext.getContactId();
    }

    @Override
    public Observable<CharSequence> getMsgContent(Context context, ISDPMessage lastMsg, int cacheType) {
        return mIRecentConversation_ext.getMsgContent(context, lastMsg, cacheType);
    }

    @Override
    public Observable<HashMap<String, Object>> getDraft(Context context, int cacheType) {
        return mIRecentConversation_ext.getDraft(context, cacheType);
    }

    @Override
    public void onClick(View view) {
        mIRecentConversation_ext.onClick(view);
    }

    @Override
    public void clickAvatar(View view) {
        mIRecentConversation_ext.clickAvatar(view);
    }

    @Override
    public boolean onLongClick(View view) {
        return mIRecentConversation_ext.onLongClick(view);
    }

    @Override
    public void delete() {
        mIRecentConversation_ext.delete();
    }

    @Override
    public Observable<Boolean> getUnDisturb() {
        return mIRecentConversation_ext.getUnDisturb();
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int cacheType) {
        return mIRecentConversation_ext.getLastMessageReadStatus(context, cacheType);
    }

    @Override
    public Observable<HashMap<String, Object>> getLatestMsgInfo(Context context, int cacheType) {
        return mIRecentConversation_ext.getLatestMsgInfo(context, cacheType);
    }

    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        return mIRecentConversation_ext.getBigTitle();
    }

    @Override
    public void updateSortValue(long sortValue) {
        mIRecentConversation_ext.updateSortValue(sortValue);
    }

    @Override
    public long getSortValue() {
        return mIRecentConversation_ext.getSortValue();
    }

    @Override
    public boolean hasUnreadCount() {
        return mIRecentConversation_ext.hasUnreadCount();
    }

    @Override
    public int getItemType() {
        return mIRecentConversation_ext.getItemType();
    }

    @Override
    public void setMessageReaded() {
        mIRecentConversation_ext.setMessageReaded();
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        // Wrapped items provide no chat fragment class; this is always null.
        return null;
    }

    @Override
    public int compareTo(@NonNull IRecentConversation another) {
        // Descending by sort value: 200 against 100 gives -1, so 200 sorts first. Comparing
        // instead of subtracting avoids long overflow.
        return getSortValue() > another.getSortValue() ? -1 : (getSortValue() == another.getSortValue() ? 0 : 1);
    }

    @Override
    public long getTopTime() {
        // 0 when the wrapped item has no manual top support.
        return mManualTopRecvItem == null ? 0: mManualTopRecvItem.getTopTime();
    }

    @Override
    public void setTopTime(long topTime) {
        // Ignored without notice when the wrapped item has no manual top support.
        if(mManualTopRecvItem != null) {
            mManualTopRecvItem.setTopTime(topTime);
        }
    }
}
