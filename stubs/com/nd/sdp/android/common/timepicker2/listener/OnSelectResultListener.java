// Stand-in for the timepicker2 SDK's listener package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.timepicker2.listener;

import java.util.Calendar;

/**
 * 选择结果：开始时间、结束时间（单个时间时为空）及其格式化文字
 */
public interface OnSelectResultListener {

    void onSelectResultTime(Calendar start, Calendar end, String time);
}
