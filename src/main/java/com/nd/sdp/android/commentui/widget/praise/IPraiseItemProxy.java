package com.nd.sdp.android.commentui.widget.praise;

import android.view.View;

/**
 * 评论条目底部的赞按钮：数量、状态、所属的数据和它的视图
 */
public interface IPraiseItemProxy<T> {

    void updateNum(long num);

    void setInfo(T t);

    void updateStatus(boolean positive);

    View getFooterItemView();

    void setOnClickListener(View.OnClickListener onClickListener);
}
