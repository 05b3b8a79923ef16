package com.nd.module_im.search_v2.search_widget_provider.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * A row of the chat-history search: the conversation where the keyword was found; a click opens that
 * conversation's history.
 */
public class SearchMessageItemView extends LinearLayout {

    private MessageViewHolder mHolder;

    public SearchMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageViewHolder getHolder() {
        if (mHolder == null) {
            mHolder = new MessageViewHolder(this);
        }
        return mHolder;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mContent;

        MessageViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tvItemTitle);
            mContent = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        }

        public void bind(final ISearchedMessage message, ISearchCondition condition) {
            mTitle.setText(message.getChatterUri());
            mContent.setText(itemView.getContext().getString(R.string.im_chat_search_history_keyword,
                    condition == null ? "" : condition.getKeyword()));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatHistoryMsgActivity.start(v.getContext(), message.getChatterUri(), message.getConversationId(), null);
                }
            });
        }

        public void recycle() {
            itemView.setOnClickListener(null);
        }
    }
}
