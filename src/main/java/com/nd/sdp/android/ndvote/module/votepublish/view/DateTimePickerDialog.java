/*
 * Shows a dialog with a date picker above a 24-hour time picker, both preset from mCalendar, which
 * holds the current time or whatever setTime gave. OK reports the chosen moment in milliseconds
 * with seconds and milliseconds zeroed. The neutral button reports that the end time was cleared,
 * and cancel reports nothing. setTime must run before show to change the presets.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.nd.app.factory.zjyx.R;

import java.util.Calendar;

/**
 * Picks the end time of a vote (date and time of day), or clears it (no end time).
 */
public class DateTimePickerDialog {

    /**
     * Answer of the dialog: the chosen time in milliseconds, or that the time was cleared.
     */
    public interface OnDialogListener {
        void OnConfirm(long unixtime);

        void OnClearTime();
    }

    private final Context mContext;
    private final OnDialogListener mListener;
    /**
     * Only supplies the initial picker values; the picked time is built in a fresh Calendar and
     * never written back here.
     */
    private final Calendar mCalendar = Calendar.getInstance();

    public DateTimePickerDialog(Context context, OnDialogListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setTime(long time) {
        mCalendar.setTimeInMillis(time);
    }

    public void show() {
        final DatePicker datePicker = new DatePicker(mContext);
        // Calendar months run from 0 to 11, as DatePicker expects, so no shift is needed.
        datePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        new AlertDialog.Builder(mContext)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh Calendar in the default time zone, so the picked wall-clock time
                        // is converted to milliseconds in that zone.
                        Calendar chosen = Calendar.getInstance();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        // set leaves the milliseconds of the current time, so they are zeroed; for
                        // example, picking 18:30 gives exactly 18:30:00.000.
                        chosen.set(Calendar.MILLISECOND, 0);
                        // With no listener the buttons only close the dialog.
                        if (mListener != null) {
                            mListener.OnConfirm(chosen.getTimeInMillis());
                        }
                    }
                })
                .setNeutralButton(R.string.ndvote_publish_advanceSetting_endTime_default, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnClearTime();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
