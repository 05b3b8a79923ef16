// Stand-in for the timepicker2 SDK's listener package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.timepicker2.listener;

import com.nd.sdp.android.common.timepicker2.config.WheelType;

/**
 * 滚轮时间变化
 */
public interface OnTimeChangeListener {

    /**
     * 选中的时间文字
     */
    void onSelectTime(String time);

    /**
     * 某个滚轮滚动到新值，enable 为该时间是否处于不可选区间
     */
    void onWheelScrollSelected(WheelType wheelType, String value, boolean enable, boolean isChangeSize);
}
