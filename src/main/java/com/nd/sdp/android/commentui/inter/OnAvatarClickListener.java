package com.nd.sdp.android.commentui.inter;

import android.content.Context;

/**
 * 评论者头像的点击
 */
public interface OnAvatarClickListener {

    void onClick(Context context, long uid);
}
