// Stand-in for the timepicker2 SDK's listener package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.timepicker2.listener;

import java.util.Calendar;
import java.util.List;

/**
 * 选择结果：选中的时间（时间段为开始与结束）及其格式化文字
 */
public interface OnResultListener {

    void onResultTime(List<Calendar> calendarList, String timeFormatter);
}
