// Stand-in for the enroll module's date dialog (absent from the sources): picks the day of a date field, answered
// as an ISO 8601 time.
package com.nd.hy.android.enroll.dialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.nd.hy.android.enroll.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Opens a date picker on the day TimeUtil reads from the given value, or today when it gives null,
 * and reports the chosen day at local midnight as yyyy-MM-dd'T'HH:mm:ss.SSSZ text.
 */
public class EnrollDateDialogFragment extends DialogFragment {

    public static final String TAG = EnrollDateDialogFragment.class.getSimpleName();

    /** The date chosen. */
    public interface OnDateChangeListener {
        void OnDateChange(String timeStr);
    }

    private String mValue;
    private OnDateChangeListener mListener;

    public void setmValue(String value) {
        mValue = value;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        Date date = TimeUtil.isoToDate(mValue);
        if (date != null) {
            calendar.setTime(date);
        }
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                if (mListener != null) {
                    mListener.OnDateChange(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(chosen.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
