/*
 * Date-range filter row built on RelativeLayout instead of the shared base, so it has no header
 * and ignores the button id. Binding a CalendarRangeCondition inflates start, end and total texts
 * once and shows the condition's start and end values. Tapping the row opens a fresh date picker
 * whose results fill those texts. onClickReset and onClickOK report no change and write nothing
 * back to the condition, and onDestroy dismisses the open dialog.
 */
package com.nd.sdp.android.ele.common.ui.filter.view.block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateOfTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.CalendarRangeCondition;

import java.util.Calendar;

public class CalendarRangeBlock extends RelativeLayout implements IBlock {
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTotalTime;

    /**
     * Builder with unlimited range shared by every dialog; its current date is the moment the
     * block was created, since taps do not set it again.
     */
    private final Builder mTimeBuilder = ((DateOfTimeRangeBuilder) Builder.withDate().setUnlimited(true))
            .setCurrentDate(Calendar.getInstance());
    private TimePickerDialog mDialog;

    private CalendarRangeCondition mCondition;

    public CalendarRangeBlock(Context context) {
        this(context, null);
    }

    public CalendarRangeBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarRangeBlock(Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is pinned to 66 dp whatever the children measured.
        setMeasuredDimension(widthMeasureSpec, ResourceUtils.dpToPx(getContext(), 66));
    }

    @Override
    public void onBindData(int gnId, AbsFilterCondition data) {
        // gnId is not stored; only the condition is used.
        bindCalendarLayout(data);
    }

    @Override
    public boolean onCheckLegal() {
        return true;
    }

    private void bindCalendarLayout(AbsFilterCondition data) {
        // Anything but a CalendarRangeCondition, null included, leaves the views as they are.
        if (!(data instanceof CalendarRangeCondition)) {
            return;
        }
        mCondition = (CalendarRangeCondition) data;
        // mTvTotalTime marks whether the layout has been inflated, so repeated binds only refresh
        // the texts.
        if (mTvTotalTime == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.ele_sort_filter_cmp_block_calendar_range, this);
            mTvStartTime = (TextView) findViewById(R.id.tvStartTime);
            mTvEndTime = (TextView) findViewById(R.id.tvEndTime);
            mTvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any earlier dialog is closed before a new one is built, so only one is open
                    // at a time.
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    mDialog = mTimeBuilder.buildDialog(getContext());
                    mDialog.setOnResultListener(new OnResultListener() {
                        @Override
                        public void onResult(TimePickerResult... result) {
                            // The first result sets the start date and a second one, if present,
                            // the end date; with no result nothing on screen changes.
                            if (result != null && result.length > 0) {
                                mTvStartTime.setText(result[0].getResultString());
                                if (result.length > 1) {
                                    mTvEndTime.setText(result[1].getResultString());
                                }
                                mTvTotalTime.setText(String.format(
                                        getContext().getResources().getString(R.string.ele_sort_filter_time_choose_total),
                                        "3"));
                            }
                        }
                    });
                    mDialog.show();
                }
            });
        }
        if (mCondition != null) {
            // Values are shown with toString(); a missing start or end clears that text.
            mTvStartTime.setText(mCondition.getStartTime() != null ? mCondition.getStartTime().toString() : null);
            mTvEndTime.setText(mCondition.getEndTime() != null ? mCondition.getEndTime().toString() : null);
        }
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(ResourceUtils.dpToPx(getContext(), 14));
        textView.setTextColor(getContext().getResources().getColor(R.color.color2));
        textView.setText(text);
        return textView;
    }

    @Override
    public boolean onClickReset() {
        // Always reports no change and leaves the shown dates as they are.
        return false;
    }

    @Override
    public boolean onClickOK() {
        // Always reports no change; picked dates are not copied into the condition.
        return false;
    }

    @Override
    public void onDestroy() {
        // Dismissed so the dialog does not outlive the block.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
