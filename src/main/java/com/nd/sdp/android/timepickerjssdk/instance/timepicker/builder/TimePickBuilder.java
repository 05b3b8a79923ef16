/*
 * Time-only picker. It plugs TimeBuilder into the common build steps of BasePickBuilder.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder;

import android.content.Context;

import com.nd.sdp.android.rncommon.module.TimePicker.subtype.TimeBuilder;
import com.nd.sdp.android.rncommon.module.TimePicker.subtype.IBuilder;

/**
 * 时间（时分、时分秒）选择器
 */
public class TimePickBuilder extends BasePickBuilder {

    public TimePickBuilder(Context context) {
        super(context);
    }

    /**
     * Each call creates a fresh TimeBuilder on the given context.
     */
    @Override
    IBuilder createSubtypeBuilder(Context context) {
        return new TimeBuilder(context);
    }
}
