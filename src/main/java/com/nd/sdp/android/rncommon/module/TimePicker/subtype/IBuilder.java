/*
 * Contract for applying the parameters passed from JS to a picker builder. Implementations return
 * the builder to use next.
 */
package com.nd.sdp.android.rncommon.module.TimePicker.subtype;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;

import org.json.JSONObject;

/**
 * 按 JS 传入的参数设置时间选择器
 */
public interface IBuilder {
    TimePickerBuilder decorateBuilder(TimePickerBuilder builder, JSONObject initialParameter);
}
