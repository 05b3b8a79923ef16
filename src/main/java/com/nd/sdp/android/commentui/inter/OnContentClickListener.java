package com.nd.sdp.android.commentui.inter;

import android.content.Context;

/**
 * 评论内容里 @ 用户和链接的点击
 */
public interface OnContentClickListener {

    void onClickAt(Context context, long uid);

    void onClickUrl(Context context, String url);
}
