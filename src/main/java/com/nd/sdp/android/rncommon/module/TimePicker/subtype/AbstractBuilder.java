/*
 * Base for the picker builders: holds the context given at construction, rejects null arguments in
 * decorateBuilder without changing the builder, and turns a two-element JSON array of epoch
 * milliseconds into a pair of Calendars for subclasses that read date ranges.
 */
package com.nd.sdp.android.rncommon.module.TimePicker.subtype;

import android.content.Context;
import android.util.Pair;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbstractBuilder implements IBuilder {

    private Context mContext;

    public AbstractBuilder(Context mActivity) {
        this.mContext = mActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public TimePickerBuilder decorateBuilder(TimePickerBuilder builder, JSONObject initialParameter) {
        if (builder == null || initialParameter == null) {
            // If both arguments are null, the message names the builder.
            throw new IllegalArgumentException(builder == null ?
                    "TimePickerBuilder parameter is null" : "JSONObject parameter is null");
        }

        return builder;
    }

    /**
     * Returns null for a null array or for any length other than two; only the wrong-length case
     * is logged.
     */
    protected Pair<Calendar, Calendar> readPairFromJSON(JSONArray jsonArray) {
        Pair<Calendar, Calendar> result = null;

        if (null != jsonArray) {
            if (jsonArray.length() == 2) {
                Calendar begin = null;
                Calendar end = null;

                try {
                    // The Calendar is created before the value is read, so an element that is not
                    // a number leaves it at the current time instead of null: a pair like [1000,
                    // "x"] gives 1000 ms and now.
                    begin = Calendar.getInstance();
                    begin.setTimeInMillis(jsonArray.getLong(0));
                } catch (JSONException ignored) {

                }

                try {
                    end = Calendar.getInstance();
                    end.setTimeInMillis(jsonArray.getLong(1));
                } catch (JSONException ignored) {

                }

                result = new Pair<>(begin, end);
            } else {
                Logger.e("TimePicker", "JSONArray invalid, must equal to pair, now is: " + jsonArray.toString());
            }

        }

        return result;
    }
}
