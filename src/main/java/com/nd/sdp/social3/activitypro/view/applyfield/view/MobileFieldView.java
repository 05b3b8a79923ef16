/*
 * Turns the single-line text field into a mobile number field. After the parent sets up the field,
 * it hides the line, sets a mobile hint and switches the input to digits. Validation runs the
 * parent's checks first and adds a format check on the entered number only when those pass.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * <p>
 * 手机号字段类型的代理view.
 *
 */
public class MobileFieldView extends TextFieldViewSingle {


    public MobileFieldView(Context context) {
        super(context);
    }

    public MobileFieldView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(ApplyField field) {
        super.setField(field);
        hideLine();
        setHint(R.string.act_apply_form_mobile_hint);
        EditText editText = getFieldValueView();
        if (editText != null) {
            // After the digit input type is set, setRawInputType stores the given constant as the
            // input type directly, replacing the value set on this line.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setRawInputType(Configuration.KEYBOARD_12KEY);
        }

    }


    @Override
    public String validate() {
        String errorMsg = super.validate();

        // The format check runs only when the parent reported no error and the text is not empty.
        // An optional blank field therefore passes, and a required blank one keeps the parent's
        // message.
        if (StringUtil.isEmpty(errorMsg)) {
            String text = (String) getValue();
            if (!TextUtils.isEmpty(text) && !isMobileNo(text)) {
                errorMsg = getResources().getString(R.string.act_apply_invalid_mobile);
            }
        }
        return errorMsg;

    }


    private boolean isMobileNo(String mobiles) {
        // A three-digit prefix from the list followed by exactly eight digits, 11 digits in all.
        // Spaces, a leading plus or a country code fail. An empty value never matches, so
        // validate skips this check for an empty value.
        String telRegex = "^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        // For example, a value starting with 135 and followed by eight digits matches, while one
        // starting with 123, or one with only ten digits, does not.
        return !(TextUtils.isEmpty(mobiles)) && mobiles.matches(telRegex);
    }
}
