/*
 * Lists the three date selection modes, each with a fixed int code, and maps a code back to its
 * constant.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 日期选择模式枚举
 */
public enum SelectModel {

    SINGLE_MODEL(0),    // 单一日期选择模式
    RANGE_MODEL(1),		// 区间选择模式
    MULTI_MODEL(2);		// 多选模式

    /** 默认日期选择模式 */
    public static final SelectModel DEFAULT = SINGLE_MODEL;

    private int value;
    private SelectModel(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public int value() {
        return this.value;
    }

    /**
     * 反向选择模式，根据对应的值返回所对应的枚举
     * <p>
     * 若失败，返回空，请注意!!
     * @param value  模式值
     * @return 枚举或空对象
     */
    public static SelectModel fromValue(int value) {
        // Linear search over values(); an unknown code such as 3 or -1 yields null, so callers
        // must check before use.
        for (SelectModel model : SelectModel.values()) {
            if (model.value() == value) {
                return model;
            }
        }
        return null;
    }
}
