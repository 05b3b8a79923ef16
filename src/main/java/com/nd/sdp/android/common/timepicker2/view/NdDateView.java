/*
 * Shows a calendar as a vertical RecyclerView of months under a title, a today button, a week bar
 * and a colored hint image. The constructors inflate the layout and add a scroll listener that
 * keeps the title on the month most in view, storing that month's Calendar as the title's tag.
 * setPickerConfig must be called before the list shows anything or scrollToToDay is used. It
 * applies the calendar model, sets the month range, attaches the adapter and posts a scroll to the
 * model's first day after its disabled range.
 */
package com.nd.sdp.android.common.timepicker2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.common.ui.calendar2.base.ICalendarClickListener;
import com.nd.sdp.android.common.ui.calendar2.cmn.NdWeekBar;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.picker.rec.PickerMonthRecylerAdapter;
import com.nd.sdp.android.common.ui.calendar2.picker.rec.SimpleItemClickListener;

import java.util.Calendar;

public class NdDateView extends RelativeLayout {
    private View view;
    private TextView tvTitle;
    private TextView tvToday;
    private NdWeekBar ndWeekBar;
    private ImageView ivHint;
    private RecyclerView recyclerView;
    private PickerMonthRecylerAdapter mAdapter;
    private TimePickerConfig pickerConfig;

    public NdDateView(Context context) {
        super(context);
        init(context);
    }

    public NdDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NdDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the attached root returns this view, so the lookups below
        // search its new children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_nd_date_view, this);
        //日历头
        tvTitle = (TextView) view.findViewById(R.id.tv_nd_title_time);
        tvToday = (TextView) view.findViewById(R.id.tv_nd_today);
        ndWeekBar = (NdWeekBar) view.findViewById(R.id.wb_time);
        ivHint = (ImageView) view.findViewById(R.id.iv_nd_imge);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The adapter is built here but only attached to the RecyclerView in setPickerConfig.
        mAdapter = new PickerMonthRecylerAdapter(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Starts from the first visible month and may move to the next one below.
                int index = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(index);
                View secondView = null;
                if (index + 1 < mAdapter.getItemCount()) {
                    secondView = layoutManager.findViewByPosition(index + 1);
                }
                // 下一个月份占据更多可见区域时，标题切换为下一个月份
                if (firstView.getTop() < 0 && secondView != null &&
                        (firstView.getTop() + firstView.getHeight() < recyclerView.getHeight() - secondView.getTop())) {
                    index++;
                }
                tvTitle.setText(mAdapter.getTitleByPosition(index));
                Calendar cal = mAdapter.getCalendarByPosition(index);
                // The month's Calendar is kept as the title's tag, so it always changes together
                // with the title text.
                tvTitle.setTag(cal);
            }
        });
        recyclerView.addOnItemTouchListener(new SimpleItemClickListener(mAdapter));
        // A clickable view consumes the touches that reach it, so taps on empty areas do not fall
        // through to views below.
        setClickable(true);
    }

    public void setPickerConfig(TimePickerConfig pickerConfig) {
        this.pickerConfig = pickerConfig;
        tvToday.setVisibility(pickerConfig.showTodayIcon ? VISIBLE : GONE);
        ICalendarModel model = pickerConfig.calendarModel;
        // Without a model, the adapter, week bar and hint keep whatever model and colors they
        // already had.
        if (model != null) {
            mAdapter.setModel(model);
            ndWeekBar.setModel(model);
            // 单独设置元素的颜色与内容等
            ivHint.setBackgroundColor(model.getHighlightColor());
        }
        // Defaults run from January 1901 to December 2099. Months here are 0-based as in Calendar,
        // so the config's 1-based month is reduced by one: a maxYearMonth month of 6 gives
        // maxMonth 5.
        int minYear = 1901, minMonth = 0, maxYear = 2099, maxMonth = 11;
        if (pickerConfig.minYearMonth != null) {
            minYear = pickerConfig.minYearMonth.year;
            minMonth = pickerConfig.minYearMonth.month - 1;
        }
        if (pickerConfig.maxYearMonth != null) {
            maxYear = pickerConfig.maxYearMonth.year;
            maxMonth = pickerConfig.maxYearMonth.month - 1;
        }

        mAdapter.setRange(minYear, minMonth, maxYear, maxMonth);
        recyclerView.setAdapter(mAdapter);
        // The scroll is posted with a 10 ms delay so it runs after this method returns, once the
        // adapter set above is attached and notified.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.scrollToDay(mAdapter.getModel().getDayAfterDisableRange());
            }
        }, 10);
        mAdapter.notifyDataSetChanged();
    }

    public void setDateClickListerner(ICalendarClickListener clickListerner) {
        if (mAdapter != null) {
            mAdapter.addOnCalendarClickListener(clickListerner);
        }
    }

    public void setTitleClickListerner(final OnClickListener clickListerner) {
        // One listener serves both the title and the today button; it receives the clicked view,
        // which tells them apart.
        tvTitle.setOnClickListener(clickListerner);
        tvToday.setOnClickListener(clickListerner);
    }

    /**
     * 滑动到指定年月的位置
     *
     * @param data 目标年月
     */
    public void scrollToMonth(Calendar data) {
        if (mAdapter != null && data != null) {
            mAdapter.scrollToMonth(data);
        }
    }

    public void scrollToToDay() {
        if (mAdapter != null) {
            // Reads pickerConfig, so setPickerConfig must have been called first.
            mAdapter.scrollToDay(Calendar.getInstance(),pickerConfig.selectToday);
        }
    }

    public void refreshData() {
        if (mAdapter != null) {
            // Redraws the calendar views already created, then rebinds every item.
            mAdapter.postInvalidateAllCalendarViews();
            mAdapter.notifyDataSetChanged();
        }
    }
}
