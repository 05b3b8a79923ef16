/*
 * Binds one comment-message row: the author's avatar, name, time and client source, the comment
 * text, and an optional quote line built from the comment's addition text. Clicking the row passes
 * the comment's object id, with the type "comment", to a listener that is set separately. The
 * context is captured in onCreateViewHolder and then used by onBindViewHolder, so binding depends
 * on a holder having been created first.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;

import utils.ContentUtils;

public class CommentMsgItemViewBinder extends ItemViewBinder<CmtIrtComment, CommentMsgItemViewBinder.ItemViewHolder> {

    /**
     * Taken from the parent when a holder is created and used during binding for strings and time
     * formatting; it is null until the first onCreateViewHolder call.
     */
    private Context mContext;
    private GotoDetailClickListener mListener;

    /**
     * The click lambda reads mListener when the click happens, not when the row is bound, so a
     * listener set after binding still receives clicks; while it is null, clicks do nothing.
     */
    public void setGotDetailClickListener(GotoDetailClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        return new ItemViewHolder(inflater.inflate(R.layout.act_item_comment_msg, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemViewHolder holder, @NonNull final CmtIrtComment comment) {
        ImageUtil.displayAvatar(holder.ivAvatar, comment.getUid());
        holder.tvUserName.setText(comment.getDisplayName());
        // With no op time the time text is cleared.
        if (comment.getOpTime() != null) {
            holder.tvCreateTime.setText(TimeUtil.getCommentTime(mContext, comment.getOpTime().getTime()));
        } else {
            holder.tvCreateTime.setText("");
        }
        // The client type is inserted into a formatted resource string rather than shown raw.
        holder.tvComeFrom.setText(mContext.getString(R.string.act_comment_come_from, comment.getClientType()));
        SpannableString ss = ContentUtils.resolveAll(mContext, comment.getContent(), null);
        holder.tvComment.setText(ss);
        // The addition is the text being quoted; when it is empty the quote line is set to GONE,
        // so a recycled row never shows the previous item's quote.
        String sourceContent = comment.getAddition();
        if (!StringUtil.isEmpty(sourceContent)) {
            holder.tvMyComment.setVisibility(View.VISIBLE);
            // 当前评论的父为空，说明是原活动的评论
            if (StringUtil.isEmpty(comment.getParentObjectId())) {
                holder.tvMyComment.setText(mContext.getString(R.string.act_comment_my_activity, sourceContent));
            } else {
                // For a reply to another comment, the text is wrapped in the my-comment format and
                // then resolved through ContentUtils like the main content; the activity branch
                // above sets the formatted string as plain text.
                sourceContent = mContext.getString(R.string.act_comment_my_comment, sourceContent);
                SpannableString sourceCo = ContentUtils.resolveAll(mContext, sourceContent, null);
                holder.tvMyComment.setText(sourceCo);
            }
        } else {
            holder.tvMyComment.setVisibility(View.GONE);
        }
        // A new listener is installed on every bind so that a recycled row opens the comment it
        // currently shows.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.gotoDetail(comment.getObjectId(), "comment");
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvUserName;
        private TextView tvCreateTime;
        private TextView tvComeFrom;
        private TextView tvComment;
        private TextView tvMyComment;

        ItemViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvComeFrom = (TextView) itemView.findViewById(R.id.tv_come_from);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tvMyComment = (TextView) itemView.findViewById(R.id.tv_my_comment);
        }
    }
}
