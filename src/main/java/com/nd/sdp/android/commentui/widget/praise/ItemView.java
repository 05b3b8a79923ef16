/*
 * Base for a comment footer button built from one inflated layout. The constructor inflates it,
 * finds the icon and count views, sets the subclass's icon and makes a tap on the container call
 * onFooterItemClick. Subclasses supply the icon, hint text, count and click handling, and setInfo
 * stores the comment they read.
 */
package com.nd.sdp.android.commentui.widget.praise;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.utils.common.CommonUtils;

/**
 * 评论点赞Item View
 */
public abstract class ItemView implements IPraiseItemProxy<CommentInfo> {

    /**
     * Passed as the irtNum of a plain like, as in ItemPraiseView's click handling.
     */
    public static final int NORMAL_PRAISE = -1;
    /**
     * 主容器
     */
    protected View mContainerView;
    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * 赞 Icon
     */
    protected ImageView mIconIv;
    /**
     * 赞数量文字
     */
    protected TextView mNumTv;
    /**
     * 评论信息
     */
    protected CommentInfo mCommentInfo;

    public ItemView(Context context) {
        this.mContext = context;
        // Inflated without a parent; getFooterItemView hands the root to whoever places it.
        View contentView = View.inflate(context,
                R.layout.comment_layout_praise_item_view, null);
        initViews(contentView);
        setContentView(contentView);
    }

    private void initViews(View contentView) {
        // getIconResId is called from the constructor, before any subclass fields are initialised,
        // so implementations must not depend on them.
        mIconIv = (ImageView) contentView.findViewById(R.id.iv_footer_icon);
        mNumTv = (TextView) contentView.findViewById(R.id.tv_footer_count);
        // 初始化icon
        mIconIv.setImageResource(getIconResId());
    }

    /**
     * 点击事件
     */
    protected void setContentView(View contentView) {
        if (contentView != null) {
            mContainerView = contentView;
            // Replaced if setOnClickListener is called later, after which taps no longer reach
            // onFooterItemClick.
            mContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFooterItemClick();
                }
            });
        }
    }

    protected void setIconTv(ImageView mIconTv) {
        this.mIconIv = mIconTv;
    }

    protected void setNumTv(TextView mNumTv) {
        this.mNumTv = mNumTv;
    }

    /**
     * 返回赞 Icon 资源 id
     *
     * @return
     */
    abstract int getIconResId();

    /**
     * 返回 Hint 文字
     *
     * @return
     */
    abstract String getHintText();

    /**
     * 获取当前赞数量
     *
     * @return
     */
    abstract long getNum();

    /**
     * 处理赞Item被点击后
     */
    abstract void onFooterItemClick();

    @Override
    public void updateNum(long num) {
        // Counts of zero or less hide the text, and positive counts are formatted by CommonUtils.
        if (null != mNumTv) {
            if (num > 0) {
                mNumTv.setVisibility(View.VISIBLE);
                // 显示Num
                mNumTv.setText(CommonUtils.getCmtCountString(num));
            } else {
                mNumTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setInfo(CommentInfo t) {
        this.mCommentInfo = t;
    }

    @Override
    public void updateStatus(boolean positive) {
        // The base does nothing beyond this null check; subclasses call it first and then swap
        // their own icon.
        if (null == mIconIv) {
            return;
        }
    }

    @Override
    public View getFooterItemView() {
        return mContainerView;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Relies on the constructor having set mContainerView.
        this.mContainerView.setOnClickListener(onClickListener);
    }
}
