/*
 * Shows a date field of a sign-up form as a tappable row; a tap opens a date-time picker, and the
 * chosen moment is written into the value text. The selected Date is kept so the picker reopens on
 * it, while getValue and validate read the shown text rather than the Date. setField inflates the
 * layout and must run before any tap or read can give a value.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimePickerHelper;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 日期字段类型的代理view.
 */
public class DateFieldView extends FrameLayout implements FieldViewProxy {
    private ApplyField mField;
    private TextView mFieldValue;
    private Date mDate;
    /**
     * Set only by the one-argument constructor and only for a FragmentActivity context; while it
     * is null, taps open no picker.
     */
    private FragmentManager mFragmentMgr;

    public DateFieldView(Context context) {
        // Chains to the three-argument constructor first, then looks up the support fragment
        // manager that the picker needs.
        this(context, null);
        if (context instanceof FragmentActivity) {
            mFragmentMgr = ((FragmentActivity) context).getSupportFragmentManager();
        }
    }

    public DateFieldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    @Override
    public void setField(ApplyField field) {
        this.mField = field;
        initView();
    }

    //初始化控件
    private void initView() {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_date, this, true);
        if (mField == null) {
            return;
        }
        // Click handling is attached only when a field is present, so a view set up with a null
        // field ignores taps.
        container.setOnClickListener((v) -> showTimePicker());


        //设置必填标志
        TextView symbol = (TextView) container.findViewById(R.id.field_symbol);

        if (mField.isNotNull()) {
            symbol.setVisibility(VISIBLE);
        } else {
            symbol.setVisibility(GONE);
        }
        mFieldValue = (TextView) container.findViewById(R.id.field_value);
        //设置字段标题
        TextView label = (TextView) container.findViewById(R.id.field_label);
        label.setText(mField.getTitle());

    }

    private void showTimePicker() {
        if (mFragmentMgr != null) {
            // Passes the current Date so the picker starts on the last choice; it is null on the
            // first open.
            TimePickerHelper.showTimePickerSimple(mFragmentMgr, mDate, result -> {
                // Only a result holding exactly one entry is accepted; an empty or multi-entry
                // result leaves the previous date and text unchanged.
                if (result != null && result.length == 1) {
                    mDate = result[0].getSonarCalendar().getTime();
                    if (mDate != null) {
                        // Formats the time as year-month-day, then hours and minutes on a 24-hour
                        // clock, with no seconds.
                        String dataString = TimeUtil.getDataTime(mDate.getTime(), "yyyy-MM-dd HH:mm");
                        mFieldValue.setText(dataString);
                    }
                }
            });
        }

    }

    @Override
    public Object getValue() {
        // Returns the text currently shown, not the Date. It is null while the value view has not
        // been found, which is the case before setField and after setField with a null field.
        return mFieldValue != null ? mFieldValue.getText().toString() : null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFieldType() {
        return mField != null ? mField.getFieldType() : null;
    }

    @Override
    public String validate() {
        String errorMsg = null;

        // A required field fails when StringUtil.isEmpty finds the shown text empty, so a date
        // must be picked for validation to pass.
        if (mField == null) {
            errorMsg = getContext().getString(R.string.act_common_error_system);
        } else if (mField.isNotNull()) {
            //判断是否非空
            String value = (String) getValue();
            if (StringUtil.isEmpty(value)) {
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
