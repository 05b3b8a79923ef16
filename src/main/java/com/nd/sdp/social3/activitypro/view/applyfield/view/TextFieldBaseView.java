/*
 * Shared base for form fields built around one EditText, with an optional character limit and
 * counter. setField stores the ApplyField and inflates a layout with title, required marker, input
 * box and a counter that stays hidden until a subclass calls setMaxLength. Subclasses must call
 * setMaxLength only after setField, because it does nothing while the EditText is still unset.
 * getValue, validate and getEditList all work on that one EditText.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

/*
 * 文本输入选框
 */
public abstract class TextFieldBaseView extends FrameLayout implements FieldViewProxy {

    /**
     * Protected so subclasses can read the field's settings after setField.
     */
    protected ApplyField mField;
    private EditText mFieldValue;
    private TextView mFieldCount;
    /**
     * Read inside the text watcher at each change, so the counter shows the most recent limit
     * passed in.
     */
    private int mMaxLength;

    public TextFieldBaseView(Context context) {
        this(context, null);
    }

    public TextFieldBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFieldBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null field still inflates the layout but leaves the EditText and counter unset, which
     * turns setMaxLength into a no-op.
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
        View view = inflater.inflate(R.layout.act_apply_field_view_text_base, this, true);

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

            mFieldCount = (TextView) view.findViewById(R.id.field_count);
        }
    }

    /**
     * Lets subclasses reach the input box directly. Null until setField has run with a non-null
     * field.
     */
    protected EditText getFieldValueView() {
        return mFieldValue;
    }

    /*
    * 设置最大字符数
    * 并显示字符计数器
    */
    protected void setMaxLength(int maxLength) {
        // Skipped without error when the view has not been built, so call order matters.
        if (mFieldValue != null) {
            mMaxLength = maxLength;
            mFieldCount.setVisibility(View.VISIBLE);

            // setFilters replaces any filters already on the EditText, so this length limit
            // overwrites earlier ones.
            mFieldValue.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)
            });

            // Each call adds another watcher, and all of them write the same counter text from
            // mMaxLength.
            mFieldValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // With maxLength 50 and 12 characters typed, the format string receives 12 and
                    // 50.
                    mFieldCount.setText(getContext().getString(R.string.act_common_text_count_limit,
                            editable.toString().length(), mMaxLength));
                }
            });
        }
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
        return mFieldValue != null? mFieldValue.getText().toString(): null;
    }

    /**
     * Null means valid. Otherwise it returns the system error for a missing field, or the
     * empty-value message with the title for a required field left empty.
     */
    @Override
    public String validate() {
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
        List<EditText> editList = new ArrayList<>(1);
        editList.add(mFieldValue);
        return editList;
    }
}
