/*
 * Builds the option lists for each picker wheel from TimePickerConfig and finds the nearest usable
 * time when some times are disabled. List getters zero-pad numbers and may add a label. The hour
 * list is cached on its first build and drops hours covered by config.hourMap; the other lists are
 * cleared and refilled in place on every call. getTimeMap flattens the disabled ranges from
 * setTimeMap, config.disableTime and config.hourMap into start-to-end epoch milliseconds.
 * getRealTime moves a time out of disabled hours, clamps it to config.maxYearMonth, and steps it
 * by a unit-dependent amount until WheelUtils no longer flags it. The index and haveHour lookups
 * search these lists, so the matching getter must run first.
 */
package com.nd.sdp.android.common.timepicker2.config.source;

import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.common.timepicker2.config.TimeUnit;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.utils.WheelUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeRepository implements TimeDataSource {

    private TimePickerConfig mPickerConfig;
    /**
     * Each list instance is reused, so a reference handed out earlier changes with later calls.
     */
    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();
    private List<String> secondList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();

    /**
     * Maps start millis to end millis; a single disabled instant has the same start and end.
     */
    private Map<Long, Long> timeMap = new LinkedHashMap<>();
    /**
     * Holds start-to-end TimeData ranges from setTimeMap; when non-empty it takes precedence over
     * config.disableTime.
     */
    private Map<TimeData, TimeData> dataMap = new LinkedHashMap<>();

    private List<String> monthBigList;//大月份
    private List<String> monthSmallList;//小月份

    /**
     * Set to true by getHourList once config.hourMap has removed hours; nothing here resets it.
     */
    public boolean removeEnableHour;//是否点过小时不可用设置


    private final long ONE_SECOND = 1000L;
    private final long ONE_MINUTE = ONE_SECOND * 60;
    private final long ONE_HOUR = ONE_MINUTE * 60;
    private final long ONE_DAY = ONE_HOUR * 24;
    private final long ONE_MONTH = ONE_DAY * 31;
    /**
     * A fixed 365 days, which getStep uses for YEAR steps whether or not the year is a leap year.
     */
    private final long ONE_YEAR = ONE_DAY * 365;

    public TimeRepository(TimePickerConfig pickerConfig) {
        mPickerConfig = pickerConfig;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getHourList() {
        // Once filled, later calls return the cached list, so changes to the step, label or
        // hourMap only take effect while the list is empty.
        if (hourList.size() > 0) {
            return hourList;
        }
        // hourStep must be positive or this loop never ends. A step of 3 gives 00, 03, ... 21.
        for (int i = 0; i < 24; i += mPickerConfig.hourStep) {
            hourList.add(getStrForNum(i, mPickerConfig.hourLable));
        }
        Map<Integer, Integer> map = mPickerConfig.hourMap;
        List<String> list1 = new ArrayList<>();
        // Each hourMap entry is an inclusive range of hours to remove. For example, {12=13} with
        // step 1 removes 12 and 13 and leaves 22 entries.
        if (map != null && map.size() > 0) {
            removeEnableHour = true;
            //一个时间段为一组数据
            for (Integer in1 : map.keySet()) {
                Integer in2 = map.get(in1);
                for (int i = in1; i <= in2; i++) {
                    list1.add(getStrForNum(i, mPickerConfig.hourLable));
                }
            }
            list1 = WheelUtils.removeDuplicate(list1);
            hourList.removeAll(list1);
        }

        return hourList;
    }

    /**
     * Returns 0 when the hour isn't in the cached list, for example a disabled hour.
     */
    public int indexOfHour(int curHour) {
        int result = 0;
        String hour = getStrForNum(curHour, mPickerConfig.hourLable);
        for (int i = 0; i < hourList.size(); i++) {
            if (hour.equals(hourList.get(i))) {
                result = i;
                break;
            }
        }
        return result;
    }

    public boolean haveHour(int curHour) {
        boolean result = true;
        String hour = getStrForNum(curHour, mPickerConfig.hourLable);
        if (hourList.contains(hour)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Falls back to the last index when the day is absent, or -1 if getDayList hasn't filled the
     * list.
     */
    public int indexOfDay(int curDay) {
        int result = dayList.size() - 1;
        String day = getStrForNum(curDay, mPickerConfig.dayLable);
        for (int i = 0; i < dayList.size(); i++) {
            if (day.equals(dayList.get(i))) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Entries come from mMonthTextArray, so a match needs that text to equal what getStrForNum
     * produces; otherwise the last index is returned.
     */
    public int indexOfMonth(int curMonth) {
        int result = monthList.size() - 1;
        String month = getStrForNum(curMonth, mPickerConfig.monthLable);
        for (int i = 0; i < monthList.size(); i++) {
            if (month.equals(monthList.get(i))) {
                result = i;
                break;
            }
        }
        return result;
    }

    public int indexOfYear(int curYear) {
        int result = yearList.size() - 1;
        String year = getStrForNum(curYear, mPickerConfig.yearLable);
        for (int i = 0; i < yearList.size(); i++) {
            if (year.equals(yearList.get(i))) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public List<String> getMinuteList() {
        minuteList.clear();
        // mintueStep must be positive. A step of 15 gives 00, 15, 30, 45.
        for (int i = 0; i < 60; i += mPickerConfig.mintueStep) {
            minuteList.add(getStrForNum(i, mPickerConfig.minuteLable));
        }
        return minuteList;
    }

    @Override
    public List<String> getSecondList() {
        secondList.clear();
        for (int i = 0; i < 60; i += mPickerConfig.secondStep) {
            secondList.add(getStrForNum(i, mPickerConfig.secondLable));
        }
        return secondList;
    }


    @Override
    public List<String> getYearList() {
        // The defaults match TimeData's accepted year range, and the min or max config replaces
        // either end. For example, 2000 to 2010 with yearStep 5 gives 2000, 2005, 2010.
        int endYear = 2099;
        int startYear = 1901;

        if (mPickerConfig.maxYearMonth != null) {
            endYear = mPickerConfig.maxYearMonth.year;
        }
        if (mPickerConfig.minYearMonth != null) {
            startYear = mPickerConfig.minYearMonth.year;
        }
        yearList.clear();
        for (int i = startYear; i <= endYear; i += mPickerConfig.yearStep) {
            yearList.add(getStrForNum(i, mPickerConfig.yearLable));
        }
        return yearList;
    }

    @Override
    public List<String> getMonthList(int start, int end) {
        // Out-of-range bounds reset to the full year, and a start greater than the end gives an
        // empty list.
        if (start > 12 || start < 1) {
            start = 1;
        }
        if (end > 12 || end < 1) {
            end = 12;
        }
        monthList.clear();
        for (int i = start; i <= end; i += mPickerConfig.monthStep) {
            // Index i - 1 maps month 1 to the first text entry.
            monthList.add(mPickerConfig.mMonthTextArray[i - 1]);
        }
        return monthList;
    }

    @Override
    public List<String> getDayList(int start, int end) {

        if (start < 1) {
            start = 1;
        }
        // Only the lower bounds are fixed; an end above the month's length is kept as given.
        if (end < 1) {
            end = 30;
        }
        dayList.clear();
        for (int i = start; i <= end; i += mPickerConfig.dayStep) {
            dayList.add(getStrForNum(i, mPickerConfig.dayLable));
        }
        return dayList;
    }


    @Override
    public Map<Long, Long> getTimeMap() {
        // Rebuilds when the config flags a change or the map is empty, so an empty result is
        // rebuilt on every call.
        if (mPickerConfig.changeDisableTime || timeMap == null || timeMap.size() == 0) {
            timeMap.clear();

            // config.disableTime is read only when no ranges were set through setTimeMap.
            if (dataMap != null && dataMap.size() > 0) {
                //一个时间段为一组数据
                for (TimeData in1 : dataMap.keySet()) {
                    TimeData in2 = dataMap.get(in1);
                    // An entry with no end takes one from WheelUtils.copyValue, using the start as
                    // the source.
                    if (in2 == null) {
                        in2 = WheelUtils.copyValue(in2, in1);
                    }
                    timeMap.put(in1.getMillis(), in2.getMillis());
                }
            } else if (mPickerConfig.disableTime != null && mPickerConfig.disableTime.size() != 0) {
                List<TimeData> list = mPickerConfig.disableTime;
                //单个不可用时间，起止相同
                for (TimeData timeData : list) {
                    timeMap.put(timeData.getMillis(), timeData.getMillis());
                }
            }

            // Hour ranges are merged on top of either source.
            Map<Integer, Integer> map = mPickerConfig.hourMap;
            if (map != null && map.size() > 0) {
                //一个时间段为一组数据
                for (Integer in1 : map.keySet()) {
                    Integer in2 = map.get(in1);
                    // Both ends use today's date with the given hour and zero minutes and seconds,
                    // so {12=13} becomes today 12:00:00 to 13:00:00.
                    TimeData data1 = new TimeData();
                    data1.hour = in1;
                    TimeData data2 = new TimeData();
                    data2.hour = in2;
                    long in1M = data1.getMillis();
                    long in2M = data2.getMillis();
                    //当起始一样，结束时间不一样时
                    if (timeMap.containsKey(in1M)) {
                        long endM = timeMap.get(in1M);
                        if (in2M > endM) {
                            timeMap.put(in1M, in2M);
                        }
                    } else {
                        timeMap.put(in1M, in2M);
                    }

                }
            }
            // Cleared so later calls reuse the map until the config flags another change.
            mPickerConfig.changeDisableTime = false;
            return timeMap;
        } else {
            return timeMap;
        }
    }


    public void setTimeMap(Map<TimeData, TimeData> disableTime) {
        dataMap = disableTime;
    }

    public TimeData getRealTime(TimeData curTime) {
        TimeData realTime;
        Map<TimeData, TimeData> disableMap = dataMap;
        // Starts from today at 00:00:00. If hour 0 was removed, it takes the first remaining hour
        // after stripping its label with WheelUtils.coverToStr.
        if (curTime == null) {
            curTime = new TimeData();
            if (hourList.size() > 0 && !haveHour(curTime.hour)) {//小时不可用的 设为第一个值
                String hour1 = hourList.get(0);
                curTime.hour = Integer.parseInt(WheelUtils.coverToStr(hour1));
            }

        } else {
            int hour = curTime.hour;
            // An hour inside an hourMap range moves to the first enabled hour after that range's
            // end, so 12 with {12=13} becomes 14. An hour absent only because of hourStep is left
            // as is.
            if (hourList.size() > 0 && !haveHour(hour)) {
                Map<Integer, Integer> hourMap1 = mPickerConfig.hourMap;
                if (hourMap1 != null) {
                    //一组数据为一个时间段，又分为起始和结束两小组
                    for (Integer key: hourMap1.keySet()) {
                        Integer temp = hourMap1.get(key);
                        if (hour >= key && hour <= temp) {//当小时在某一组不可用时间段内时
                            hour = getHourData(temp);
                            break;
                        }
                    }
                }
                curTime.hour = hour;
            }
        }

        // With no range map and no disabled list, only the hour adjustment above applies.
        if (disableMap == null || disableMap.size() == 0) {
            if (mPickerConfig.disableTime != null && mPickerConfig.disableTime.size() != 0) {
            } else {
                return curTime;
            }
        }
        // The month length lists must exist before getRealDay uses them.
        setMonthList();
        int month = curTime.month;
        int realEndDay = 30;

        //如果是计算年月
        if (mPickerConfig.timeUnit == TimeUnit.YEAR_MONTH && disableMap != null) {
            for (TimeData in1 : disableMap.keySet()) {
                TimeData in2 = disableMap.get(in1);
                if (in2 == null) {
                    in2 = WheelUtils.copyValue(in2, in1);
                }
                if (curTime.month >= in1.month && curTime.month <= in2.month) {
                    month = in2.month;
                }
            }
            realEndDay = getRealDay(curTime.year, month);
        }
        // For example, YEAR_MONTH with a 28-day month and monthStep 1 gives 28 × 86,400,000 =
        // 2,419,200,000 ms.
        long ms = getStep(realEndDay);

        TimeData maxTime = mPickerConfig.maxYearMonth;
        if (maxTime != null) {
            // At or past the maximum, the time is clamped to it; if the maximum itself is flagged,
            // WheelUtils.getRealTime picks a time near it.
            if (curTime.getMillis() >= maxTime.getMillis()) {
                curTime = WheelUtils.copyValue(curTime, maxTime);

                //如果maxTime是不可用时间
                if (WheelUtils.isEnablePosition(getTimeMap(), maxTime.getMillis())) {
                    TimeData millisToTime = TimeUtil.millisToTime(WheelUtils.getRealTime(getTimeMap(), maxTime.getMillis(),ms), mPickerConfig.timeUnit);//获取maxTime最近的可用时间
                    curTime = WheelUtils.copyValue(curTime, millisToTime);
                }
            }
        }

        realTime = getRealTime(ms, curTime.getMillis(), mPickerConfig.timeUnit);

        return realTime;
    }

    /**
     * Moves one hour at a time, wrapping 23 to 0, until haveHour accepts the hour. If every hour
     * is removed, the recursion never ends and overflows the stack.
     */
    private int getHourData(int hour) {
        if (!haveHour(hour)) {
            hour += 1;
            if (hour > 23) {
                hour = 0;
            }
            hour = getHourData(hour);
        }
        return hour;

    }

    /**
     * Every TimeUnit constant has a case, so the raw secondStep start value is always replaced.
     * For example, HOURS_MINS with mintueStep 5 gives 300,000 ms.
     */
    private long getStep(int realEndDay) {
        long ms = mPickerConfig.secondStep;
        switch (mPickerConfig.timeUnit) {
            case YEAR:
                ms = ONE_YEAR * mPickerConfig.yearStep;
                break;
            case YEAR_MONTH:
                ms = ONE_DAY * realEndDay * mPickerConfig.monthStep;
                break;
            case MONTH_DAY:
            case YEAR_MONTH_DAY:
                ms = ONE_DAY * mPickerConfig.dayStep;
                break;
            case HOURS_MINS_SECOND:
            case MINS_SECOND:
                ms = ONE_SECOND * mPickerConfig.secondStep;
                break;
            case HOURS_MINS:
                ms = ONE_MINUTE * mPickerConfig.mintueStep;
                break;
            default:
                break;
        }
        return ms;
    }

    /**
     * Recurses once per flagged step, stopping only at millis that WheelUtils.isEnablePosition
     * doesn't flag, so long disabled runs deepen the stack.
     */
    private TimeData getRealTime(long ms, long curMilis, TimeUnit timeUnit) {
        TimeData realTime;
        //当前值是不可用
        if (WheelUtils.isEnablePosition(getTimeMap(), curMilis)) {
            //按步长取下一个时间后再判断
            long lastTime = WheelUtils.getLastTime(getTimeMap(), curMilis, ms, timeUnit);
            realTime = getRealTime(ms, lastTime, timeUnit);
        } else {
            realTime = TimeUtil.millisToTime(curMilis, timeUnit);

        }
        return realTime;
    }

    /**
     * 转换单位后的值（0 1 2 3 4 5 ）
     *
     * @param index 值
     */
    private String getStrForNum(int index, String lable) {
        String str = lable;
        // For example, 7 with label h gives 07h, and gives 07 when lableOutSize is set.
        if (mPickerConfig.lableOutSize) {
            str = "";
        }
        if (index < 10) {
            return "0" + index + str;
        }
        return index + str;
    }

    public int getRealDay(int year, int curMonth) {
        int realEndDay;
        // Falls back to 30 when the month is 0 or setMonthList hasn't run. Any month outside both
        // lists, including 2, takes the leap-year branch and gets 29 or 28.
        if (curMonth == 0 || monthBigList == null || monthSmallList == null) {
            realEndDay = 30;
        } else if (monthBigList.contains(String.valueOf(curMonth))) {//大月
            realEndDay = 31;
        } else if (monthSmallList.contains(String.valueOf(curMonth))) {//小月
            realEndDay = 30;
        } else {
            if (TimeUtil.isLeapYear(year)) {
                realEndDay = 29;
            } else {
                realEndDay = 28;
            }
        }
        return realEndDay;
    }

    public void setMonthList() {
        // Filled only once; Arrays.asList gives fixed-size lists that can't be added to.
        if (monthBigList == null || monthBigList.size() <= 0) {
            String[] months_big = new String[]{"1", "3", "5", "7", "8", "10", "12"};
            String[] months_little = new String[]{"4", "6", "9", "11"};
            monthBigList = Arrays.asList(months_big);
            monthSmallList = Arrays.asList(months_little);
        }
    }
}
