/*
 * Abstract single-line text form field that holds one ApplyField and one EditText. setField stores
 * the field and inflates the single-line layout with title, required marker and input box.
 * Subclasses then adjust it through getFieldValueView, setHint and hideLine. getValue reads the
 * typed text, and validate checks it when the field is marked required.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本输入选框
 * 类型为单行文本
 */
public abstract class TextFieldViewSingle extends FrameLayout implements FieldViewProxy {

    protected ApplyField mField;
    private EditText mFieldValue;

    public TextFieldViewSingle(Context context) {
        this(context, null);
    }

    public TextFieldViewSingle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFieldViewSingle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The subclass helpers that touch the EditText depend on this having run with a non-null
     * field.
     */
    @Override
    public void setField(ApplyField field) {
        mField = field;
        initView();
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.act_apply_field_view_text_single, this, true);

        if (mField != null) {
            mFieldValue = (EditText) view.findViewById(R.id.field_value);

            TextView fieldSymbol = (TextView) view.findViewById(R.id.field_symbol);
            if (mField.isNotNull()) {
                fieldSymbol.setVisibility(View.VISIBLE);
            } else {
                fieldSymbol.setVisibility(View.GONE);
            }

            TextView fieldLabel = (TextView) view.findViewById(R.id.field_label);
            fieldLabel.setText(mField.getTitle());
        }
    }

    /**
     * Null until setField has been called with a non-null field.
     */
    protected EditText getFieldValueView() {
        return mFieldValue;
    }

    /**
     * Looks up the divider in the inflated layout, so setField must have run first, with any
     * field.
     */
    protected void hideLine() {
        View line = findViewById(R.id.line1);
        line.setVisibility(View.GONE);
    }

    /**
     * Takes a string resource id. mFieldValue must already exist, so call this only after setField
     * with a non-null field.
     */
    protected void setHint(int hintStringId) {
        mFieldValue.setHint(hintStringId);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFieldType() {
        return mField != null? mField.getFieldType(): null;
    }

    @Override
    public Object getValue() {
        // Returns the current text, possibly empty, or null if the EditText was never looked up.
        return mFieldValue != null? mFieldValue.getText().toString(): null;
    }

    @Override
    public String validate() {
        // Null means valid. A missing field gives the system error, and a required field with
        // empty text gives the empty-value message with the field title.
        String errorMessage = null;
        if (mField == null) {
            errorMessage = getContext().getString(R.string.act_common_error_system);
        } else {
            if (mField.isNotNull()) {
                String value = (String) getValue();
                if (StringUtil.isEmpty(value)) {
                    errorMessage = getContext().getString(R.string.act_apply_value_empty, mField.getTitle());
                }
            }
        }

        return errorMessage;
    }

    @Override
    public List<EditText> getEditList() {
        // The one entry is null when the field passed to setField was null.
        List<EditText> editList = new ArrayList<>(1);
        editList.add(mFieldValue);
        return editList;
    }
}
