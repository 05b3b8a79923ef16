/*
 * Builds a time picker for a given type and format in three steps. First it creates the builder
 * with the display type and range flag. Then CommonBuilder applies the shared parameters. Finally
 * the subclass's IBuilder applies the type-specific parameters. Subclasses only choose that last
 * builder.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder;

import android.content.Context;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.rncommon.module.TimePicker.subtype.CommonBuilder;
import com.nd.sdp.android.rncommon.module.TimePicker.subtype.IBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.Utils;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.PICKER_TYPE;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.TIME_FORMAT;

import org.json.JSONObject;

/**
 * 按类型和格式建选择器，再用通用参数和各类型自己的参数设置它
 */
abstract class BasePickBuilder {
    /**
     * The context given at construction is used both for the picker builder and for both parameter
     * builders.
     */
    private final Context mContext;

    BasePickBuilder(Context context) {
        mContext = context;
    }

    /**
     * 该类型特有参数的设置者
     */
    abstract IBuilder createSubtypeBuilder(Context context);

    public TimePickerBuilder decorateBuilder(PICKER_TYPE type, TIME_FORMAT format, JSONObject param) {
        // The range flag comes from the type, so DATE_RANGE sets it to true and DATE_SINGLE sets
        // it to false.
        TimePickerBuilder builder = new TimePickerBuilder(mContext)
                .setDisplayType(Utils.getDisplayType(format), type.isRange());
        // The return value of this call is dropped, so the common parameters count only through
        // changes made to the builder passed in.
        new CommonBuilder(mContext).decorateBuilder(builder, param);
        // The subtype runs last, so it can override common settings. Its return value is the
        // builder given to the caller.
        return createSubtypeBuilder(mContext).decorateBuilder(builder, param);
    }
}
