/*
 * Single-date filter row. Binding a CalendarPointCondition inflates a label and a date text once,
 * and a tap anywhere on the row opens a date picker whose result only updates the shown text. The
 * condition is written in onClickOK, which parses the shown text back into a Calendar, while
 * onClickReset only puts the default date on screen. Both report a change by comparing date
 * strings from TimeUtil. Each tap replaces any open dialog, and onDestroy dismisses the last one
 * and drops its listener.
 */
package com.nd.sdp.android.ele.common.ui.filter.view.block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateOfTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.CalendarPointCondition;
import com.nd.sdp.android.ele.common.ui.util.TimeUtil;

import java.util.Calendar;

public class CalendarPointBlock extends AbsCommBlock {
    private TextView mTvCalendar;
    private TextView mTvChooseText;
    private CalendarPointCondition mCondition;

    /**
     * One builder with unlimited range serves every dialog; its current date is set again on each
     * tap.
     */
    private final Builder mTimeBuilder = ((DateOfTimeRangeBuilder) Builder.withDate().setUnlimited(true))
            .setCurrentDate(Calendar.getInstance());
    private TimePickerDialog mDialog;

    public CalendarPointBlock(Context context) {
        this(context, null);
    }

    public CalendarPointBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarPointBlock(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces the VERTICAL orientation set by the base constructor, so the label and the date
        // sit side by side.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is pinned to 44 dp whatever the children measured.
        setMeasuredDimension(widthMeasureSpec, ResourceUtils.dpToPx(getContext(), 44));
    }

    @Override
    public void onBindData(int gnId, AbsFilterCondition data) {
        super.onBindData(gnId, data);
        bindCalendarLayout(data);
    }

    private void bindCalendarLayout(AbsFilterCondition data) {
        // Any other condition type, null included, leaves the block untouched.
        if (!(data instanceof CalendarPointCondition)) {
            return;
        }
        mCondition = (CalendarPointCondition) data;
        // mTvCalendar doubles as the inflated-once flag, so rebinding only refreshes the texts.
        if (mTvCalendar == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.ele_sort_filter_cmp_block_calendar_point, this);
            mTvChooseText = (TextView) findViewById(R.id.tvChooseText);
            mTvCalendar = (TextView) findViewById(R.id.tvCalendar);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the previous dialog and removing its listener keeps an old dialog
                    // from writing into mTvCalendar.
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog.setOnResultListener(null);
                        mDialog = null;
                    }
                    Calendar calendar = mCondition.getCalendar();
                    // With no chosen date the picker opens on today.
                    if (calendar == null) {
                        calendar = Calendar.getInstance();
                    }
                    mDialog = mTimeBuilder.setCurrentDate(calendar).buildDialog(getContext());
                    mDialog.setOnResultListener(new OnResultListener() {
                        @Override
                        public void onResult(TimePickerResult... result) {
                            // An empty or null result clears the shown date.
                            if (result != null && result.length > 0) {
                                mTvCalendar.setText(result[0].getResultString());
                            } else {
                                mTvCalendar.setText(null);
                            }
                        }
                    });
                    mDialog.show();
                }
            });
        }
        if (mCondition != null) {
            String title = mCondition.getTitle();
            // An empty title falls back to the generic choose-time string.
            mTvChooseText.setText(TextUtils.isEmpty(title) ?
                    getContext().getResources().getString(R.string.ele_sort_filter_time_choose) : title);
            Calendar calendar = mCondition.getCalendar();
            mTvCalendar.setText(TimeUtil.getCalendarStr(calendar));
        }
    }

    @Override
    public boolean onClickReset() {
        boolean isChanged = false;
        if (mCondition != null) {
            // Only the view changes here; the condition keeps its old calendar until onClickOK
            // stores the shown text.
            mTvCalendar.setText(TimeUtil.getCalendarStr(mCondition.getDefaultCalendar()));
            String oldTime = TimeUtil.getCalendarStr(mCondition.getCalendar());
            String newTime = TimeUtil.getCalendarStr(mCondition.getDefaultCalendar());
            // The nested test amounts to: changed unless the old string is non-null and equal to
            // the new one, so a null old date always counts as a change.
            if (oldTime == null || !oldTime.equals(newTime)) {
                if (newTime == null || !newTime.equals(oldTime)) {
                    isChanged = true;
                }
            }
        } else {
            mTvCalendar.setText(null);
        }
        return isChanged;
    }

    @Override
    public boolean onClickOK() {
        boolean isChanged = false;
        if (mCondition != null) {
            String oldTime = TimeUtil.getCalendarStr(mCondition.getCalendar());
            String newTime = mTvCalendar.getText().toString();
            // The shown text, from getCalendarStr or from the picker, is parsed back into a
            // Calendar and stored before the comparison.
            Calendar calendar = TimeUtil.makeCalendar(newTime);
            mCondition.setCalendar(calendar);
            // Same rule as in onClickReset, comparing the stored date string with the text on
            // screen.
            if (oldTime == null || !oldTime.equals(newTime)) {
                if (newTime == null || !newTime.equals(oldTime)) {
                    isChanged = true;
                }
            }
        }
        return isChanged;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same teardown as on a tap, so the last dialog cannot call back into a destroyed block.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.setOnResultListener(null);
            mDialog = null;
        }
    }
}
