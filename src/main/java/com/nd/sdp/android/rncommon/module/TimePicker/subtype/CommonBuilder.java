/*
 * Applies the dialog and button options shared by picker types. After the base null check it
 * copies submit and cancel text, their colors, whether to show in a pop-up dialog and whether that
 * dialog is modal onto the builder, touching only keys present in the JSON.
 */
package com.nd.sdp.android.rncommon.module.TimePicker.subtype;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

public class CommonBuilder extends AbstractBuilder {

    private static final String SUBMIT_TEXT = "submit_text";
    private static final String CANCEL_TEXT = "cancel_text";
    private static final String SUBMIT_TEXT_COLOR = "submit_text_color";
    private static final String CANCEL_TEXT_COLOR = "cancel_text_color";
    private static final String IS_SHOW_IN_POP_UP_DIALOG = "is_show_in_pop_up_dialog";
    private static final String IS_MODAL_DIALOG = "is_modal_dialog";

    public CommonBuilder(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TimePickerBuilder decorateBuilder(TimePickerBuilder builder, JSONObject initialParameter) {
        super.decorateBuilder(builder, initialParameter);

        JSONObject parameter = initialParameter;

        // optString yields an empty string for a missing key, so absent or empty text keeps the
        // builder's default.
        String text = parameter.optString(SUBMIT_TEXT);
        if (!TextUtils.isEmpty(text)) {
            builder.setSubmitText(text);
        }

        text = parameter.optString(CANCEL_TEXT);
        if (!TextUtils.isEmpty(text)) {
            builder.setCancelText(text);
        }

        // Checked with has() so an explicit 0 can still be set; a non-numeric value also becomes 0
        // through optInt.
        if (parameter.has(SUBMIT_TEXT_COLOR)) {
            builder.setComfirmColor(parameter.optInt(SUBMIT_TEXT_COLOR));
        }

        if (parameter.has(CANCEL_TEXT_COLOR)) {
            builder.setCancelColor(parameter.optInt(CANCEL_TEXT_COLOR));
        }

        if (parameter.has(IS_SHOW_IN_POP_UP_DIALOG)) {
            builder.setDialog(parameter.optBoolean(IS_SHOW_IN_POP_UP_DIALOG));
        }

        if (parameter.has(IS_MODAL_DIALOG)) {
            // Inverted: a modal dialog, given as true, turns outside cancelling off.
            builder.setOutSideCancelable(!parameter.optBoolean(IS_MODAL_DIALOG));
        }

        return builder;
    }
}
