/*
 * Holds fixed string constants used as event values. Each value starts with the same
 * "ele.exp.ped." prefix, and changing a value changes the key that any matching code must use.
 */
package com.nd.ele.android.exp.period.common.event;

/**
 * 约定Event value值
 */
public class HermesEvents {
    public static final String EVENT_IS_SHOW_BUY_BTN = "ele.exp.ped.isShowBuyBtn";

    public static final String EVENT_IS_SHOW_PAY_INFO = "ele.exp.ped.isShowPayInfo";

    public static final String REFRESH_PREPARE_FRAGMENT = "ele.exp.ped.refresh_prepare_fragment";

    public static final String ON_EXAM_SCROLL_TO_TOP = "ele.exp.ped.ON_EXAM_SCROLL_TO_TOP";

    public static final String ON_PREPARE_SHOW_CURRENT_RESULT = "ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT";

    public static final String ON_EXAM_CTF_APPLICABLE = "ele.exp.ped.ON_EXAM_CTF_APPLICABLE";

}
