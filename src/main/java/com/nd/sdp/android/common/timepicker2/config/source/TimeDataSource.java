/*
 * Supplies the text list for each wheel. Month and day lists take start and end bounds, and
 * getTimeMap gives the disabled times as pairs of long values.
 */
package com.nd.sdp.android.common.timepicker2.config.source;

import java.util.List;
import java.util.Map;

/**
 * 各滚轮的数据与不可选时间
 */
public interface TimeDataSource {

    List<String> getHourList();

    List<String> getMinuteList();

    List<String> getSecondList();

    List<String> getYearList();

    List<String> getMonthList(int start, int end);

    List<String> getDayList(int start, int end);

    Map<Long, Long> getTimeMap();
}
