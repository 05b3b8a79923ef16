/*
 * Builder that returns a user's display name directly: set the uid and remark preference, then
 * call get.
 */
package com.nd.sdp.android.common.ui.uctextview.loader;

/**
 * 同步取用户名（备注名优先）
 */
public interface UcTextViewGet {

    UcTextViewGet uid(long uid);

    UcTextViewGet showRemarkName(boolean showRemarkName);

    CharSequence get();
}
