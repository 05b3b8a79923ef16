/*
 * Fluent builder that collects picker options into one TimePickerConfig and turns it into a view.
 * Each setter writes one or two config fields and returns the builder, converting Calendar inputs
 * to TimeData through TimeUtil.calendarToTime and ignoring step values outside their range.
 * setDisplayType is the key call: it derives both timeUnit and functionType from a DisplayType and
 * a select model. build then reads functionType, prepares a calendar model for the date kinds and
 * returns either a DatePickerView or a TimePickerView built on that same config.
 */
package com.nd.sdp.android.common.timepicker2.config;

import android.content.Context;

import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnResultListener;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.view.DatePickerView;
import com.nd.sdp.android.common.timepicker2.view.TimePickerView;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.SelectModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TimePickerBuilder {

    /**
     * Holds every option; created in the constructor and handed to the view by build without
     * copying, so setters called after build change the same object the returned view was given.
     */
    private TimePickerConfig mPickerOptions;

    /**
     * context must be non-null: TimePickerConfig reads its label strings and month array from the
     * context's resources.
     */
    public TimePickerBuilder(Context context) {
        mPickerOptions = new TimePickerConfig(context);
        mPickerOptions.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Single-select shortcut, the same as passing SelectModel.SINGLE_MODEL.
     */
    public TimePickerBuilder setDisplayType(DisplayType mDisplayType) {
        setDisplayType(mDisplayType, SelectModel.SINGLE_MODEL);
        return this;
    }

    /**
     * Derives timeUnit, functionType and lableOutSize from the layout and the select model,
     * replacing earlier values; without any call the config keeps TIME_PICKER with
     * DefaultConfig.TIME_UNIT. Example: (HOURS_MINS, RANGE_MODEL) gives HOURS_MINS with
     * TIMES_RANGE_PICKER and build returns a TimePickerView; (YEAR_MONTH_DAY, MULTI_MODEL) gives
     * DATE_MULTI_PICKER and a DatePickerView.
     */
    public TimePickerBuilder setDisplayType(DisplayType mDisplayType, SelectModel selectModel) {
        TimeUnit timeUnit = TimeUnit.HOURS_MINS;
        FunctionType functionType = FunctionType.TIME_PICKER;
        // Reset to true on each call; only the YEAR, YEAR_MONTH, MONTH_DAY and
        // YEAR_MONTH_DAY_OF_TIME cases set it to false.
        mPickerOptions.lableOutSize = true;
        // Only RANGE_MODEL counts as a range here, so MULTI_MODEL gives the single TIME_PICKER for
        // the time-only layouts.
        boolean rangeType = selectModel == SelectModel.RANGE_MODEL;
        // Every DisplayType constant has a case, so both locals are always reassigned; a null
        // mDisplayType throws NullPointerException from the enum switch.
        switch (mDisplayType) {
            case YEAR:
                timeUnit = TimeUnit.YEAR;
                functionType = FunctionType.TIME_PICKER;
                mPickerOptions.lableOutSize = false;
                break;
            case YEAR_MONTH:
                timeUnit = TimeUnit.YEAR_MONTH;
                functionType = FunctionType.TIME_PICKER;
                mPickerOptions.lableOutSize = false;
                break;
            case MONTH_DAY:
                timeUnit = TimeUnit.MONTH_DAY;
                functionType = FunctionType.TIME_PICKER;
                mPickerOptions.lableOutSize = false;
                break;
            // Day-level wheels rather than the calendar that YEAR_MONTH_DAY uses.
            case YEAR_MONTH_DAY_OF_TIME:
                timeUnit = TimeUnit.YEAR_MONTH_DAY;
                functionType = FunctionType.TIME_PICKER;
                mPickerOptions.lableOutSize = false;
                break;
            case HOURS_MINS:
                timeUnit = TimeUnit.HOURS_MINS;
                if (rangeType) {
                    functionType = FunctionType.TIMES_RANGE_PICKER;
                } else {
                    functionType = FunctionType.TIME_PICKER;
                }

                break;
            case HOURS_MINS_SECOND:
                timeUnit = TimeUnit.HOURS_MINS_SECOND;
                if (rangeType) {
                    functionType = FunctionType.TIMES_RANGE_PICKER;
                } else {
                    functionType = FunctionType.TIME_PICKER;
                }

                break;
            case MINS_SECOND:
                timeUnit = TimeUnit.MINS_SECOND;
                if (rangeType) {
                    functionType = FunctionType.TIMES_RANGE_PICKER;
                } else {
                    functionType = FunctionType.TIME_PICKER;
                }
                break;
            // Calendar layouts keep HOURS_MINS as the unit; the select model alone picks range,
            // single or, for any other model, multi selection.
            case YEAR_MONTH_DAY:
                timeUnit = TimeUnit.HOURS_MINS;
                if (selectModel == SelectModel.RANGE_MODEL) {
                    functionType = FunctionType.DATE_RANGE_PICKER;
                } else if (selectModel == SelectModel.SINGLE_MODEL) {
                    functionType = FunctionType.DATE_PICKER;
                } else {
                    functionType = FunctionType.DATE_MULTI_PICKER;
                }
                break;
            // Calendar plus time columns; this case and the next differ only in whether the unit
            // includes seconds, and the select model is ignored.
            case YEAR_MONTH_DAY_HOUR_MIN:
                timeUnit = TimeUnit.HOURS_MINS;
                functionType = FunctionType.DATE_AND_TIEM_PICKER;
                break;
            case YEAR_MONTH_DAY_HOUR_MIN_SECOND:
                timeUnit = TimeUnit.HOURS_MINS_SECOND;
                functionType = FunctionType.DATE_AND_TIEM_PICKER;
                break;
        }
        // Written after the switch so both fields always change together.
        mPickerOptions.timeUnit = timeUnit;
        mPickerOptions.functionType = functionType;
        return this;
    }

    /**
     * Maps true to RANGE_MODEL and false to SINGLE_MODEL, so this form cannot request multi
     * selection.
     */
    public TimePickerBuilder setDisplayType(DisplayType mDisplayType, boolean rangType) {
        setDisplayType(mDisplayType, rangType ? SelectModel.RANGE_MODEL : SelectModel.SINGLE_MODEL);
        return this;
    }

    /**
     * 确定按钮文字
     */
    public TimePickerBuilder setSubmitText(String textContentConfirm) {
        mPickerOptions.comfirm = textContentConfirm;
        return this;
    }

    /**
     * 取消按钮文字
     */
    public TimePickerBuilder setCancelText(String textContentCancel) {
        mPickerOptions.cancel = textContentCancel;
        return this;
    }

    /**
     * 标题
     */
    public TimePickerBuilder setTitle(String mTitle) {
        mPickerOptions.title = mTitle;
        return this;
    }

    /**
     * 标题文字颜色
     */
    public TimePickerBuilder setTitleColor(int bgColorTitle) {
        mPickerOptions.titleColor = bgColorTitle;
        return this;
    }

    /**
     * 显示多少个item
     */
    public TimePickerBuilder setVisibleSize(int itenSize) {
        // Stored as given with no range check, unlike the step setters; the config default is 5.
        mPickerOptions.wheelVisibleSize = itenSize;
        return this;
    }

    /**
     * 取消按钮颜色
     */
    public TimePickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.cancelColor = textColorCancel;
        return this;
    }

    /**
     * 确定按钮文字颜色
     */
    public TimePickerBuilder setComfirmColor(int textColorConfirm) {
        mPickerOptions.comfirmColor = textColorConfirm;
        return this;
    }

    /**
     * 是否显示标题栏
     */
    public TimePickerBuilder setShowTitleBar(boolean showTitleBar) {
        mPickerOptions.showTitleBar = showTitleBar;
        return this;
    }

    /**
     * 是否顶部显示选择时间
     */
    public TimePickerBuilder setShowTitleTime(boolean showTitleTime) {
        mPickerOptions.showTitleTime = showTitleTime;
        return this;
    }

    /**
     * 滚轮文字大小
     */
    public TimePickerBuilder setNormalSize(int textSizeNormal) {
        mPickerOptions.wheelNormalSize = textSizeNormal;
        return this;
    }

    /**
     * 滚轮选中文字大小
     */
    public TimePickerBuilder setSelectSize(int textSizeSelect) {
        mPickerOptions.wheelSelectSize = textSizeSelect;
        return this;
    }

    /**
     * 滚轮lable文字大小
     */
    public TimePickerBuilder setLableSize(int textSizeLable) {
        mPickerOptions.wheelLableSize = textSizeLable;
        return this;
    }

    /**
     * 分割线颜色
     */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.wheelLineColor = dividerColor;
        return this;
    }

    /**
     * 滚轮中间颜色
     */
    public TimePickerBuilder setCenterColor(int centerColor) {
        mPickerOptions.wheelCenterColor = centerColor;
        return this;
    }

    /**
     * 滚轮lable颜色
     */
    public TimePickerBuilder setLableColor(int color) {
        mPickerOptions.wheelLableColor = color;
        return this;
    }

    /**
     * 滚轮选中文字颜色
     */
    public TimePickerBuilder setTextSelectColor(int textColor) {
        mPickerOptions.wheelSelectColor = textColor;
        return this;
    }

    /**
     * 滚轮不可选文字颜色
     */
    public TimePickerBuilder setTextDisableColor(int textColor) {
        mPickerOptions.wheelDisableColor = textColor;
        return this;
    }

    /**
     * 滚轮默认颜色
     */
    public TimePickerBuilder setTextNormalColor(int textColorOut) {
        mPickerOptions.wheelNormalColor = textColorOut;
        return this;
    }

    /**
     * 是否循环滚动
     */
    public TimePickerBuilder setLoop(boolean loop) {
        // The config default is true.
        mPickerOptions.isLoop = loop;
        return this;
    }

    /**
     * 是否使用dialog显示
     */
    public TimePickerBuilder setDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * 屏幕外是否可关闭
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    /**
     * 年份步长，只在1至500之间有效
     */
    public TimePickerBuilder setYearStep(int value) {
        // Values outside 1 to 500 are ignored and the previous step stays, 1 by default; for
        // example 0 or 501 keeps 1, while 5 is stored.
        if (value < 1 || value > 500) {
            return this;
        }
        mPickerOptions.yearStep = value;
        return this;
    }

    /**
     * Same pattern as setYearStep with an allowed range of 1 to 11.
     */
    public TimePickerBuilder setMonthStep(int value) {
        if (value < 1 || value > 11) {
            return this;
        }
        mPickerOptions.monthStep = value;
        return this;
    }

    /**
     * Allowed range 1 to 31; other values leave dayStep unchanged.
     */
    public TimePickerBuilder setDayStep(int value) {
        if (value < 1 || value > 31) {
            return this;
        }
        mPickerOptions.dayStep = value;
        return this;
    }

    /**
     * Allowed range 1 to 23; other values leave hourStep unchanged.
     */
    public TimePickerBuilder setHourStep(int value) {
        if (value < 1 || value > 23) {
            return this;
        }
        mPickerOptions.hourStep = value;
        return this;
    }

    /**
     * Allowed range 1 to 59; other values leave mintueStep unchanged.
     */
    public TimePickerBuilder setMintueStep(int value) {
        if (value < 1 || value > 59) {
            return this;
        }
        mPickerOptions.mintueStep = value;
        return this;
    }

    /**
     * Allowed range 1 to 59; other values leave secondStep unchanged.
     */
    public TimePickerBuilder setSecondStep(int value) {
        if (value < 1 || value > 59) {
            return this;
        }
        mPickerOptions.secondStep = value;
        return this;
    }

    /**
     * 设置不可选的时间段，Key为开始，Value为结束
     */
    public TimePickerBuilder setDisableRangTime(Map<Calendar, Calendar> calendarMap) {
        // Always replaces the whole map: null or empty input leaves an empty map, not null. A
        // plain HashMap is used, so the ordering of the config's initial LinkedHashMap is not
        // kept.
        Map<TimeData, TimeData> dataMap = new HashMap<>();
        if (calendarMap != null && calendarMap.size() > 0) {
            Iterator<Calendar> it = calendarMap.keySet().iterator();
            Calendar start;
            while (it.hasNext()) {
                start = it.next();
                // Each start key and its mapped end value are both converted through
                // TimeUtil.calendarToTime.
                dataMap.put(TimeUtil.calendarToTime(start), TimeUtil.calendarToTime(calendarMap.get(start)));
            }
        }
        mPickerOptions.disableTimeMap = dataMap;
        return this;
    }

    /**
     * 设置不可选的时间集合
     */
    public TimePickerBuilder setDisableTime(List<Calendar> calendarList) {
        // Null or empty input yields an empty list, so disableTime becomes non-null after any call
        // and earlier entries are dropped.
        List<TimeData> timeData = new ArrayList<>();
        if (calendarList != null && calendarList.size() > 0) {
            for (Calendar calendar : calendarList) {
                timeData.add(TimeUtil.calendarToTime(calendar));
            }
        }
        mPickerOptions.disableTime = timeData;
        return this;
    }

    public TimePickerBuilder setStartTime(Calendar startTime) {
        // Null clears a start time set earlier; otherwise the Calendar is converted to TimeData.
        if (startTime == null) {
            mPickerOptions.startTime = null;
        } else {
            mPickerOptions.startTime = TimeUtil.calendarToTime(startTime);
        }
        return this;
    }

    public TimePickerBuilder setEndTime(Calendar endTime) {
        // Same null handling as setStartTime, applied to endTime.
        if (endTime == null) {
            mPickerOptions.endTime = null;
        } else {
            mPickerOptions.endTime = TimeUtil.calendarToTime(endTime);
        }
        return this;
    }

    /**
     * Sets only the upper bound; setRangeYearMonth sets both bounds.
     */
    public TimePickerBuilder setMaxYearMonth(Calendar maxYearMonthCalendar) {
        if (maxYearMonthCalendar == null) {
            mPickerOptions.maxYearMonth = null;
        } else {
            mPickerOptions.maxYearMonth = TimeUtil.calendarToTime(maxYearMonthCalendar);
        }
        return this;
    }

    /**
     * Each bound is handled on its own, so a null start clears minYearMonth while a non-null end
     * is still stored.
     */
    public TimePickerBuilder setRangeYearMonth(Calendar startCalendar, Calendar endCalendar) {
        if (startCalendar == null) {
            mPickerOptions.minYearMonth = null;
        } else {
            mPickerOptions.minYearMonth = TimeUtil.calendarToTime(startCalendar);
        }
        if (endCalendar == null) {
            mPickerOptions.maxYearMonth = null;
        } else {
            mPickerOptions.maxYearMonth = TimeUtil.calendarToTime(endCalendar);
        }
        return this;
    }

    public TimePickerBuilder setShowDuration(boolean showDuration) {
        mPickerOptions.showDuration = showDuration;
        return this;
    }

    public TimePickerBuilder setShowTodayIcon(boolean showTodayIcon) {
        mPickerOptions.showTodayIcon = showTodayIcon;
        return this;
    }

    public TimePickerBuilder setSelectToday(boolean selectToday) {
        mPickerOptions.selectToday = selectToday;
        return this;
    }

    public TimePickerBuilder setAllowChoose(boolean allowChoose) {
        mPickerOptions.allowChoose = allowChoose;
        return this;
    }

    /**
     * Stores the caller's map itself, replacing the config's initial empty map; later changes the
     * caller makes to it show through the config, and null is stored as is.
     */
    public TimePickerBuilder setEnableHour(Map<Integer, Integer> enableHour) {
        mPickerOptions.hourMap = enableHour;
        return this;
    }

    /**
     * 回调监听
     */
    @Deprecated
    public TimePickerBuilder setOnSelectResultListener(OnSelectResultListener listener) {
        this.mPickerOptions.selectTimeListener = listener;
        return this;
    }

    public TimePickerBuilder setOnResultListener(OnResultListener resultListener) {
        this.mPickerOptions.resultListener = resultListener;
        return this;
    }

    public TimePickerBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.mPickerOptions.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * Optional: for the calendar kinds, build creates a CalendarModel from the context when none
     * is set.
     */
    public TimePickerBuilder setCalendarModel(ICalendarModel calendarModel) {
        this.mPickerOptions.calendarModel = calendarModel;
        return this;
    }


    /**
     * The calendar kinds DATE_PICKER, DATE_MULTI_PICKER, DATE_RANGE_PICKER and
     * DATE_AND_TIEM_PICKER get a DatePickerView; TIME_PICKER and TIMES_RANGE_PICKER get a
     * TimePickerView. Each call returns a new view built on the same config instance.
     */
    public BasePickerView build() {
        FunctionType type = mPickerOptions.functionType;
        if (type == FunctionType.DATE_PICKER || type == FunctionType.DATE_MULTI_PICKER || type == FunctionType.DATE_RANGE_PICKER || type == FunctionType.DATE_AND_TIEM_PICKER) {
            if (mPickerOptions.calendarModel == null) {
                mPickerOptions.calendarModel = new CalendarModel(mPickerOptions.context);
            }
            // The select model is set from functionType on every build, overriding whatever model
            // a caller-supplied calendarModel had; DATE_AND_TIEM_PICKER falls to single selection.
            if (type == FunctionType.DATE_RANGE_PICKER) {
                mPickerOptions.calendarModel.setSelectModel(SelectModel.RANGE_MODEL);
            } else if (type == FunctionType.DATE_MULTI_PICKER) {
                mPickerOptions.calendarModel.setSelectModel(SelectModel.MULTI_MODEL);
            } else {
                mPickerOptions.calendarModel.setSelectModel(SelectModel.SINGLE_MODEL);
            }
            return new DatePickerView(mPickerOptions);
        } else {
            return new TimePickerView(mPickerOptions);
        }
    }
}
