/*
 * Renders one product comment as a vertical layout built in code: a header row with the commenter
 * and the like/dislike label, then the content, then the time. setData shows the full text, and
 * setDataSingle caps it at PREVIEW_LINES with an ellipsis. Both fill the views through bind. For a
 * non-anonymous comment, bind first shows the raw uid, then asynchronously swaps in the display
 * name from UserInfoManager.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.businiss.UserInfoManager;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.Date;

/**
 * 一条商品评价：评价人（匿名评价不显示名字）、好评或差评、评价内容与时间
 */
public class CommentsListItemView extends LinearLayout {
    /** 评价等级：1 好评，2 差评 */
    private static final int LEVEL_LIKE = 1;
    private static final int LEVEL_DISLIKE = 2;
    /** 商品详情页只预览评价的前几行 */
    private static final int PREVIEW_LINES = 2;

    private TextView mUser;
    private TextView mLevel;
    private TextView mContent;
    private TextView mTime;
    /**
     * The comment currently bound. The async name callback compares against it to detect reuse.
     */
    private StoreCommentExt mComment;

    public CommentsListItemView(Context context) {
        super(context);
        init(context);
    }

    public CommentsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        setPadding(pad, pad, pad, pad);
        LinearLayout head = new LinearLayout(context);
        mUser = new TextView(context);
        // Weight 1 with width 0 lets the name take the free space, pushing the level label to the
        // right end.
        head.addView(mUser, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mLevel = new TextView(context);
        head.addView(mLevel);
        addView(head);
        mContent = new TextView(context);
        addView(mContent);
        mTime = new TextView(context);
        mTime.setTextColor(context.getResources().getColor(R.color.store_textColorDescribe));
        addView(mTime);
    }

    /** 评价列表中的一条：内容全部显示 */
    public void setData(StoreCommentExt comment) {
        // Resets the cap, because a recycled view may have been used for a two-line preview
        // before.
        mContent.setMaxLines(Integer.MAX_VALUE);
        bind(comment);
    }

    /** 商品详情页的评价预览：内容只显示前两行 */
    public void setDataSingle(StoreCommentExt comment) {
        mContent.setMaxLines(PREVIEW_LINES);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        bind(comment);
    }

    private void bind(final StoreCommentExt comment) {
        mComment = comment;
        mContent.setText(comment.getContent());
        // The creation time is treated as epoch milliseconds, for example 0 shows 1970-01-01 plus
        // the device time zone offset.
        mTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", new Date(comment.getCreateTime())));
        if (comment.getLevel() == LEVEL_LIKE) {
            mLevel.setText(R.string.store_like);
        } else if (comment.getLevel() == LEVEL_DISLIKE) {
            mLevel.setText(R.string.store_unlike);
        } else {
            // Any level other than 1 or 2 clears the label rather than leaving a recycled view's
            // old text.
            mLevel.setText("");
        }
        // An anonymous comment (anonym 1) returns before the user lookup, so its name is never
        // fetched.
        if (comment.getAnonym() == 1) {
            mUser.setText(R.string.store_ui_comment_anonymous);
            return;
        }
        // Shows the uid as a placeholder until the display name arrives. It stays if the lookup
        // fails or returns an empty name.
        mUser.setText(String.valueOf(comment.getUid()));
        UserInfoManager.instance().getDisplayName(comment.getUid(), new CommandCallback<String>() {
            @Override
            public void onSuccess(String name) {
                // 视图被复用到别的评价时不再改名字
                if (mComment == comment && !TextUtils.isEmpty(name)) {
                    mUser.setText(name);
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }
}
