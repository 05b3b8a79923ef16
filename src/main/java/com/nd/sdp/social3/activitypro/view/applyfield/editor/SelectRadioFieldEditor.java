/*
 * Editor for a single-choice field: a title EditText with a length counter above a RecyclerView of
 * option inputs driven by SelectOptionEditorAdapter. The add row appends blank options; getField
 * and validate read the title and the adapter's option texts at call time, and setField pushes a
 * saved field back in. The checkbox editor reuses all of this and changes only the type and hint.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class SelectRadioFieldEditor extends FrameLayout implements FieldEditorProxy {
    private EditText mFieldLabel;
    private TextView mTvCount;
    private RecyclerView mRecyclerView;
    private SelectOptionEditorAdapter mAdapter;
    private int mMaxLength;

    public SelectRadioFieldEditor(Context context) {
        this(context, null);
    }

    public SelectRadioFieldEditor(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRadioFieldEditor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView();
    }

    private void intiView() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and are
        // found through view.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.act_apply_field_editor_select_radio, this, true);
        mFieldLabel = view.findViewById(R.id.field_label);
        mTvCount = view.findViewById(R.id.field_count);
        mRecyclerView = view.findViewById(R.id.recycler_view_options);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        // The option list starts with two blank options.
        mAdapter = new SelectOptionEditorAdapter(this.getContext(), 2);
        mRecyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.layout_add_field).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.add();
            }
        });
        // Uses the same 100-character title limit as the text editors.
        setMaxLength(TextFieldBaseEditor.MAX_LENGTH);
    }

    /**
     * Returns early if called before the views exist. The LengthFilter replaces any earlier
     * filters and caps the title at maxLength, and the watcher rewrites the counter after each
     * change, e.g. typing "abc" with a limit of 100 formats the count string with 3 and 100.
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

    public void setHint(@StringRes int resid) {
        mFieldLabel.setHint(resid);
    }

    public String getLabel() {
        return mFieldLabel.getText().toString();
    }

    public List<String> getOptionValue() {
        return mAdapter.getOptionValue();
    }

    public View getFieldView() {
        return this;
    }

    /**
     * Options are copied out as plain strings in display order; a new ApplyField is built on every
     * call.
     */
    @Override
    public ApplyField getField() {
        ApplyField field = new ApplyField();
        field.setFieldType("RADIO");
        field.setTitle(getLabel());
        field.setOptions(mAdapter.getOptionValue());
        return field;
    }

    /**
     * A null field leaves the editor unchanged, and null options keep the current rows because the
     * adapter ignores a null list; the field type is not read.
     */
    @Override
    public void setField(ApplyField field) {
        if(field == null) {
            return;
        }
        mFieldLabel.setText(field.getTitle());
        mAdapter.setOptions(field.getOptions());
    }

    /**
     * Returns the first error message, or null when valid: an empty title fails first, then an
     * empty option list, then any blank option, e.g. title "Size" with options "S" and "" yields
     * the options message.
     */
    @Override
    public String validate() {
        String title = getLabel();
        if(StringUtil.isEmpty(title)) {
            return this.getContext().getString(R.string.act_apply_form_field_title_no_null);
        }
        List<String> options = mAdapter.getOptionValue();
        if(options == null || options.size() == 0) {
            return this.getContext().getString(R.string.act_apply_form_field_select_options_no_null);
        }
        for(String option : options) {
            if(StringUtil.isEmpty(option)) {
                return this.getContext().getString(R.string.act_apply_form_field_select_options_no_null);
            }
        }
        return null;
    }

    /**
     * Title input first, followed by the option inputs the adapter has collected.
     */
    @Override
    public List<EditText> getEditList() {
        List<EditText> list = new ArrayList<>();
        list.add(mFieldLabel);
        list.addAll(mAdapter.getEditList());
        return list;
    }
}
