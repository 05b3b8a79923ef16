// Stand-in for the timepicker2 SDK's listener package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.timepicker2.listener;

import android.widget.TextView;

/**
 * 滚轮选中项变化
 */
public interface OnWheelItemSelectedListener {

    /**
     * 滚动停止后的选中项，touch 为手指是否仍在滚轮上
     */
    void onItemSelected(int position, Object item, boolean touch);

    /**
     * 选中项改变（滚动中或设置选中时）
     */
    void onItemScrollSelected(int position, Object item, boolean isChangeSize);

    /**
     * 可见的一项文字，用于按时间是否可选设置其颜色
     */
    void onItemTextSelected(TextView textView, boolean touch);
}
