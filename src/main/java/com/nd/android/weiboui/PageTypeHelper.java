/*
 * Maps a ranking page type (0 week, 1 month, 2 quarter, 3 year) to config key names, the start and
 * end of the period containing a given time, hint and description strings, and a refresh time.
 * Every switch leaves an empty string or 0 for any other type. isWithinPeriod and
 * getNextPeriodTime build on the end times from getPageEndTime, while the period arithmetic itself
 * is delegated to DateRangeUtil.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateRangeUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页面类型相关
 * pageType: 0周榜 1月榜 2季榜 3年榜
 *
 */
public class PageTypeHelper {

    /**
     * 榜单关注下限key
     */
    public static String getMinCountKey(int pageType){
        // An unknown pageType yields the empty string rather than an exception.
        String key = "";
        switch (pageType) {
            case 0:
                key = "week_min_count";
                break;
            case 1:
                key = "month_min_count";
                break;
            case 2:
                key = "quarter_min_count";
                break;
            case 3:
                key = "year_min_count";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * 榜单关注上限key
     */
    public static String getMaxCountKey(int pageType){
        // Same type-to-period mapping as getMinCountKey, with the upper-bound key names.
        String key = "";
        switch (pageType) {
            case 0:
                key = "week_max_count";
                break;
            case 1:
                key = "month_max_count";
                break;
            case 2:
                key = "quarter_max_count";
                break;
            case 3:
                key = "year_max_count";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * 根据榜单类型和指定时间获取本轮榜单起始时间
     */
    public static long getPageStartTime(int pageType, Date curTime){
        // Returns 0, the epoch, for an unknown pageType. The week case goes through the Date-based
        // DateRangeUtil API, while the other cases pass milliseconds.
        long result = 0;
        switch (pageType) {
            case 0:
                Date firstDate = DateRangeUtil.getWeekStart(curTime);
                result = firstDate.getTime();
                break;
            case 1:
                result = DateRangeUtil.getMonthStart(curTime.getTime());
                break;
            case 2:
                result = DateRangeUtil.getQuarterStart(curTime.getTime());
                break;
            case 3:
                result = DateRangeUtil.getYearStart(curTime.getTime());
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 根据榜单类型和指定时间获取本轮榜单结束时间
     */
    public static long getPageEndTime(int pageType, Date curTime){
        // Mirrors getPageStartTime; its result is the end bound that isWithinPeriod compares
        // against and that getNextPeriodTime steps past.
        long result = 0;
        switch (pageType) {
            case 0:
                Date lastDate = DateRangeUtil.getWeekEnd(curTime);
                result = lastDate.getTime();
                break;
            case 1:
                result = DateRangeUtil.getMonthEnd(curTime.getTime());
                break;
            case 2:
                result = DateRangeUtil.getQuarterEnd(curTime.getTime());
                break;
            case 3:
                result = DateRangeUtil.getYearEnd(curTime.getTime());
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 最佳签名使用提示文案
     */
    public static String getBestSignHint(Context context, int pageType){
        // Empty hint for an unknown pageType.
        String hint = "";
        switch (pageType) {
            case 0:
                hint = context.getString(R.string.weibo_choose_best_sign_week);
                break;
            case 1:
                hint = context.getString(R.string.weibo_choose_best_sign_month);
                break;
            case 2:
                hint = context.getString(R.string.weibo_choose_best_sign_quarter);
                break;
            case 3:
                hint = context.getString(R.string.weibo_choose_best_sign_year);
                break;
            default:
                break;
        }
        return hint;
    }

    /**
     * 最佳签名修改提示文案
     */
    public static String getModifyBestSignHint(Context context, int pageType){
        // Same mapping as getBestSignHint, using the modify-hint strings.
        String hint = "";
        switch (pageType) {
            case 0:
                hint = context.getString(R.string.weibo_modify_best_sign_week);
                break;
            case 1:
                hint = context.getString(R.string.weibo_modify_best_sign_month);
                break;
            case 2:
                hint = context.getString(R.string.weibo_modify_best_sign_quarter);
                break;
            case 3:
                hint = context.getString(R.string.weibo_modify_best_sign_year);
                break;
            default:
                break;
        }
        return hint;
    }

    /**
     * 获取排行榜日期描述
     * @param curTime 指定时间
     * @param displayFormat 日显示格式
     * @param monthFormat 月显示格式
     */
    public static String getHotDescribe(Context context, int pageType, long curTime, SimpleDateFormat displayFormat, SimpleDateFormat monthFormat){
        String describe = "";
        // All cases work from this one instant. The week case formats both week bounds with
        // displayFormat, the month case formats the instant with monthFormat, and the quarter and
        // year cases pass numbers from DateRangeUtil as format arguments.
        Date date = new Date(curTime);
        switch (pageType) {
            case 0:
                Date firstDate = DateRangeUtil.getWeekStart(date);
                Date lastDate = DateRangeUtil.getWeekEnd(date);

                String firstDateStr = DateUtil.getDateString(firstDate, displayFormat);
                String lastDateStr = DateUtil.getDateString(lastDate, displayFormat);

                describe = context.getString(R.string.weibo_hot_week_describe,firstDateStr,lastDateStr);
                break;
            case 1:
                String month = DateUtil.getDateString(date, monthFormat);
                describe = context.getString(R.string.weibo_hot_month_describe,month);
                break;
            case 2:
                int year = DateRangeUtil.getYear(curTime);
                int quarter = DateRangeUtil.getQuarter(curTime);
                describe = context.getString(R.string.weibo_hot_quarter_describe,year,quarter);
                break;
            case 3:
                int yearData = DateRangeUtil.getYear(curTime);
                describe = context.getString(R.string.weibo_hot_year_describe,yearData);
                break;
            default:
                break;
        }
        return describe;
    }

    /**
     * 获取排行榜最后刷新时间
     */
    public static long getLastTime(Context context, int pageType){
        // Each pageType passes its own code to DateRangeUtil.getLastTime: type 0 uses 1, 1 uses 2,
        // 2 uses 3 and 3 uses 5; any other type returns 0 without a lookup.
        long lastTime = 0;
        switch (pageType) {
            case 0:
                lastTime = DateRangeUtil.getLastTime(context, 1);
                break;
            case 1:
                lastTime = DateRangeUtil.getLastTime(context, 2);
                break;
            case 2:
                lastTime = DateRangeUtil.getLastTime(context, 3);
                break;
            case 3:
                lastTime = DateRangeUtil.getLastTime(context, 5);
                break;
            default:
                break;
        }
        return lastTime;
    }

    /**
     * 当前时间是否在当前页面周期内
     * @param endTime 本期结束时间
     */
    public static boolean isWithinPeriod(long endTime, int pageType){
        boolean isWithinPeriod = false;
        // Compared against the device clock, so the result follows the local time setting.
        long curTime = System.currentTimeMillis();
        // Once now is past endTime, the period is over for every type.
        if(curTime <= endTime){
            // The year page also requires DateRangeUtil.getDay(now) to be below 7: a value of 3
            // gives true, while 10 gives false even before endTime.
            if(pageType == 3){
                int day = DateRangeUtil.getDay(curTime);
                if(day < 7){
                    isWithinPeriod = true;
                }
            }else{
                isWithinPeriod = true;
            }
        }
        return isWithinPeriod;
    }

    /**
     * 获取下一轮结束时间
     */
    public static long getNextPeriodTime(long curEndTime, int pageType){
        // 本轮结束时间后一天
        long nextEndTime = curEndTime + 86400000L;
        // Stepping one day past the current end lands inside the following period, so asking for
        // that instant's end gives the next period's end; for an unknown pageType this is 0.
        nextEndTime = getPageEndTime(pageType, new Date(nextEndTime));
        return nextEndTime;
    }
}
