/*
 * Decorator for the time-only picker: it adds no options of its own and only runs the base null
 * checks, returning the builder unchanged.
 */
package com.nd.sdp.android.rncommon.module.TimePicker.subtype;

import android.content.Context;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

public class TimeBuilder extends AbstractBuilder {

    public TimeBuilder(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TimePickerBuilder decorateBuilder(TimePickerBuilder builder, JSONObject initialParameter) {
        return super.decorateBuilder(builder, initialParameter);
    }
}
