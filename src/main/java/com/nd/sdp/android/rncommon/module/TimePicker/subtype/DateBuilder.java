/*
 * Configures the calendar-style date picker: a new CalendarModel is built from the stored context
 * and filled from JSON keys for today marking, week and month start, range mode, disabled dates,
 * ranges and months, preselected days, festivals and crossing disabled areas, then attached to the
 * builder. Only the today-icon flag goes straight to the builder. Keys absent from the JSON leave
 * the model's own defaults, and timestamps are epoch milliseconds read in the device's default
 * time zone.
 */
package com.nd.sdp.android.rncommon.module.TimePicker.subtype;

import android.content.Context;
import android.util.Pair;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateBuilder extends AbstractBuilder {

    private static final String IS_SHOW_TODAY = "is_show_today";
    private static final String IS_SHOW_TODAY_ICON = "is_show_today_icon";
    private static final String START_OF_WEEK = "start_of_week";
    private static final String IS_RANGE = "is_range";
    private static final String INVALID_DATE_LIST = "invalid_date_list";
    private static final String INVALID_DATE_RANGE_LIST = "invalid_date_range_list";
    private static final String INVALID_MONTH_LIST = "invalid_month_list";
    private static final String SELECTED_DAY_LIST = "selected_day_list";
    private static final String BEGINNING_OF_MONTH = "beginning_of_month";
    private static final String IS_SHOW_FESTIVAL = "is_show_festival";
    private static final String ALLOW_CROSS_INVALID_AREA = "allow_cross_invalid_area";

    public DateBuilder(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TimePickerBuilder decorateBuilder(TimePickerBuilder builder, JSONObject initialParameter) {
        super.decorateBuilder(builder, initialParameter);

        JSONObject parameter = initialParameter;
        // A fresh model on each call, so settings from an earlier call are not carried over.
        CalendarModel model = new CalendarModel(getContext());

        if (parameter.has(IS_SHOW_TODAY)) {
            model.setShowToday(parameter.optBoolean(IS_SHOW_TODAY));
        }

        if(parameter.has(IS_SHOW_TODAY_ICON)){
            builder.setShowTodayIcon(parameter.optBoolean(IS_SHOW_TODAY_ICON));
        }

        if (parameter.has(START_OF_WEEK)) {
            model.setWeekDayStart(parameter.optInt(START_OF_WEEK));
        }

        if (parameter.has(IS_RANGE)) {
            model.setRangeMode(parameter.optBoolean(IS_RANGE));
        }

        if (parameter.has(INVALID_DATE_LIST)) {
            JSONArray jsonArray = parameter.optJSONArray(INVALID_DATE_LIST);
            if (null != jsonArray) {
                for (int ix = 0; ix < jsonArray.length(); ++ix) {
                    // optLong gives 0 for a non-numeric entry, so such an entry disables the epoch
                    // moment rather than being skipped.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(jsonArray.optLong(ix));
                    model.addDisablePoint(cal);
                }
            }
        }

        if (parameter.has(INVALID_DATE_RANGE_LIST)) {
            JSONArray jsonArray = parameter.optJSONArray(INVALID_DATE_RANGE_LIST);
            if (null != jsonArray) {
                for (int ix = 0; ix < jsonArray.length(); ++ix) {
                    // Each entry must be a two-element array; others give null and are skipped,
                    // and an unreadable end inside a pair falls back to the current time.
                    Pair<Calendar, Calendar> array = readPairFromJSON(jsonArray.optJSONArray(ix));
                    if (null != array) {
                        model.addDisableRange(array.first, array.second);
                    }
                }
            }
        }

        if (parameter.has(INVALID_MONTH_LIST)) {
            JSONArray jsonArray = parameter.optJSONArray(INVALID_MONTH_LIST);
            if (null != jsonArray) {
                for (int ix = 0; ix < jsonArray.length(); ++ix) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(jsonArray.optLong(ix));
                    // Only year and month survive; Calendar.MONTH is zero-based, so January is
                    // passed as 0.
                    model.addDisableMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
                }
            }
        }

        if (parameter.has(SELECTED_DAY_LIST)) {
            JSONArray jsonArray = parameter.optJSONArray(SELECTED_DAY_LIST);
            if (null != jsonArray) {
                for (int ix = 0; ix < jsonArray.length(); ++ix) {
                    // Same conversion as the disabled dates; every entry is added as a selection,
                    // including ones that fail to parse and become the epoch.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(jsonArray.optLong(ix));
                    model.addSelect(cal);
                }
            }
        }

        if (parameter.has(BEGINNING_OF_MONTH)) {
            model.setMonthDayStart(parameter.optInt(BEGINNING_OF_MONTH));
        }

        if (parameter.has(IS_SHOW_FESTIVAL)) {
            // Festival display lives on a nested object returned by the model, not on the model
            // itself.
            model.getFestival().setShowFestival(parameter.optBoolean(IS_SHOW_FESTIVAL));
        }

        if (parameter.has(ALLOW_CROSS_INVALID_AREA)) {
            model.setAllowCrossDisable(parameter.optBoolean(ALLOW_CROSS_INVALID_AREA));
        }

        // Attached last so the builder receives the model only after every option has been
        // applied.
        builder.setCalendarModel(model);
        return builder;
    }
}
