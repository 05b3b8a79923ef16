/*
 * Builder that shows a user's name in a TextView: set the uid, the remark-name preference and a
 * placeholder, then call into to apply them.
 */
package com.nd.sdp.android.common.ui.uctextview.loader;

import android.widget.TextView;

/**
 * 把用户名（备注名优先）异步显示到 TextView，并随用户信息更新
 */
public interface UcTextViewDisplay {

    UcTextViewDisplay uid(long uid);

    UcTextViewDisplay showRemarkName(boolean showRemarkName);

    UcTextViewDisplay placeHolder(CharSequence placeHolder);

    void into(TextView textView);
}
