/*
 * A duration option that ends reminders at a chosen date and time. validForData records the data
 * and, when it has a positive end time, builds display text from it. A click opens a date-time
 * picker. Its result sets mEndTime and mContent and then notifies the listener. The picker dialog
 * is built once and reused until the listener is cleared.
 */
package com.nd.android.im.remindview.remindItem.durationItem;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.view.RemindDurationItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.util.Calendar;

public class DurationItem_Till implements IDurationItem {

    private OnDurationSelectListener mListener;
    private RemindSettingBean mData;
    /**
     * Only set by a picker result, so it stays 0 until the user picks a time, even when the data
     * already has an end time.
     */
    private long mEndTime;
    /**
     * Holds null until validForData matches positive data or the picker returns a result.
     */
    private String mContent;

    private TimePickerDialog mTimePickerDialog;

    @Override
    public int getTitle() {
        return R.string.im_remind_view_cycle_till;
    }

    @Override
    public void onClick(RemindDurationItemView pView) {
        showTimePicker(pView.getContext());
    }

    @Override
    public void setOnDurationSelectListener(OnDurationSelectListener pListener) {
        mListener = pListener;
        // Dropping the dialog makes the next click build a new one, with a fresh start date and
        // callbacks.
        if (pListener == null) {
            mTimePickerDialog = null;
        }
    }

    @Override
    public String getContent(Context pContext) {
        return mContent;
    }

    @Override
    public boolean validForData(RemindSettingBean pData) {
        boolean valid = false;
        mData = pData;

        if (pData.getEndTime() > 0) {
            // Uses the context from the shared config rather than a view context, because no view
            // is available here.
            mContent = getContentString(pData.getEndTime(), BusinessConfig.getInstance().getContext());
            valid = true;
        }

        return valid;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public long getEndTime() {
        return mEndTime;
    }

    private void showTimePicker(final Context pContext) {
        // The start date is fixed when the dialog is first built. Later changes to mData do not
        // move it until the dialog is rebuilt. mData must already be set by validForData.
        if (mTimePickerDialog == null) {
            Calendar currentDate;
            // With no end time saved, the picker opens one month from now. Otherwise it opens at
            // the saved end time.
            if (mData.getEndTime() <= 0) {
                currentDate = getTodayInNextMonth();
            } else {
                currentDate = Calendar.getInstance();
                currentDate.setTimeInMillis(mData.getEndTime());
            }

            Builder builder = Builder.withDateAndTime()
                    .setCurrentDate(currentDate);

            mTimePickerDialog = builder.buildDialog(pContext);
            mTimePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface pDialogInterface) {
                    pDialogInterface.dismiss();
                }
            });
            mTimePickerDialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... result) {
                    if (result != null && result.length > 0) {
                        // Only the first result is used. It is read as epoch milliseconds.
                        mEndTime = result[0].getSonarCalendar().getTimeInMillis();
                        mContent = getContentString(mEndTime, pContext);
                    }
                    // Runs even when no result came back. In that case the earlier end time and
                    // text stay as they were.
                    mListener.onDurationSelected(DurationItem_Till.this);
                }
            });
        }

        mTimePickerDialog.show();
    }

    private String getContentString(long time, Context pContext) {
        String timeString = TimeUtils.getDisplayTimeString(time);
        // The title and the formatted time are joined by two spaces, for example "<title>
        // <time>".
        return pContext.getString(getTitle()) + "  " + timeString;
    }

    private Calendar getTodayInNextMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls the month forward and clamps the day. For example, Jan 31 becomes the
        // last day of February.
        calendar.add(Calendar.MONTH, +1);
        return calendar;
    }
}
