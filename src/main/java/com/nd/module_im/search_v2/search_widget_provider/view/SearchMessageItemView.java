/*
 * Creates one MessageViewHolder for this row the first time it is asked for. The holder's bind
 * first shows the chatter's URI. It then swaps in the cached display name when the asynchronous
 * lookup delivers on the main thread. It also fills the second line with the searched keyword and
 * sets a click that opens the conversation's history. recycle removes the click and unsubscribes
 * the lookup. bind calls recycle first, so a late name for the previously bound message does not
 * overwrite the new row.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A row of the chat-history search: the conversation where the keyword was found (its chatter's name); a click opens that
 * conversation's history at the message found.
 */
public class SearchMessageItemView extends LinearLayout {

    private MessageViewHolder mHolder;

    public SearchMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageViewHolder getHolder() {
        // The holder is made on first request and kept, so one row has one holder whose
        // subscription lasts across binds.
        if (mHolder == null) {
            mHolder = new MessageViewHolder(this);
        }
        return mHolder;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mContent;
        /**
         * The name lookup for the message bound now; it stays null until the first bind.
         */
        private Subscription mSubscription;

        MessageViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tvItemTitle);
            mContent = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        }

        public void bind(final ISearchedMessage message, ISearchCondition condition) {
            // Cancels the earlier bind's lookup and click before new ones are set.
            recycle();
            // The URI stays on screen until the name arrives, and stays for good if the lookup
            // fails, because the error handler below does nothing.
            mTitle.setText(message.getChatterUri());
            // the chatter's name once known: the group's for a group's text, else the person's
            mSubscription = ContactCacheManager.getInstance().getDisplayName(message.getEntityGroupType() == EntityGroupType.GROUP
                    ? ContactCacheType.GROUP : ContactCacheType.USER, message.getChatterUri())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            mTitle.setText(name);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
            // With no search condition, the keyword placeholder is filled with an empty string.
            mContent.setText(itemView.getContext().getString(R.string.im_chat_search_history_keyword,
                    condition == null ? "" : condition.getKeyword()));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final message is captured, so the click opens the message that was bound
                    // when the listener was set.
                    ChatHistoryMsgActivity.start(v.getContext(), message.getChatterUri(), message.getConversationId(), message.getMessage());
                }
            });
        }

        public void recycle() {
            itemView.setOnClickListener(null);
            // The null check covers a recycle before any bind. The field is not cleared, and a
            // second unsubscribe on an RxJava Subscription does nothing.
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
        }
    }
}
