/*
 * Backs a time picker that JavaScript can call. initialize reads the picker type and time format
 * from its JSON parameter, chooses a time, date or date-time builder, and keeps the configured
 * builder. show then attaches result and cancel listeners and builds and displays the view on the
 * main thread. initialize must run before show, or show throws. The format string that ends up in
 * effect is kept and reused as the date pattern when results are written to JSON. Both a pick and
 * a cancel are delivered through success; fail is used only when a JSONException occurs.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnResultListener;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder.DatePickBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder.DateTimePickBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder.TimePickBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.PICKER_TYPE;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.TIME_FORMAT;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsClass;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@JsClass(name = "sdp.timepicker")
public class TimePicker implements IJsInstance {
    private static final String TAG = TimePicker.class.getName();

    // json中key常量
    private static final String KEY_TYPE = "type";
    private static final String KEY_TIME_FORMATTER = "time_formatter";

    // 返回的数据中的key值
    private static final String KEY_RESULT_TYPE = "type";
    private static final String KEY_RESULT_DATA = "data";
    /**
     * A cancel is also reported through success, with type set to cancel, so JS tells the outcomes
     * apart by this field rather than by success versus fail.
     */
    private static final String VALUE_RESULT_TYPE_SELECTED = "selected";
    private static final String VALUE_RESULT_TYPE_CANCEL = "cancel";
    // 返回data中值的key值
    private static final String KEY_RESULT_TIME = "time";
    private static final String KEY_RESULT_STAER_TIME = "start_time";
    private static final String KEY_RESULT_END_TIME = "end_time";

    /**
     * Holds the format in effect after any fallback, not always what JS sent. The result listener
     * passes it to formatDate as the pattern for every returned time.
     */
    private String mTimeFormatFromJs;
    // pickerview
    private TimePickerBuilder mBuilder;
    /**
     * Built lazily on the main thread by show and cleared by initialize, so the next show builds
     * it from the current builder.
     */
    private BasePickerView mPickerView;

    public TimePicker() {

    }

    /**
     * 时间选择器的初始化方法（构造）
     * @param nativeContext 用来获取宿主的上下文
     * @param param initialize方法的参数
     */
    @JsMethod(sync = true)
    public void initialize(INativeContext nativeContext, JSONObject param) {
        Context context = nativeContext.getContext();
        String typeFromJs = PICKER_TYPE.TIME_SINGLE.toString();
        // optString uses TIME_SINGLE only when the key is absent. A value that getType does not
        // recognise reaches the null check below and is rejected.
        typeFromJs = param.optString(KEY_TYPE, typeFromJs);
        PICKER_TYPE pickerType = PICKER_TYPE.getType(typeFromJs);
        if (pickerType == null) {
            // 传入了不正确的时间选择器类型
            throw new IllegalArgumentException("参数错误！非法的选择器类型：type="+typeFromJs);
        }

        mTimeFormatFromJs = param.optString(KEY_TIME_FORMATTER);
        TIME_FORMAT timeFormat = TIME_FORMAT.getFormat(mTimeFormatFromJs);
        // Each branch checks that the format belongs to the picker's family. If it does not, the
        // branch resets both the enum and the stored string so the display and the result text use
        // the same format. For example, a DATE_SINGLE picker sent HOURS_MINS falls back to
        // YEAR_MONTH_DAY.
        if (Utils.isTimePicker(pickerType)) {
            if (!Utils.isTimePickerFormat(timeFormat)) {
                timeFormat = TIME_FORMAT.HOURS_MINS_SECOND;
                mTimeFormatFromJs = timeFormat.toString();
            }
            mBuilder = new TimePickBuilder(context).decorateBuilder(pickerType, timeFormat, param);
        } else if (Utils.isDatePicker(pickerType)) {
            if (!Utils.isDatePickerFormat(timeFormat)) {
                timeFormat = TIME_FORMAT.YEAR_MONTH_DAY;
                mTimeFormatFromJs = timeFormat.toString();
            }
            mBuilder = new DatePickBuilder(context).decorateBuilder(pickerType, timeFormat, param);
        } else if (Utils.isDateTimePicker(pickerType)) {
            if (!Utils.isDateTimePickerFormat(timeFormat)) {
                timeFormat = TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN_SECOND;
                mTimeFormatFromJs = timeFormat.toString();
            }
            mBuilder = new DateTimePickBuilder(context).decorateBuilder(pickerType, timeFormat, param);
        }
        // Dropping the old view makes the next show build a new one from this builder, instead of
        // showing a view made under the previous configuration.
        mPickerView = null;
        Logger.d(TAG, "初始化时间选择器：type=" + typeFromJs);
    }

    /**
     * 显示时间选择器
     * @param nativeContext 用来获取宿主的上下文
     * @param param show方法的参数，这个方法目前暂时没用上
     */
    @JsMethod(sync = false)
    public void show(final INativeContext nativeContext, JSONObject param) {
        // 每次看时间选择器都要先通过 initialize 方法进行初始化
        if (mBuilder == null) {
            throw new IllegalStateException("执行show()之前需要先调用initialize做初始化！");
        }

        // 保证同一时间只有一个选择器
        if (!isShowing()) {
            // A show call made while the picker is visible is ignored entirely, so no callback
            // fires for that call. Listeners are set again on each accepted show, so results go to
            // the nativeContext of the latest call.
            mBuilder.setOnResultListener(new OnResultListener() {
                @Override
                public void onResultTime(List<Calendar> calendarList, String timeFormatter) {
                    // 时间选择的回调，第一个是开始时间，第二个是结束时间
                    try {
                        // The number of Calendars decides the shape of data. One gives time, two
                        // give start_time and end_time, and any other count leaves data empty
                        // while still reporting selected.
                        int resultCount = calendarList.size();
                        JSONObject result = new JSONObject();
                        result.put(KEY_RESULT_TYPE, VALUE_RESULT_TYPE_SELECTED);
                        JSONObject data = new JSONObject();
                        // data is attached before it is filled. JSONObject keeps the reference, so
                        // the later puts still appear inside result.
                        result.put(KEY_RESULT_DATA, data);
                        if (resultCount == 1) {
                            data.put(KEY_RESULT_TIME, Utils.formatDate(calendarList.get(0), mTimeFormatFromJs));
                        } else if (resultCount == 2) {
                            data.put(KEY_RESULT_STAER_TIME, Utils.formatDate(calendarList.get(0), mTimeFormatFromJs));
                            data.put(KEY_RESULT_END_TIME, Utils.formatDate(calendarList.get(1), mTimeFormatFromJs));
                        }
                        // For example, a single pick sends
                        // {"type":"selected","data":{"time":"…"}}, where the time text is built
                        // with mTimeFormatFromJs.
                        nativeContext.success(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        nativeContext.fail(e.getLocalizedMessage());
                    }
                }
            });
            mBuilder.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel() {
                    // 时间选择界面点击取消
                    try {
                        JSONObject result = new JSONObject();
                        result.put(KEY_RESULT_TYPE, VALUE_RESULT_TYPE_CANCEL);
                        JSONObject data = new JSONObject();
                        // On cancel, data is still present but holds no keys.
                        result.put(KEY_RESULT_DATA, data);
                        nativeContext.success(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        nativeContext.fail(e.getLocalizedMessage());
                    }
                }
            });
            //再次回到主线程执行创建任务
            Looper looper = nativeContext.getContext().getMainLooper();
            Handler handler = new Handler(looper);
            // The view is built and shown on the main looper, the thread Android requires for view
            // work, because show is declared asynchronous.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The view is built once per initialize and reused by later show calls.
                    if(mPickerView == null){
                        mPickerView = mBuilder.build();
                    }
                    mPickerView.show();
                }
            });
        }
    }

    /**
     * Construction parameters are ignored; all configuration arrives through initialize.
     */
    @Override
    public void setConstructParam(JSONObject jsonObject) {

    }

    private boolean isShowing() {
        // With no view yet, the picker counts as not showing, which lets the first show after
        // initialize go ahead.
        return mPickerView != null ? mPickerView.isShowing() : false;
    }
}
