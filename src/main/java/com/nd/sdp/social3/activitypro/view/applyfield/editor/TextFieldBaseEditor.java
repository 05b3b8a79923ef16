/*
 * Base for single-input field editors: inflates a title EditText with a character counter, limits
 * the title to MAX_LENGTH, and implements setField, validate and getEditList around that title.
 * Subclasses only set a hint in their constructor and build an ApplyField with their own type
 * string in getField.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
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

public abstract class TextFieldBaseEditor extends FrameLayout implements FieldEditorProxy {
    private EditText mFieldLabel;
    private TextView mTvCount;
    private int mMaxLength;

    /**
     * Title length limit, also applied by SelectRadioFieldEditor.
     */
    public static final int MAX_LENGTH = 100;

    public TextFieldBaseEditor(Context context) {
        this(context, null);
    }

    public TextFieldBaseEditor(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFieldBaseEditor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated here, before a subclass constructor body runs, so subclasses can call
        // setHint right after super.
        intiView();
    }

    private void intiView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.act_apply_field_editor_text_base, this, true);
        mFieldLabel = view.findViewById(R.id.field_label);
        mTvCount = view.findViewById(R.id.field_count);
        setMaxLength(MAX_LENGTH);
    }

    public void setHint(@StringRes int resid) {
        mFieldLabel.setHint(resid);
    }

    public String getLabel() {
        return mFieldLabel.getText().toString();
    }

    public View getFieldView() {
        return this;
    }

    /**
     * Only the title is copied; a null field leaves the editor unchanged.
     */
    @Override
    public void setField(ApplyField field) {
        if(field == null) {
            return;
        }
        mFieldLabel.setText(field.getTitle());
    }

    /**
     * Returns early if called before the views exist. The LengthFilter replaces any earlier
     * filters so input stops at maxLength, and the counter starts at 0 and is rewritten after each
     * edit, e.g. 5 typed characters with the default limit format the count string with 5 and 100.
     */
    protected void setMaxLength(int maxLength) {
        if(mFieldLabel == null) {
            return;
        }
        mMaxLength = maxLength;
        mTvCount.setText(this.getContext().getString(R.string.act_common_text_count_limit, 0, mMaxLength));
        mFieldLabel.setVisibility(VISIBLE);
        InputFilter[] inputFilters = new InputFilter[] { new InputFilter.LengthFilter(maxLength) };
        mFieldLabel.setFilters(inputFilters);
        mFieldLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvCount.setText(getContext().getString(R.string.act_common_text_count_limit, s.toString().length(), mMaxLength));
            }
        });
    }

    /**
     * Null means valid; an empty title returns the title-required message.
     */
    @Override
    public String validate() {
        String title = getLabel();
        if(StringUtil.isEmpty(title)) {
            return this.getContext().getString(R.string.act_apply_form_field_title_no_null);
        }
        return null;
    }

    /**
     * The title field is the only input.
     */
    @Override
    public List<EditText> getEditList() {
        List<EditText> list = new ArrayList<>(1);
        list.add(mFieldLabel);
        return list;
    }
}
