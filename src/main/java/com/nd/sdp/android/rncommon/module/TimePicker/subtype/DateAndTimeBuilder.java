/*
 * Maps the wheel-style date and time options from JSON onto the builder: visible row count, font
 * sizes and colors, divider and center colors, looping, per-unit step sizes, an initial time, and
 * valid or disabled date ranges. Each option is applied only when its key is present, so absent
 * keys keep the builder's defaults, and the base class has already rejected null arguments.
 * Timestamps are epoch milliseconds turned into Calendars in the device's default time zone, and
 * ranges are read as two-element arrays through readPairFromJSON.
 */
package com.nd.sdp.android.rncommon.module.TimePicker.subtype;

import android.content.Context;
import android.util.Pair;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateAndTimeBuilder extends AbstractBuilder {

    private static final String VISIBLE_NUMBER = "visible_number";
    private static final String TIMER_TEXT_NORMAL_FONT_SIZE = "timer_text_normal_font_size";
    private static final String TIMER_TEXT_NORMAL_FONT_COLOR = "timer_text_normal_font_color";
    private static final String TIMER_TEXT_SELECTED_FONT_SIZE = "timer_text_selected_font_size";
    private static final String TIMER_TEXT_SELECTED_FONT_COLOR = "timer_text_selected_font_color";
    private static final String TIMER_TEXT_DISABLE_COLOR = "timer_text_disable_color";
    private static final String TIMER_LABEL_FONT_SIZE = "timer_label_font_size";
    private static final String TIMER_LABEL_FONT_COLOR = "timer_label_font_color";
    private static final String TIMER_DIVIDER_COLOR = "timer_divider_color";
    private static final String TIMER_CENTER_BACKGROUND_COLOR = "timer_center_background_color";
    private static final String TIMER_IS_LOOPED = "timer_is_looped";

    private static final String TIMER_YEAR_STEP = "timer_year_step";
    private static final String TIMER_MONTH_STEP = "timer_month_step";
    private static final String TIMER_DAY_STEP = "timer_day_step";
    private static final String TIMER_HOUR_STEP = "timer_hour_step";
    private static final String TIMER_MINUTE_STEP = "timer_minute_step";
    private static final String TIMER_SECOND_STEP = "timer_second_step";

    private static final String TIMER_VALID_DAY_RANGE = "timer_valid_day_range";
    private static final String TIMER_INVALID_DAY_RANGE = "timer_invalid_day_range";
    private static final String TIMER_INVALID_DAY_LIST = "timer_invalid_day_list";
    private static final String TIMER_INITIAL_TIME = "timer_initial_time";

    public DateAndTimeBuilder(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TimePickerBuilder decorateBuilder(TimePickerBuilder builder, JSONObject initialParameter) {
        super.decorateBuilder(builder, initialParameter);

        JSONObject parameter = initialParameter;

        // Numeric options here use optInt, so a present key holding a value that cannot be read as
        // a number sets 0 rather than being skipped.
        if (parameter.has(VISIBLE_NUMBER)) {
            builder.setVisibleSize(parameter.optInt(VISIBLE_NUMBER));
        }

        // Sizes are passed on as plain integers; no unit conversion happens here.
        if (parameter.has(TIMER_TEXT_NORMAL_FONT_SIZE)) {
            builder.setNormalSize(parameter.optInt(TIMER_TEXT_NORMAL_FONT_SIZE));
        }

        if (parameter.has(TIMER_TEXT_SELECTED_FONT_SIZE)) {
            builder.setSelectSize(parameter.optInt(TIMER_TEXT_SELECTED_FONT_SIZE));
        }

        if (parameter.has(TIMER_TEXT_SELECTED_FONT_COLOR)) {
            builder.setTextSelectColor(parameter.optInt(TIMER_TEXT_SELECTED_FONT_COLOR));
        }

        if (parameter.has(TIMER_TEXT_DISABLE_COLOR)) {
            builder.setTextDisableColor(parameter.optInt(TIMER_TEXT_DISABLE_COLOR));
        }

        if (parameter.has(TIMER_LABEL_FONT_SIZE)) {
            builder.setLableSize(parameter.optInt(TIMER_LABEL_FONT_SIZE));
        }

        if (parameter.has(TIMER_LABEL_FONT_COLOR)) {
            builder.setLableColor(parameter.optInt(TIMER_LABEL_FONT_COLOR));
        }

        if (parameter.has(TIMER_DIVIDER_COLOR)) {
            builder.setDividerColor(parameter.optInt(TIMER_DIVIDER_COLOR));
        }

        if (parameter.has(TIMER_CENTER_BACKGROUND_COLOR)) {
            builder.setCenterColor(parameter.optInt(TIMER_CENTER_BACKGROUND_COLOR));
        }

        // optBoolean also accepts the strings "true" and "false"; any other value gives false.
        if (parameter.has(TIMER_IS_LOOPED)) {
            builder.setLoop(parameter.optBoolean(TIMER_IS_LOOPED));
        }

        // Step values are passed through unchecked, so zero or negative steps reach the builder as
        // given.
        if (parameter.has(TIMER_YEAR_STEP)) {
            builder.setYearStep(parameter.optInt(TIMER_YEAR_STEP));
        }

        if (parameter.has(TIMER_MONTH_STEP)) {
            builder.setMonthStep(parameter.optInt(TIMER_MONTH_STEP));
        }

        if (parameter.has(TIMER_DAY_STEP)) {
            builder.setDayStep(parameter.optInt(TIMER_DAY_STEP));
        }

        if (parameter.has(TIMER_HOUR_STEP)) {
            builder.setHourStep(parameter.optInt(TIMER_HOUR_STEP));
        }

        if (parameter.has(TIMER_MINUTE_STEP)) {
            builder.setMintueStep(parameter.optInt(TIMER_MINUTE_STEP));
        }

        if (parameter.has(TIMER_SECOND_STEP)) {
            builder.setSecondStep(parameter.optInt(TIMER_SECOND_STEP));
        }

        if (parameter.has(TIMER_INVALID_DAY_RANGE)) {
            // Expects an array of pairs in epoch milliseconds, such as [[b1, e1], [b2, e2]].
            JSONArray jsonArray = parameter.optJSONArray(TIMER_INVALID_DAY_RANGE);
            // Keyed by the start Calendar, so two ranges with the same start collapse to the one
            // read last: [[1000, 2000], [1000, 3000]] leaves only 1000 to 3000.
            Map<Calendar, Calendar> rangeTimes = new HashMap<>();

            if (null != jsonArray) {
                for (int dx = 0; dx < jsonArray.length(); ++dx) {
                    // optJSONArray gives null for a non-array entry, and readPairFromJSON returns
                    // null for that or for a wrong length, so such entries are dropped while the
                    // rest are kept.
                    Pair<Calendar, Calendar> element = readPairFromJSON(jsonArray.optJSONArray(dx));
                    if (null != element) {
                        rangeTimes.put(element.first, element.second);
                    }
                }
            }

            // Called even when the value is not an array, in which case an empty map is passed.
            builder.setDisableRangTime(rangeTimes);
        }

        //不知如何设置相应属性，暂不动作
        if (parameter.has(TIMER_INVALID_DAY_LIST)) {
            JSONArray jsonArray = parameter.optJSONArray(TIMER_INVALID_DAY_LIST);
            List<Calendar> eles = new ArrayList<>();

            if (null != jsonArray) {
                for (int dx = 0; dx < jsonArray.length(); ++dx) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(jsonArray.optLong(dx));
                    eles.add(cal);
                }
            }
        }

        if (parameter.has(TIMER_INITIAL_TIME)) {
            // A non-numeric value makes optLong return 0, so the start time becomes the epoch.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(parameter.optLong(TIMER_INITIAL_TIME));
            builder.setStartTime(cal);
        }

        if (parameter.has(TIMER_VALID_DAY_RANGE)) {
            JSONArray jsonArray = parameter.optJSONArray(TIMER_VALID_DAY_RANGE);
            if (null != jsonArray) {
                // The valid range is a single pair, unlike the disabled ranges; an array of any
                // other length is logged and ignored, and an unreadable element falls back to the
                // current time.
                Pair<Calendar, Calendar> array = readPairFromJSON(jsonArray);
                if (null != array) {
                    builder.setRangeYearMonth(array.first, array.second);
                }
            }
        }

        return builder;
    }
}
