/*
 * Shared picker settings held as public fields that TimePickerBuilder fills in and
 * TimePickerConfig extends with wheel styling. Defaults are TIME_PICKER, DefaultConfig.TIME_UNIT,
 * cancelable true and isDialog false. disableTime starts null while disableTimeMap starts as an
 * empty insertion-ordered map, and the builder's setters replace both with non-null collections.
 */
package com.nd.sdp.android.common.timepicker2.config;

import android.content.Context;

import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnResultListener;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BasePickerConfig {

    /**
     * TimePickerBuilder.setDisplayType overwrites this together with timeUnit, and build reads it
     * to choose the view.
     */
    public FunctionType functionType = FunctionType.TIME_PICKER;
    //时间样式类型
    public TimeUnit timeUnit = DefaultConfig.TIME_UNIT;
    //不可选时间
    public List<TimeData> disableTime;
    //两个之间时间段不可以选择
    public Map<TimeData, TimeData> disableTimeMap = new LinkedHashMap<>();

    public Context context;
    //顶部标题
    public String title;
    //按钮取消、确定
    public String cancel;
    public String comfirm;

    //字体颜色
    public int titleColor;
    public int cancelColor;
    public int comfirmColor;

    public OnCancelListener onCancelListener;

    public OnResultListener resultListener;
    //最小日期，最大日期
    public TimeData maxYearMonth;
    /**
     * Written by setRangeYearMonth; a null start Calendar sets it back to null.
     */
    public TimeData minYearMonth;
    //最小时间
    public TimeData startTime;

    //屏幕外是否可关闭
    public boolean cancelable = true;
    //是否使用dialog显示
    public boolean isDialog = false;

    /**
     * Set by the deprecated setOnSelectResultListener of TimePickerBuilder; resultListener is a
     * separate callback.
     */
    public OnSelectResultListener selectTimeListener;

    public BasePickerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
