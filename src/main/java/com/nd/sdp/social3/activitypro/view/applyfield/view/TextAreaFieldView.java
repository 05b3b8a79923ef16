/*
 * Multi-line text form field with a live character counter. setField stores the ApplyField and
 * builds the layout: title, required marker, a counter refreshed after each edit, and a touch
 * listener that lets the text box scroll inside scrolling parents. getValue returns the typed
 * text, validate checks it against the field's required flag, and getEditList hands the EditText
 * to the caller.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

public class TextAreaFieldView extends FrameLayout implements FieldViewProxy {

    /**
     * Used in the counter text; this class sets no InputFilter with it.
     */
    private static final int MAX_LENGTH = 1000;

    private ApplyField mField;
    private EditText mFieldValue;

    public TextAreaFieldView(Context context) {
        this(context, null);
    }

    public TextAreaFieldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextAreaFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before the other methods give useful results. A null field inflates the layout but
     * leaves mFieldValue null.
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
        View view = inflater.inflate(R.layout.act_apply_field_view_textarea, this, true);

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

            TextView fieldCount = (TextView) view.findViewById(R.id.field_count);
            mFieldValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                // Runs after every change, so once 12 characters are typed the counter is
                // formatted with 12 and 1000. Before the first edit it shows whatever text the
                // layout holds.
                @Override
                public void afterTextChanged(Editable editable) {
                    fieldCount.setText(getContext().getString(R.string.act_common_text_count_limit,
                            editable.toString().length(), MAX_LENGTH));
                }
            });

            // When TextViewHelper.canVerticalScroll reports true, the parent is asked not to
            // intercept the touch, and ViewGroup passes that request up to its ancestors. A
            // vertical drag then scrolls the text instead of the outer container, and the request
            // is lifted on ACTION_UP. Returning false keeps normal EditText handling, such as
            // cursor placement.
            mFieldValue.setOnTouchListener((v, event) -> {
                if (TextViewHelper.canVerticalScroll(mFieldValue)) {
                    mFieldValue.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //解决当前EditText内嵌于可滚动控件中可能会导致的问题
                        mFieldValue.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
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
        // Null only when no non-null field has been set; otherwise the current text, which may be
        // empty.
        return mFieldValue != null? mFieldValue.getText().toString(): null;
    }

    @Override
    public String validate() {
        // Null means valid. A missing field gives the system error, and a required field whose
        // text StringUtil.isEmpty rejects gives the empty-value message with the field title.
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
        // The single entry is null if setField was given null.
        List<EditText> editList = new ArrayList<>(1);
        editList.add(mFieldValue);
        return editList;
    }
}
