/*
 * Caches which days can be chosen in a span: allSelect covers every day, otherwise selectDates
 * holds formatted date strings.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选日期结果模型，用于缓存当前可选日期{@link #selectDates}的可选日期结果
 */
public class SelectResult {

    public boolean allSelect;
    public final List<String> selectDates = new ArrayList<>();  // 可选择日期

    public SelectResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
