/*
 * Date-only picker. It plugs DateBuilder into the common build steps of BasePickBuilder.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder;

import android.content.Context;

import com.nd.sdp.android.rncommon.module.TimePicker.subtype.DateBuilder;
import com.nd.sdp.android.rncommon.module.TimePicker.subtype.IBuilder;

/**
 * 日期选择器
 */
public class DatePickBuilder extends BasePickBuilder {

    public DatePickBuilder(Context context) {
        super(context);
    }

    /**
     * Each call returns a new DateBuilder on the given context.
     */
    @Override
    IBuilder createSubtypeBuilder(Context context) {
        return new DateBuilder(context);
    }
}
