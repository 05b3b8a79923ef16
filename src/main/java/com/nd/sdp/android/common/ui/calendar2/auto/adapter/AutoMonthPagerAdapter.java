/*
 * Hands a month pager AutoMonthView pages and re-declares the inherited fluent setters so each one
 * returns this subclass, which lets calls chain without casts. postInvalidateChildViewsIfNeed
 * compares the model's first sorted selection with the auto-selected day of every AutoMonthView
 * the pager currently holds. It schedules a repaint only for the pages where the two differ.
 */
package com.nd.sdp.android.common.ui.calendar2.auto.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.auto.AutoMonthView;
import com.nd.sdp.android.common.ui.calendar2.base.AbsMonthView;
import com.nd.sdp.android.common.ui.calendar2.base.ICalendarClickListener;
import com.nd.sdp.android.common.ui.calendar2.cmn.NdMonthPager;
import com.nd.sdp.android.common.ui.calendar2.cmn.adapter.MonthPagerAdapter;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 日历的适配器：相当于ListView的适配器
 */
public class AutoMonthPagerAdapter extends MonthPagerAdapter {

    public AutoMonthPagerAdapter(NdMonthPager pager) {
        super(pager);
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AutoMonthPagerAdapter setRange(int startYear, int startMonth, int endYear, int endMonth) {
        super.setRange(startYear, startMonth, endYear, endMonth);
        return this;
    }

    @Override
    public synchronized AutoMonthPagerAdapter setRange(@NonNull Calendar start, @NonNull Calendar end) {
        super.setRange(start, end);
        return this;
    }

    @Override
    public AbsMonthView onCreateMonthView(Context context) {
        // Each call builds a new AutoMonthView; no view instance is reused by this method.
        AbsMonthView view = new AutoMonthView(context);
        return view;
    }

    /**
     *  添加 Calendar点击事件监听器
     */
    @Override
    public AutoMonthPagerAdapter addOnCalendarClickListener(ICalendarClickListener clickListener) {
        super.addOnCalendarClickListener(clickListener);
        return this;
    }

    /**
     *  清除 Calendar点击事件监听器
     */
    @Override
    public AutoMonthPagerAdapter clearCalendarClickListeners() {
        super.clearCalendarClickListeners();
        return this;
    }

    /**
     * 设置日历数据模型。
     *
     * @param model 日历数据模型
     */
    @Override
    public AutoMonthPagerAdapter setModel(ICalendarModel model) {
        super.setModel(model);
        return this;
    }

    public final void postInvalidateChildViewsIfNeed() {
        // With no selection in the model there is nothing to compare against, so no page is
        // touched.
        if (getModel().getSortingSelectResult() == null || getModel().getSortingSelectResult().size() == 0) {
            return;
        }
        // Only the first entry of the sorted result counts. For example, with a selection from the
        // 3rd to the 9th, only pages whose auto-selected day is not the 3rd get repainted.
        Calendar autoTime = getModel().getSortingSelectResult().get(0);
        // Walks only the child views the pager currently holds, not every month in range;
        // postInvalidate lets this run off the UI thread.
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View view = mPager.getChildAt(i);
            if (view instanceof AutoMonthView) {
                AutoMonthView autoMonthView = (AutoMonthView) view;
                if (!CalendarUtil.isDayEquals(autoMonthView.getAutoSelectDay(), autoTime)) {
                    autoMonthView.postInvalidate();
                }
            }
        }
    }
}
