/*
 * Form field view that lets the user pick exactly one option from an ApplyField's option list.
 * setField stores the field and inflates the layout, which shows the title, a required marker for
 * mandatory fields and a vertical RecyclerView backed by SelectRadioOptionViewAdapter. getValue
 * and validate both read the chosen option back from that adapter. They give meaningful results
 * only after setField has run with a non-null field.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.List;

public class SelectRadioFieldView extends FrameLayout implements FieldViewProxy {

    private ApplyField mField;
    private TextView mFieldLabel;
    private RecyclerView mRecyclerView;
    private SelectRadioOptionViewAdapter mAdapter;

    public SelectRadioFieldView(Context context) {
        this(context, null);
    }

    public SelectRadioFieldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRadioFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before getValue or validate. A null field still inflates the layout but
     * leaves the label, list and adapter unset.
     */
    @Override
    public void setField(ApplyField field) {
        mField = field;
        intiView();
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    /**
     * The inflated layout is attached to this FrameLayout, which is why getView can return the
     * view itself.
     */
    private void intiView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.act_apply_field_view_select_radio, this, true);

        if (mField != null) {
            TextView fieldSymbol = (TextView) view.findViewById(R.id.field_symbol);
            // The marker is visible only for fields that must be filled, matching the check in
            // validate.
            if (mField.isNotNull()) {
                fieldSymbol.setVisibility(View.VISIBLE);
            } else {
                fieldSymbol.setVisibility(View.GONE);
            }

            mFieldLabel = (TextView) view.findViewById(R.id.field_label);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_options);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

            mAdapter = new SelectRadioOptionViewAdapter(getContext());

            mFieldLabel.setText(mField.getTitle());
            // Options are handed over before the adapter is attached, so the first layout pass
            // already sees every row.
            mAdapter.setOptions(mField.getOptions());
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFieldType() {
        String type = null;
        if (mField != null) {
            type = mField.getFieldType();
        }
        return type;
    }

    @Override
    public Object getValue() {
        // Null both before the view is set up and while nothing has been picked.
        return mAdapter != null?mAdapter.getSelectOption(): null;
    }

    @Override
    public String validate() {
        // Null means the field passes; otherwise the result is a localized message. A missing
        // field yields the generic system error, and a required field with no choice yields the
        // empty-value message formatted with the field title.
        String errorMessage = null;
        if (mField == null) {
            errorMessage = getContext().getString(R.string.act_common_error_system);
        } else {
            if (mField.isNotNull()) {
                // mAdapter is non-null here because mField is only set through setField, and
                // intiView creates the adapter whenever mField is non-null.
                String value = mAdapter.getSelectOption();
                if (StringUtil.isEmpty(value)) {
                    errorMessage = getContext().getString(R.string.act_apply_value_empty, mField.getTitle());
                }
            }
        }

        return errorMessage;
    }

    @Override
    public List<EditText> getEditList() {
        // 不需要对EditText做配置
        return null;
    }
}
