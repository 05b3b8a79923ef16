// Stand-in for the timepicker2 SDK's listener package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.timepicker2.listener;

/**
 * 取消选择
 */
public interface OnCancelListener {

    void onCancel();
}
