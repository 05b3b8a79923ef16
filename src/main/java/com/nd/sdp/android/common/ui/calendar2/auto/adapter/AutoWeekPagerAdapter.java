/*
 * Supplies AutoWeekView pages to a week pager and re-declares the inherited fluent setters so each
 * one returns this subclass, keeping builder-style chains typed as AutoWeekPagerAdapter. Every
 * override forwards to WeekPagerAdapter unchanged and adds no state of its own.
 */
package com.nd.sdp.android.common.ui.calendar2.auto.adapter;

import android.content.Context;

import com.nd.sdp.android.common.ui.calendar2.auto.AutoWeekView;
import com.nd.sdp.android.common.ui.calendar2.base.AbsView;
import com.nd.sdp.android.common.ui.calendar2.base.ICalendarClickListener;
import com.nd.sdp.android.common.ui.calendar2.cmn.NdWeekPager;
import com.nd.sdp.android.common.ui.calendar2.cmn.adapter.WeekPagerAdapter;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 日历的适配器：相当于ListView的适配器
 */
public class AutoWeekPagerAdapter extends WeekPagerAdapter {

    public AutoWeekPagerAdapter(NdWeekPager pager) {
        super(pager);
        // Boolean.FALSE unboxes to false, so this print is never executed.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建AutoWeekView
     */
    @Override
    public AbsView onCreateWeekView(Context context) {
        // Each call returns a new AutoWeekView, so no view instance is reused by this method.
        AbsView view = new AutoWeekView(context);
        return view;
    }

    /**
     * 添加点击监听器
     */
    @Override
    public AutoWeekPagerAdapter addOnCalendarClickListener(ICalendarClickListener listener) {
        super.addOnCalendarClickListener(listener);
        return this;
    }

    /**
     * 清除点击监听器
     */
    @Override
    public AutoWeekPagerAdapter clearCalendarClickListeners() {
        super.clearCalendarClickListeners();
        return this;
    }

    /**
     * @param data      用于滑动定位的参照日期
     * @param pastWeek  显示 data向前延伸的多少周
     * @param futureWeek  显示 data向后延伸的多少周
     */
    @Override
    public AutoWeekPagerAdapter setData(Calendar data, int pastWeek, int futureWeek) {
        // Only the return type changes; the reference date and the past and future week counts go
        // to WeekPagerAdapter as given.
        super.setData(data, pastWeek, futureWeek);
        return this;
    }

    /**
     * 设置日历数据模型。
     *
     * @param model 日历数据模型
     */
    @Override
    public AutoWeekPagerAdapter setModel(ICalendarModel model) {
        super.setModel(model);
        return this;
    }
}
