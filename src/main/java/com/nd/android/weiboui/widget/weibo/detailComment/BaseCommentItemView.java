package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.FooterItem2;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;

/**
 * Base of the action buttons of a comment on the detail page (like, up/down): the button's view, its icon and
 * count, the comment it acts on; a tap on the view runs the action, and the count shows the action's name while
 * it is 0.
 */
public abstract class BaseCommentItemView implements FooterItem2 {

    protected Context context;
    protected View contentView;
    protected ImageView iconView;
    protected TextView countView;
    protected MicroblogCommentExt comment;
    protected PrivilegeManager.PraiseCountListener praiseCountListener;

    protected BaseCommentItemView(Context context) {
        this.context = context;
    }

    /** The button's view; a tap on it runs the action. */
    protected void bindContentView(View contentView) {
        this.contentView = contentView;
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
    }

    protected void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    protected void setCountView(TextView countView) {
        this.countView = countView;
    }

    /** Told the like count before and after each change. */
    public void setPraiseCountListener(PrivilegeManager.PraiseCountListener praiseCountListener) {
        this.praiseCountListener = praiseCountListener;
    }

    /** The action's name, shown while the count is 0. */
    abstract String getActionText();

    abstract int getIconResId();

    long getPraiseCount() {
        return 0;
    }

    /** The count shown after a bind. */
    long getCount() {
        return getPraiseCount();
    }

    public void bindComment(MicroblogCommentExt comment) {
        this.comment = comment;
        setCount(getCount());
    }

    public void setCount(long num) {
        updateCountText(num);
    }

    public void updateCountText(long num) {
        if (countView != null) {
            countView.setText(num > 0 ? WeiboUiUtils.formatCount(num) : getActionText());
        }
    }

    /** Shows whether the user did the action (the subclass draws its icon). */
    public void updatePraiseIcon(boolean positive) {
        if (iconView != null) {
            iconView.setSelected(positive);
        }
    }

    /** The action of a tap. */
    void onActionClick() {
    }

    /** Takes the user's action back without asking the server (the comment was reloaded). */
    public void resetPraise() {
        onReset();
    }

    void onReset() {
    }

    /** Shows the comment's state again (animating the change when asked). */
    public void refreshState(boolean needActiveAnim) {
    }

    @Override
    public void bind(MicroblogCommentExt commentExt) {
        bindComment(commentExt);
    }

    @Override
    public View getRootView() {
        return contentView;
    }
}
