/*
 * Single-line text form field that reuses the base text field and caps input at 50 characters with
 * a visible counter.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * 单行文本输入选框
 */
public class TextSingleFieldView extends TextFieldBaseView {
    public TextSingleFieldView(Context context) {
        this(context, null);
    }

    public TextSingleFieldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSingleFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(ApplyField field) {
        // The base call must come first, because setMaxLength acts only once the EditText exists.
        // With a null field the limit is skipped.
        super.setField(field);

        setMaxLength(50);
    }
}
