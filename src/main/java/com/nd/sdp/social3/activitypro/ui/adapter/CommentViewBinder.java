/*
 * Binds comment rows with avatar, text, time and name, plus reply and praise icons whose
 * visibility is decided once, in the constructor, by RBAC checks for the given business context. A
 * single shared click listener serves the row, the reply icon and the praise icon. Each of these
 * views carries the comment as its tag, and the listener routes the click by view id to the item,
 * reply or praise callback. The praise icon's selected state comes from the item's counter. The
 * context is captured when holders are created and is then used during binding.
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
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.viewmodel.CommentViewModel;

import utils.ContentUtils;

public class CommentViewBinder extends ItemViewBinder<CommentViewModel.Comment, CommentViewBinder.CommentViewHolder> {

    public interface OnReplyClickListener {
        void onReport(View sourceView, CmtIrtComment comment);
    }

    public interface OnPraiseClickListener {
        void onPraise(View sourceView, CmtIrtComment comment);
    }

    public interface OnItemClickListener {
        void onItemClick(CmtIrtComment comment);
    }

    private Context mContext;
    private OnReplyClickListener mOnReplyClickListener;
    private OnPraiseClickListener mOnPraiseClickListener;
    /**
     * Both flags start false and are set only in the constructor, so a change in permissions needs
     * a new binder instance.
     */
    private boolean mShowPraiseBtn = false;
    private boolean mShowReplyBtn = false;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Each call asks RBACHelper whether the context grants one named permission; the reply check
     * and the praise check are independent of each other.
     */
    public CommentViewBinder(String bizContextId) {
        showReplyBtn(bizContextId);
        showPraiseBtn(bizContextId);
    }

    @NonNull
    @Override
    protected CommentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        return new CommentViewHolder(inflater.inflate(R.layout.act_item_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull CommentViewModel.Comment item) {
        // An item without a comment clears the row's text and click handling, and nothing else is rebound.
        if (item.comment == null) {
            holder.itemView.setOnClickListener(null);
            holder.reply.setOnClickListener(null);
            holder.praise.setOnClickListener(null);
            holder.content.setText(null);
            holder.userName.setText(null);
            holder.createTime.setText(null);
            return;
        }

        CmtIrtComment comment = item.comment;
        // The tag is how mOnItemClick gets the comment back; the same comment object is also set
        // on the reply and praise views below.
        holder.itemView.setTag(comment);
        // onClick compares the clicked view's id with R.id.layout_item, so the row's root view
        // must have that id in the layout for item clicks to reach the listener.
        holder.itemView.setOnClickListener(mOnItemClick);

        ImageUtil.displayAvatar(holder.userAvatar, comment.getUid());
        SpannableString ss = ContentUtils.resolveAll(mContext, comment.getContent(), null);
        holder.content.setText(ss);
        showCreateTime(holder.createTime, comment);
        holder.userName.setText(comment.getDisplayName());

        if (mShowReplyBtn) {
            holder.reply.setVisibility(View.VISIBLE);
            holder.reply.setTag(comment);
            // The reply icon shares the same listener, which recognises it by the comment_reply id
            // and sends the click to the reply callback.
            holder.reply.setOnClickListener(mOnItemClick);
        } else {
            holder.reply.setVisibility(View.GONE);
        }

        CmtIrtObjectCounter counter = item.counter;
        if (mShowPraiseBtn) {
            holder.praise.setVisibility(View.VISIBLE);
            holder.praise.setTag(comment);
            holder.praise.setOnClickListener(mOnItemClick);
            // Selected only when a counter exists and reports the comment as praised; a null
            // counter shows the icon as not praised. Setting false explicitly resets rows that are
            // being recycled.
            if (counter != null && counter.isPraised()) {
                holder.praise.setSelected(true);
            } else {
                holder.praise.setSelected(false);
            }
        } else {
            holder.praise.setVisibility(View.GONE);
        }
    }

    private void showPraiseBtn(String bizContextId){
        // Permission key checked for showing the praise (like) icon.
        mShowPraiseBtn = RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.likeComment");
    }

    private void showReplyBtn(String bizContextId){
        mShowReplyBtn = RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.replyComment");
    }

    /**
     * Accepts null arguments. When the comment has no op time, the text is cleared so that a
     * recycled view does not keep the previous time.
     */
    private void showCreateTime(TextView textView, CmtIrtComment comment) {
        if (comment != null && comment.getOpTime() != null && textView != null) {
            textView.setText(TimeUtil.getCommentTime(mContext, comment.getOpTime().getTime()));
        } else if (textView != null) {
            textView.setText(null);
        }
    }

    /**
     * Like the other setters, this is read only when a click happens, so it may be called before
     * or after rows are bound.
     */
    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.mOnReplyClickListener = listener;
    }

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        this.mOnPraiseClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * One instance serves every row. Each branch casts the view tag to CmtIrtComment, relying on
     * onBindViewHolder having set it. Clicks from views with any other id are ignored.
     */
    private View.OnClickListener mOnItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.layout_item) {
                CmtIrtComment comment = (CmtIrtComment) view.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(comment);
                }
            } else if (id == R.id.comment_reply) {
                CmtIrtComment comment = (CmtIrtComment) view.getTag();
                if (mOnReplyClickListener != null) {
                    // The reply callback's method is named onReport; it receives both the clicked
                    // view and the tagged comment.
                    mOnReplyClickListener.onReport(view, comment);
                }
            } else if (id == R.id.comment_praise) {
                CmtIrtComment comment = (CmtIrtComment) view.getTag();
                if (mOnPraiseClickListener != null) {
                    mOnPraiseClickListener.onPraise(view, comment);
                }
            }
        }
    };

    class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        ImageView userAvatar;
        TextView createTime;
        TextView content;
        ImageView reply;
        ImageView praise;

        CommentViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.comment_user_name);
            userAvatar = (ImageView) itemView.findViewById(R.id.comment_user_avatar);
            createTime = (TextView) itemView.findViewById(R.id.comment_create_time);
            content = (TextView) itemView.findViewById(R.id.comment_content);
            reply = (ImageView) itemView.findViewById(R.id.comment_reply);
            praise = (ImageView) itemView.findViewById(R.id.comment_praise);
        }
    }
}
