/*
 * Turns a PeriodConfig into readable schedule text using localized strings. getExamTimePeriod
 * picks a format by config type and uses getWeekString for weekday names. It uses TimeUtils to
 * format each time frame as either a full date-time or only a time of day.
 */
package com.nd.ele.android.exp.period.common.util;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;

import java.util.List;

public class PeriodTimeUtils {

    /**
     * Week numbers run from 1 = Sunday to 7 = Saturday. Any other value falls to the default
     * branch and yields "", so an unknown day shows up as an empty name.
     */
    public static String getWeekString(Context context, int week) {
        String weekStr = "";
        switch (week) {
            case 1:
                weekStr = context.getString(R.string.ele_exp_ped_sunday);
                break;
            case 2:
                weekStr = context.getString(R.string.ele_exp_ped_monday);
                break;
            case 3:
                weekStr = context.getString(R.string.ele_exp_ped_tuesday);
                break;
            case 4:
                weekStr = context.getString(R.string.ele_exp_ped_wednesday);
                break;
            case 5:
                weekStr = context.getString(R.string.ele_exp_ped_thursday);
                break;
            case 6:
                weekStr = context.getString(R.string.ele_exp_ped_friday);
                break;
            case 7:
                weekStr = context.getString(R.string.ele_exp_ped_saturday);
                break;
            default:
                break;
        }
        return weekStr;
    }

    public static String getExamTimePeriod(Context context, PeriodConfig periodConfig) {
        // A missing context or config yields "" rather than throwing, so callers can always set
        // the result as text.
        if (null == context || null == periodConfig) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<Integer> weeks;
        // 1: weekly, 2: monthly, 3: custom date ranges; anything else yields ""
        switch (periodConfig.getType()) {
            case 3:
                List<PeriodConfig.TimeFramesItem> timeFrames = periodConfig.getTimeFrames();
                // Each custom frame becomes one "start to end" line with full date and time, and
                // lines are joined by "\n".
                if (timeFrames != null && timeFrames.size() > 0) {
                    for (PeriodConfig.TimeFramesItem timeFramesItem : periodConfig.getTimeFrames()) {
                        String startTime = timeFramesItem.getStartTime();
                        String endTime = timeFramesItem.getEndTime();
                        String period = context.getString(R.string.ele_exp_ped_date_to_date, TimeUtils.dateToYMDhhmmString(startTime),
                                TimeUtils.dateToYMDhhmmString(endTime));
                        stringBuilder.append(period).append("\n");
                    }
                    // This removes the "\n" after the last frame. It is only reached when at least
                    // one frame was appended, so the builder is never empty here.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                } else {
                    return "";
                }
                break;
            case 1:
                weeks = periodConfig.getWeek();
                // A weekly config with no weekdays returns "" even if it has time frames.
                if (weeks != null && !weeks.isEmpty()) {
                    stringBuilder.append(context.getString(R.string.ele_exp_ped_every));
                    for (Integer week : weeks) {
                        stringBuilder.append(getWeekString(context, week)).append(",");
                    }
                    // This swaps the final comma for a space before the times. For example, weeks
                    // [2,4] give every + "Monday,Wednesday ". With no time frames, the result
                    // keeps that trailing space.
                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), " ");
                } else {
                    return "";
                }
                if (periodConfig.getTimeFrames() != null && periodConfig.getTimeFrames().size() > 0) {
                    List<PeriodConfig.TimeFramesItem> timeFrames1 = periodConfig.getTimeFrames();
                    for (PeriodConfig.TimeFramesItem timeFrame : timeFrames1) {
                        String startTime = timeFrame.getStartTime();
                        String endTime = timeFrame.getEndTime();
                        // Weekly and monthly frames show only hours and minutes, because the day
                        // is already given by the weekday or month-day list.
                        String period = context.getString(R.string.ele_exp_ped_time_to_time, TimeUtils.dateToHhmmString(startTime),
                                TimeUtils.dateToHhmmString(endTime));
                        stringBuilder.append(period).append(",");
                    }
                    // This drops the comma after the last time frame, so [08:00–09:00,
                    // 14:00–15:00] reads "08:00 to 09:00,14:00 to 15:00".
                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                }
                break;
            case 2:
                List<Integer> month = periodConfig.getMonth();
                if (month != null && !month.isEmpty()) {
                    stringBuilder.append(context.getString(R.string.ele_exp_ped_every_month));
                    for (Integer mon : month) {
                        // Month days are appended as raw numbers, not localized names.
                        stringBuilder.append(mon).append(",");
                    }
                    // The final comma becomes the localized day suffix. For example, [1,15] gives
                    // every-month + "1,15" + day, followed directly by any time frames.
                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), context.getString(R.string.ele_exp_ped_day));
                } else {
                    return "";
                }
                if (periodConfig.getTimeFrames() != null && periodConfig.getTimeFrames().size() > 0) {
                    List<PeriodConfig.TimeFramesItem> timeFrames1 = periodConfig.getTimeFrames();
                    for (PeriodConfig.TimeFramesItem timeFrame : timeFrames1) {
                        String startTime = timeFrame.getStartTime();
                        String endTime = timeFrame.getEndTime();
                        String period = context.getString(R.string.ele_exp_ped_time_to_time, TimeUtils.dateToHhmmString(startTime),
                                TimeUtils.dateToHhmmString(endTime));
                        stringBuilder.append(period).append(",");
                    }
                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                }
                break;
            default:
                return "";
        }
        return stringBuilder.toString();
    }

}
