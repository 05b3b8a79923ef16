// Stand-in for the common UI SDK's lunar calendar package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.calendar2.lunar;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900 到 2100 年），并给出传统节日与公历节日
 */
public final class LunarCalendar {

    /**
     * 每年的农历数据：低 4 位为闰月（0 为无闰月），第 5 到 16 位为 12 个月的大小月（1 为 30 天），
     * 第 17 位为闰月的大小
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** 农历月日（MMdd）对应的传统节日 */
    private static final String[][] TRADITION_FESTIVALS = {
            {"0101", "春节"}, {"0115", "元宵节"}, {"0505", "端午节"}, {"0707", "七夕"},
            {"0815", "中秋节"}, {"0909", "重阳节"}, {"1208", "腊八节"}};
    /** 公历月日（MMdd）对应的节日 */
    private static final String[][] GREGORIAN_FESTIVALS = {
            {"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"}, {"0312", "植树节"},
            {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"}, {"0701", "建党节"},
            {"0801", "建军节"}, {"0910", "教师节"}, {"1001", "国庆节"}, {"1225", "圣诞节"}};

    private static volatile boolean sInited;

    private LunarCalendar() {
    }

    /**
     * 数据都在代码中，这里只记录已初始化
     */
    public static void initIfNeed(Context context) {
        sInited = true;
    }

    /**
     * 按 DiyCalendar 的公历年月日填写农历与节日；超出 1900-01-31 到 2100 年的日期只填公历节日
     */
    public static void setupLunarCalendar(DiyCalendar calendar) {
        calendar.setGregorianFestival(find(GREGORIAN_FESTIVALS, calendar.getMonth(), calendar.getDay()));
        int[] lunar = solarToLunar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (lunar == null) {
            calendar.setLunar("");
            calendar.setTraditionFestival("");
            return;
        }
        int lunarYear = lunar[0];
        int lunarMonth = lunar[1];
        int lunarDay = lunar[2];
        boolean leap = lunar[3] == 1;
        calendar.setLunar(lunarDay == 1 ? (leap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] : getDayName(lunarDay));
        String festival = "";
        if (!leap) {
            festival = find(TRADITION_FESTIVALS, lunarMonth, lunarDay);
            if (lunarMonth == 12 && lunarDay == monthDays(lunarYear, 12) && leapMonth(lunarYear) != 12) {
                festival = "除夕";
            }
        }
        calendar.setTraditionFestival(festival);
    }

    private static String find(String[][] table, int month, int day) {
        String key = String.format(java.util.Locale.US, "%02d%02d", month, day);
        for (String[] row : table) {
            if (row[0].equals(key)) {
                return row[1];
            }
        }
        return "";
    }

    private static String getDayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
    }

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        return leapMonth(year) == 0 ? 0 : ((LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29);
    }

    private static int monthDays(int year, int month) {
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[year - 1900] & i) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    /**
     * @return {农历年, 月, 日, 是否闰月(1/0)}，超出范围时为 null
     */
    static int[] solarToLunar(int year, int month, int day) {
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.clear();
        target.set(year, month - 1, day);
        long offset = (target.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
        if (offset < 0) {
            return null;
        }
        int lunarYear = 1900;
        while (lunarYear <= 2100 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        if (lunarYear > 2100) {
            return null;
        }
        int leap = leapMonth(lunarYear);
        boolean isLeap = false;
        int lunarMonth = 1;
        while (lunarMonth <= 12) {
            int days = monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (lunarMonth == leap) {
                // 闰月紧跟在同名月之后
                int leapDays = leapDays(lunarYear);
                if (offset < leapDays) {
                    isLeap = true;
                    break;
                }
                offset -= leapDays;
            }
            lunarMonth++;
        }
        return new int[]{lunarYear, lunarMonth, (int) offset + 1, isLeap ? 1 : 0};
    }
}
