// Stand-in for the common UI SDK's lunar calendar package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.calendar2.lunar;

/**
 * 一个公历日期及其农历、节日文字（由 LunarCalendar.setupLunarCalendar 填写）
 */
public class DiyCalendar {

    private int mYear;
    private int mMonth;
    private int mDay;
    private String mLunar;
    private String mTraditionFestival;
    private String mGregorianFestival;

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        mYear = year;
    }

    /**
     * 1 到 12
     */
    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(int day) {
        mDay = day;
    }

    /**
     * 农历日，初一为月份名
     */
    public String getLunar() {
        return mLunar;
    }

    public void setLunar(String lunar) {
        mLunar = lunar;
    }

    public String getTraditionFestival() {
        return mTraditionFestival;
    }

    public void setTraditionFestival(String traditionFestival) {
        mTraditionFestival = traditionFestival;
    }

    public String getGregorianFestival() {
        return mGregorianFestival;
    }

    public void setGregorianFestival(String gregorianFestival) {
        mGregorianFestival = gregorianFestival;
    }
}
