/*
 * Picker for a date plus a time. It plugs DateAndTimeBuilder into the common build steps of
 * BasePickBuilder.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder;

import android.content.Context;

import com.nd.sdp.android.rncommon.module.TimePicker.subtype.DateAndTimeBuilder;
import com.nd.sdp.android.rncommon.module.TimePicker.subtype.IBuilder;

/**
 * 日期加时间选择器
 */
public class DateTimePickBuilder extends BasePickBuilder {

    public DateTimePickBuilder(Context context) {
        super(context);
    }

    /**
     * Each call returns a new DateAndTimeBuilder on the given context.
     */
    @Override
    IBuilder createSubtypeBuilder(Context context) {
        return new DateAndTimeBuilder(context);
    }
}
