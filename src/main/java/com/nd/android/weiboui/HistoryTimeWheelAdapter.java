/*
 * Feeds a wheel picker with labelled time points (week range, years, or a range from an earliest
 * time) built once by DateRangeUtil in the chosen constructor. The wheel reads labels by index,
 * getTimestamp maps a selected index back to its time, and indexOfMonthWeek finds an index from a
 * month and week number.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.android.weiboui.utils.common.DateRangeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class HistoryTimeWheelAdapter extends AbstractWheelTextAdapter{

    /**
     * Assigned only in the constructors, so the item count and indices stay fixed for the
     * adapter's life.
     */
    private List<HistoryTimeInfo> historyTimeList;
    private final String className = HistoryTimeWheelAdapter.class.getName();
    public HistoryTimeWheelAdapter(Context context,long startWeekTime, long endWeekTime) {
        super(context);
        
        WeiboLogger.debug(className,"endWeekTime"+"的值为："+endWeekTime);
        historyTimeList = DateRangeUtil.getWeekTimeList(context, startWeekTime,endWeekTime);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HistoryTimeWheelAdapter(Context context, int yearnum) {
        super(context);

        historyTimeList = DateRangeUtil.getYearTimeList(context, yearnum);
    }

    public HistoryTimeWheelAdapter(Context context, long earlistWeekTime, boolean isStart) {
        super(context);

        historyTimeList = DateRangeUtil.getTimeList(context, earlistWeekTime, isStart);
    }

    @Override
    public CharSequence getItemText(int index) {
        // The index must lie in 0..getItemsCount()-1, or List.get throws.
        return historyTimeList.get(index).getText();
    }

    @Override
    public int getItemsCount() {
        return historyTimeList.size();
    }

    public long getTimestamp(int index){
        return historyTimeList.get(index).getTimestramp();
    }

    /**
     * Returns 0 when no label matches, the same value as a match on the first entry, so a missing
     * month/week selects the first item.
     */
    public int indexOfMonthWeek(int monthNum, int weekNum) {
        int index = 0;

        // Matching is exact string equality with this formatted resource text, so it only finds
        // entries whose labels were built with the same format and locale.
        String formatedMonthWeek = context.getString(R.string.weibo_format_month_week,monthNum, weekNum);

        for(HistoryTimeInfo timeInfo : historyTimeList ){
            if(timeInfo.getText().equals(formatedMonthWeek)){
                index = historyTimeList.indexOf(timeInfo);
                break;
            }
        }

        return index;
    }
}
