/*
 * Shows a multiple-choice field of a sign-up form as a vertical list of checkbox options supplied
 * by the field. setField inflates the layout and builds the adapter. getValue and validate both
 * read the adapter's selected options, so neither gives a real result until setField has been
 * called with a real field. The value is the selected options joined by commas.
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
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.List;

/**
 * <p>
 * 多选字段类型的代理view.
 *
 */
public class SelectCheckboxFieldView extends FrameLayout implements FieldViewProxy {
    private RecyclerView mRecyclerView;
    /**
     * Created in intiView only for a non-null field; it holds the options and the user's current
     * selection.
     */
    private SelectCheckboxOptionViewAdapter mAdapter;
    private ApplyField mField;
    private TextView mFieldLabel;

    public SelectCheckboxFieldView(Context context) {
        this(context, null);
    }

    public SelectCheckboxFieldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCheckboxFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(ApplyField field) {
        mField = field;
        intiView();
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    //初始化控件
    private void intiView() {
        // The layout is inflated even for a null field, but the list and adapter are built only
        // for a real one.
        View index = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_select_checkbox, this, true);
        if (mField == null) {
            return;
        }
        //设置必填标志
        TextView symbol = (TextView) index.findViewById(R.id.field_symbol);
        if (mField.isNotNull()) {
            symbol.setVisibility(VISIBLE);
        } else {
            symbol.setVisibility(GONE);
        }
        mFieldLabel = (TextView) index.findViewById(R.id.field_label);
        mRecyclerView = (RecyclerView) index.findViewById(R.id.recycler_view_options);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectCheckboxOptionViewAdapter(getContext());
        mFieldLabel.setText(mField.getTitle());

        // The options are handed to the adapter before it is attached, so the list first draws
        // with them in place.
        mAdapter.setOptions(mField.getOptions());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getFieldType() {
        return mField != null ? mField.getFieldType() : null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Object getValue() {
        // Joins the selection with commas and no spaces, in the adapter's order: options A, B and
        // C give A,B,C, and a single A gives A. Returns null when nothing is selected or no
        // adapter exists.
        String result = null;
        if (mAdapter != null) {
            List<String> optionList = mAdapter.getSelectOptions();
            if (optionList != null && optionList.size() != 0) {
                StringBuffer stringBuffer = new StringBuffer();
                int i = 0;
                int size = optionList.size();
                for (String tmp : optionList
                        ) {
                    stringBuffer.append(tmp);
                    // i counts the items written so far, and a comma follows every item except the
                    // last, so there is no trailing separator.
                    if (i + 1 < size) {
                        //判断是否是最后一个，如果不是的话，末尾加","
                        stringBuffer.append(",");
                    }

                    i++;
                }
                result = stringBuffer.toString();
            }
        }
        return result;
    }

    @Override
    public String validate() {
        // A missing field reports a system error before the adapter, which would also be missing,
        // is touched.
        if (mField == null) {
            return getContext().getString(R.string.act_common_error_system);
        }

        String errorMsg = null;
        if (mField.isNotNull()) {
            //判断是否非空
            List<String> optionList = mAdapter.getSelectOptions();
            if (optionList == null || optionList.size() == 0) {
                errorMsg = getContext().getString(R.string.act_apply_value_empty, mField.getTitle());
            }
        }
        return errorMsg;
    }

    @Override
    public List<EditText> getEditList() {
        return null;
    }
}
