/*
 * Holds the three label candidates for one day, a traditional festival, a Gregorian festival and
 * the lunar date, and decides which one to show and whether it is highlighted.
 */
package com.nd.sdp.android.common.ui.calendar2.model.festival;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 农历表对象定义
 */
public class LunarRecord {

    public String tradition;
    public String gregorian;
    public String lunar;
    public LunarRecord(String tradition, String gregorian, String lunar) {
        this.tradition = tradition;
        this.gregorian = gregorian;
        this.lunar = lunar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /** 返回优先级最高的文字 */
    public String getProperText() {
        // Null and empty strings are skipped; if both festival fields are empty, lunar is returned
        // as is, even when null or empty.
        if (!TextUtils.isEmpty(tradition)) {
            return tradition;
        } else if (!TextUtils.isEmpty(gregorian)) {
            return gregorian;
        }
        return lunar;
    }
    /** 当前内部文字，若为公历或传统节日则表现不同颜色 */
    public boolean isHighlightColor() {
        // True when either festival string is non-empty; a lunar date alone is not highlighted.
        if (!TextUtils.isEmpty(tradition) || !TextUtils.isEmpty(gregorian)) {
            return true;
        } else {
            return false;
        }
    }

}
