/*
 * Feeds a RecyclerView list of comments. Each row is a CommentsListItemView built in code and
 * wrapped in a CommentViewHolder. It is bound to the StoreCommentExt at its position, fetched
 * through getItem from StoreBaseAdapter. Further pages of comments are appended with
 * addDataToFooter.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.itemview.CommentsListItemView;

import java.util.ArrayList;
import java.util.List;

public class StoreCommentAdapter extends StoreBaseAdapter<StoreCommentExt, StoreCommentAdapter.CommentViewHolder>{

    public StoreCommentAdapter(Context context) {
        super(context);
    }

    /**
     * Appends a page after the current items and creates the backing list on first use. A null
     * page is ignored and triggers no refresh. notifyDataSetChanged redraws the whole list, not
     * only the inserted range.
     */
    @Override
    public void addDataToFooter(List<StoreCommentExt> items) {
        if (items != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        CommentsListItemView itemView = new CommentsListItemView(mContext);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateRealViewHolder only ever creates CommentViewHolder
        // instances.
        CommentViewHolder commentViewHolder = (CommentViewHolder)holder;
        StoreCommentExt commentItem = getItem(position);
        commentViewHolder.commentView.setData(commentItem);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        CommentsListItemView commentView;

        /**
         * Holds the comment view of one list item.
         *
         * @param itemView The root view, a CommentsListItemView
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            commentView = (CommentsListItemView)itemView;
        }

    }
}
