/*
 * Row for choosing when a reminder fires. A tap opens a date-and-time picker seeded with the
 * current choice, or with the current time if none has been chosen. The picker's neutral button is
 * relabelled to remind now: it stores the current clock time and sets a flag that lets bindParam
 * accept that time even after it has slipped into the past, while a normal pick clears the flag.
 * bindParam writes the time into the bean only when one is set and it is not in the past.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.internal.MDButton;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.DateOfHourMinuteBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.util.Calendar;

/**
 * 设置任务提醒时间
 */
public class RemindSettingItem_RemindTime extends RemindSettingItemBase implements IChangable {
    /**
     * 0 means no time has been chosen yet; bindParam rejects it, and the picker then starts from
     * the current time.
     */
    private long mRemindTime;
    private boolean mIsRemindNow = false;

    public RemindSettingItem_RemindTime(final Context pContext) {
        super(pContext);
        mView.setLabel(R.string.im_remind_view_time);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                showTimePicker(pContext);
            }
        });
        mView.setHint(R.string.im_remind_hint_time);
    }

    private void showTimePicker(Context pContext) {
        Calendar calendar = Calendar.getInstance();
        long time = mRemindTime;
        if (mRemindTime == 0) {
            time = System.currentTimeMillis();
        }
        calendar.setTimeInMillis(time);
        final TimePickerDialog dialog = DateOfHourMinuteBuilder
                .withDateAndTime()
                .setUnlimited(true).setCurrentDate(calendar).buildDialog(pContext);
        MDButton actionButton = dialog.getActionButton(DialogAction.NEUTRAL);
        actionButton.setText(R.string.im_remind_remind_now);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mRemindTime = System.currentTimeMillis();
                // The flag exempts this time from the past-time check in bindParam, because the
                // clock keeps moving before the reminder is saved.
                mIsRemindNow = true;
                mView.setContent(mView.getContext().getString(R.string.im_remind_remind_now));
            }
        });
        dialog.setOnResultListener(new OnResultListener() {
            @Override
            public void onResult(TimePickerResult... result) {
                // Only the first result is used; an empty or null result leaves the previous
                // choice in place.
                if (result != null && result.length > 0) {
                    mRemindTime = result[0].getSonarCalendar().getTimeInMillis();
                    mIsRemindNow = false;
                    mView.setContent(TimeUtils.getDisplayTimeString(mRemindTime));
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean bindParam() {
        boolean valid = false;
        // Example: a pick of 10:00 saved at 10:05 shows the invalid-time toast and returns false,
        // while remind now pressed at 10:00 and saved at 10:05 is accepted.
        if (mRemindTime == 0) {
            ToastUtils.toast(mView.getContext(), R.string.im_remind_toast_no_time);
        } else if (mIsRemindNow || mRemindTime >= System.currentTimeMillis()) {
            mRemind.setRemindTime(mRemindTime);
            valid = true;
        } else {
            ToastUtils.toast(mView.getContext(), R.string.im_remind_toast_invalid_time);
        }
        return valid;
    }

    @Override
    public boolean isChanged() {
        // Compares against the bean's stored time, so after a successful bindParam this returns
        // false until the user picks again.
        return mRemindTime != mRemind.getRemindTime();
    }

    @Override
    public void setData(@NonNull RemindSettingBean pRemind) {
        super.setData(pRemind);
        mRemindTime = pRemind.getRemindTime();
        mView.setContent(TimeUtils.getDisplayTimeString(mRemindTime));
    }
}
