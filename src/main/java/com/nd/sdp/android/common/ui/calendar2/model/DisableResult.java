/*
 * Holds the cached disable state for a span of days: flags for all disabled or all enabled,
 * otherwise a list of formatted date strings.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可选择结果模型，用于缓存不可选择日期
 */
public class DisableResult {

    public boolean allDisable;
    public boolean allEnable;
    public final List<String> diableDates = new ArrayList<>();	// 不可选择的日期

    public DisableResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
