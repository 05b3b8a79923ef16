// Stand-in for the common-ui time picker's TimePickerDialog: a date picker within the builder's min and max, with
// OK (one result) and, when allowed, "unlimited" (no result).
package com.nd.sdp.android.common.ui.timepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.internal.MDButton;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;

import java.util.Calendar;

public class TimePickerDialog extends Dialog {
    private final Builder mBuilder;
    private final DatePicker mDatePicker;
    private OnResultListener mOnResultListener;
    private OnDismissListener mOnDismissListener;
    private final LinearLayout mLayout;
    private MDButton mNeutralButton;

    public TimePickerDialog(Context context, Builder builder) {
        super(context);
        mBuilder = builder;
        LinearLayout layout = new LinearLayout(context);
        mLayout = layout;
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(context);
        Calendar current = builder.getCurrentDate();
        mDatePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DATE));
        if (builder.getMinCalendar() != null) {
            mDatePicker.setMinDate(builder.getMinCalendar().getTimeInMillis());
        }
        if (builder.getMaxCalendar() != null) {
            mDatePicker.setMaxDate(builder.getMaxCalendar().getTimeInMillis());
        }
        layout.addView(mDatePicker);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar result = (Calendar) mBuilder.getCurrentDate().clone();
                result.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                deliver(new TimePickerResult(result));
            }
        });
        layout.addView(ok);
        if (builder.isUnlimited()) {
            Button unlimited = new Button(context);
            unlimited.setText("\u4e0d\u9650");
            unlimited.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliver();
                }
            });
            layout.addView(unlimited);
        }
        setContentView(layout);
    }

    private void deliver(TimePickerResult... results) {
        if (mOnResultListener != null) {
            mOnResultListener.onResult(results);
        }
        dismiss();
    }

    /** the dialog's extra button (shown once asked for); the caller gives its text and action */
    public MDButton getActionButton(DialogAction which) {
        if (mNeutralButton == null) {
            mNeutralButton = new MDButton(getContext(), null);
            mLayout.addView(mNeutralButton);
        }
        return mNeutralButton;
    }

    public void setOnResultListener(OnResultListener listener) {
        mOnResultListener = listener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        mOnDismissListener = listener;
    }

    void notifyDismissed(DialogInterface dialog) {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
