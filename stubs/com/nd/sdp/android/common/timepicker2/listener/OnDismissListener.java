// Stand-in for the timepicker2 SDK's listener package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.timepicker2.listener;

/**
 * 选择器关闭，参数为关闭的选择器
 */
public interface OnDismissListener {

    void onDismiss(Object bean);
}
