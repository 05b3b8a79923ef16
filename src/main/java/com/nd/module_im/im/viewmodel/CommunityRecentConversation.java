/*
 * Builds one folded list row from the conversations of a list of groups. The constructor gathers
 * their conversation ids and picks the one with the latest message time as the row's last
 * conversation, which drives its sort value. Name and avatar are fixed, and a click on the row or
 * its avatar opens the group list page. The row has no long click, no pin time, and delete does
 * nothing.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.viewmodel.topLevel.MsgTimeValue;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * One row of the conversation list for all the department groups ("community"): it shows the
 * latest of their conversations and their unread messages together; a click opens the group list.
 */
public class CommunityRecentConversation extends FoldedRecentConversation {
    private static final String CONVERSATION_ID = "Community_Folded_Recent_Conversation";
    private static final String GROUP_LIST_PAGE = "cmp://com.nd.social.im/group_list";
    private final MsgTimeValue mMsgTimeValue = new MsgTimeValue();
    /**
     * -1 means no sort value was set, and getSortValue then falls back to the last message time.
     */
    private long mSortValue = -1;

    public CommunityRecentConversation(List<Group> groups) {
        super(null, conversationIds(groups));
        for (String conversationId : mFoldedConversationIds) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            // Ids the IM manager has no conversation for are skipped. Strictly greater keeps the
            // first seen of conversations with equal times.
            if (conversation != null && (mLastConversation == null
                    || conversation.getLastMsgTime() > mLastConversation.getLastMsgTime())) {
                mLastConversation = conversation;
            }
        }
    }

    /**
     * A null list, null groups and groups without a conversation id are left out, so the list may
     * be empty but is never null.
     */
    private static List<String> conversationIds(List<Group> groups) {
        List<String> ids = new ArrayList<String>();
        if (groups != null) {
            for (Group group : groups) {
                if (group != null && group.getConvid() != null) {
                    ids.add(group.getConvid());
                }
            }
        }
        return ids;
    }

    @Override
    public String getConversationId() {
        return CONVERSATION_ID;
    }

    @Override
    public Observable<CharSequence> getName(Context context, int nameMaxLength) {
        return Observable.<CharSequence>just(context.getString(R.string.im_chat_community_groups));
    }

    @Override
    public void showAvatar(ImageView avatarView) {
        avatarView.setImageResource(R.drawable.chat_group_face);
    }

    @Override
    public void clickAvatar(View view) {
        onClick(view);
    }

    @Override
    public void onClick(View v) {
        AppFactory.instance().goPage(v.getContext(), GROUP_LIST_PAGE);
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public Observable<Long> getUpTime() {
        // Reported as never pinned (0).
        return Observable.just(0L);
    }

    /** The row stays while its groups are there; deleting it removes nothing. */
    @Override
    public void delete() {
    }

    @Override
    public void updateSortValue(long sortValue) {
        mSortValue = sortValue;
    }

    @Override
    public long getSortValue() {
        // A value given to updateSortValue, including 0, wins over the computed one; only the -1
        // default falls through.
        if (mSortValue >= 0) {
            return mSortValue;
        }
        // With no conversation found the row sorts as 0.
        return mLastConversation == null ? 0 : mMsgTimeValue.getValue(mLastConversation);
    }
}
