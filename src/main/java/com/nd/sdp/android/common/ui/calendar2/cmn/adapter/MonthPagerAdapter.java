/*
 * Serves a ViewPager with one month-calendar page per month between two bounds, which are clamped
 * to January 1901 through December 2099. setRange fixes the first month and the page count,
 * positions map to months by adding whole months to the first month, and the findPosition methods
 * turn dates back into page indexes. Every page shares the adapter's calendar model and reports
 * clicks to the adapter, which relays them to registered listeners and redraws the attached pages.
 * The scroll methods can select a date through the model before moving the pager.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.calendar2.base.AbsMonthView;
import com.nd.sdp.android.common.ui.calendar2.base.AbsView;
import com.nd.sdp.android.common.ui.calendar2.base.ICalendarClickListener;
import com.nd.sdp.android.common.ui.calendar2.cmn.NdMonthPager;
import com.nd.sdp.android.common.ui.calendar2.cmn.NdMonthView;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.SelectModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 包含AbsMonthView的ViewPager的适配器
 */
public class MonthPagerAdapter extends PagerAdapter implements ICalendarClickListener, IMonthRangeAdapter {

    public static final int ID_MONTH_VIEW = 10086;

    // 允许的最早月份
    private final Calendar MIN_CALENDAR = CalendarUtil.makeCalendar(1901, 0, 15);
    // 允许的最晚月份
    private final Calendar MAX_CALENDAR = CalendarUtil.makeCalendar(2099, 11, 15);

    protected NdMonthPager mPager;

    private Context mContext;
    private String[] mMonthTextArray;

    private ICalendarModel mModel = null;
    private boolean mAllowSelect = true;
    /**
     * Paging count; it is recomputed by every accepted setRange call.
     */
    private int mCount = 1;// the number of months in mRange
    /**
     * Holds exactly two entries, [earliest, latest], once setRange has run, which the constructor
     * guarantees.
     */
    private final List<Calendar> mRange = new ArrayList<>(2);
    private final List<ICalendarClickListener> mListeners = new ArrayList<>();
    /**
     * Page index to weakly held page view; an entry can return null after its view has been
     * collected.
     */
    private final ArrayMap<Integer,WeakReference<View>> mWeakChilds = new ArrayMap<>();
    /**
     * Read only in instantiateItem, so a change affects pages created after it.
     */
    private boolean fix6Line;

    public MonthPagerAdapter( NdMonthPager pager) {
        mPager = pager;
        mContext = pager.getContext();
        if (mContext == null) {
            throw new RuntimeException("context of RecyclerView is null !!");
        }
        // Starts with the widest allowed range, so the pager is usable before any setRange call.
        setRange(CalendarUtil.makeCalendar(1901, 0, 15),CalendarUtil.makeCalendar(2099, 11, 15));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public View getWeakChildAt(int index){
        WeakReference<View> weak = mWeakChilds.get(index);
        return weak != null? weak.get() : null;
    }

    public boolean isAllowSelect() {
        return mAllowSelect;
    }

    /**
     * Pushes the flag to the pages already attached to the pager, then stores it so later pages
     * get it in instantiateItem.
     */
    public void setAllowSelect(boolean allowSelect) {
        setCalendarViewsAllowSelect(allowSelect);
        this.mAllowSelect = allowSelect;
    }

    @Override
    public void scrollToMonth(Calendar yearMonth) {
        mPager.setCurrentItem(findPositionOfMonth(yearMonth));
        postInvalidateAllCalendarViews();
    }

    @Override
    public void scrollToMonth(int year, int month) {
        // Day 15 is used because only the month matters for locating the page.
        scrollToMonth(CalendarUtil.makeCalendar(year, month, 15));
    }

    @Override
    public void scrollToDay(Calendar yearMonthDay) {
        scrollToDay(yearMonthDay,false);
    }

    @Override
    public void scrollToDay(int year, int month, int day) {
        scrollToDay(year, month, day, false);
    }

    @Override
    public void scrollToDay(Calendar yearMonthDay, boolean select) {
        // Selection runs before the pager moves, so the weak child at the target index is used
        // only if that page still exists.
        int index = findPositionOfDay(yearMonthDay);
        selectCalendar(yearMonthDay, select, index);
        mPager.setCurrentItem(index);
        postInvalidateAllCalendarViews();
    }

    /**
     * @param year Range: 定义范围内
     * @param month  Range: 0-11
     * @param day  Range: 1-31
     * @param select select or not the calendar
     */
    @Override
    public void scrollToDay(int year, int month, int day,boolean select) {
        scrollToDay(CalendarUtil.makeCalendar(year, month, day), select);
    }

    private void selectCalendar(Calendar yearMonthDay, boolean select, int index){
        if(select && isAllowSelect() && !getModel().isInDisableRange(yearMonthDay)){
            // In multi-select mode earlier choices are kept; every other mode clears them first.
            if (getModel().selectModel() != SelectModel.MULTI_MODEL) {//如果是多选模式，之前选的就不去掉了
                getModel().clearSelect();
            }
            getModel().addSelect(yearMonthDay);
            View view = null;
            try {
                view = getWeakChildAt(index);
            }catch (Exception e){
                // do nothing
            }

            if( view == null){
                // With no live page for the index, the pager's root view is passed to the
                // listeners in its place.
                view = mPager.getRootView();
            }

            onCalendarClick(view,yearMonthDay,getModel().isSelectFinished(),getModel().getSortingSelectResult());
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so range
        // or model changes show on existing pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar data = getDataItem(position);

        AbsMonthView calendarView = onCreateMonthView(mContext);
        calendarView.setAllowSelect(mAllowSelect);
        calendarView.setDealTouchEventByMan(true);
        calendarView.setShowWeekBar(false);
        calendarView.setFixed6Lines(fix6Line);
        calendarView.setModel(getModel());
        calendarView.setRenderTime(data);

        container.addView(calendarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view id is the page index, so pages can be told apart by id.
        calendarView.setId(position);
        calendarView.addCalendarClickListener(this);
        // The adapter hears each page's clicks, so it can relay them and redraw the neighbouring
        // pages.
        mWeakChilds.put(position,new WeakReference<View>(calendarView));

        return calendarView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AbsView view = (AbsView) object;
        if (view != null) {
            container.removeView(view);
        }
    }

    public ICalendarModel getModel() {
        if(mModel == null) {
            mModel = new CalendarModel(mContext);
        }
        return mModel;
    }

    public MonthPagerAdapter setModel(ICalendarModel model) {
        this.mModel = model;
        return this;
    }

    public String getTitleByPosition(int position) {
        Calendar t = getCalendarByPosition(position);
        // Chinese locales get a "yyyy年MM月" title; others get the month name from resources
        // followed by the year.
        String headerString = CalendarUtil.isZh() ?
                CalendarUtil.getFormatString(t, "yyyy年MM月")
                : (getMonthText(t.get(Calendar.MONTH)) + " " + t.get(Calendar.YEAR));
        return headerString;
    }

    private String getMonthText(int month) {
        if (mMonthTextArray == null) {
            // Loaded on first use and cached; a month outside the array's bounds yields an empty
            // string.
            mMonthTextArray = mContext.getResources()
                    .getStringArray(R.array.com_nd_calendar2_month_string_array);
        }
        return (month >= 0 && month < mMonthTextArray.length) ? mMonthTextArray[month] : "";
    }

    @Override
    public MonthPagerAdapter setRange(int min_year, int min_month, int max_year, int max_month) {
        setRange(CalendarUtil.makeCalendar(min_year, min_month,15),CalendarUtil.makeCalendar(max_year, max_month,15));
        return this;
    }

    @Override
    public synchronized MonthPagerAdapter setRange(@NonNull Calendar minMonth, @NonNull Calendar maxMonth) {
        // A null bound leaves the current range and count unchanged.
        if(minMonth == null || maxMonth == null) return this;

        List<Calendar> monthList = new ArrayList<>(2);
        monthList.add(minMonth);
        monthList.add(maxMonth);
        // Sorting lets callers pass the two bounds in either order.
        Collections.sort(monthList);

        mRange.clear();
        mRange.addAll(monthList);
        // 处理边界值
        if(mRange.get(0).before(MIN_CALENDAR)) {
            mRange.set(0, MIN_CALENDAR);
        }
        if(mRange.get(1).after(MAX_CALENDAR)) {
            mRange.set(1, MAX_CALENDAR);
        }

        // Counts the months from the first bound through the second, as the field comment
        // describes.
        mCount = CalendarUtil.getAbsoluteMonthCount(mRange.get(0), mRange.get(1));

        return this;
    }

    /**
     * Subclasses can override this to supply another month view; the adapter then configures
     * whatever is returned.
     */
    public AbsMonthView onCreateMonthView(Context context) {
        AbsMonthView monthView = new NdMonthView(context);
        return monthView;
    }

    @Override
    public int findPositionOfMonth(Calendar yearMonth) {
        int position = 0;

        if (yearMonth == null) {
            // A null month means the current month.
            yearMonth = Calendar.getInstance();
        }

        if(yearMonth.before(mRange.get(0))) {
            return position;
        } else if(yearMonth.after(mRange.get(1))) {
            position = this.getCount() - 1;
        } else {
            // Months inside the range get the month count from the first bound up to them, minus
            // one, so the first month maps to index 0.
            position = CalendarUtil.getAbsoluteMonthCount(mRange.get(0), yearMonth) - 1;
        }

        return position;
    }

    @Override
    public int findPositionOfDay(Calendar yearMonthDay) {

        if (yearMonthDay == null) {
            yearMonthDay = Calendar.getInstance();
        }

        int position = findPositionOfMonth(yearMonthDay);
        Calendar currentMonth = getCalendarByPosition(position);
        // CalendarUtil returns the start and end days for this page under the model's settings;
        // the position moves one page back if the day falls before that start, or one page forward
        // if it falls after that end.
        Calendar[] dates = CalendarUtil.getStartEndDayOfMonth(currentMonth,getModel());
        Calendar start = dates[0];
        Calendar end = dates[1];
        if (CalendarUtil.isBeforeNotContain(yearMonthDay, start)) {
            position--;
        } else if (CalendarUtil.isAfterNotContain(yearMonthDay, end)) {
            position++;
        }

        return position;
    }

    @Override
    public Calendar getCalendarByPosition(int position) {
        Calendar temp;
        if(position < 0 || position >= getCount()) {
            // Out-of-range positions fall back to the current date rather than a month from the
            // range.
            temp = Calendar.getInstance();
        } else {
            temp = (Calendar) mRange.get(0).clone();
            temp.set(Calendar.DAY_OF_MONTH,15);
            // With a range starting in November 2020, position 3 gives 15 February 2021.
            temp.add(Calendar.MONTH, position);
        }
        return temp;
    }

    private Calendar getDataItem(int position) {
        // Keeps the first bound's day of month and adds whole months, so each page renders the
        // month at its index.
        Calendar temp = (Calendar) mRange.get(0).clone();
        temp.add(Calendar.MONTH, position);
        return temp;
    }

    @Override
    public void onCalendarClick(View calendarView, Calendar calendar, boolean isSelectReady, List<Calendar> sortingSelectResult) {
        for(int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onCalendarClick(calendarView, calendar, isSelectReady, sortingSelectResult);
        }
        // Redrawing all attached pages lets a selection made on one page also show on the
        // neighbouring pages.
        postInvalidateAllCalendarViews();
    }

    public MonthPagerAdapter addOnCalendarClickListener(ICalendarClickListener listener) {
        // Null and already registered listeners are ignored, so each listener is called once per
        // click.
        if(listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    public MonthPagerAdapter clearCalendarClickListeners() {
        mListeners.clear();
        return this;
    }

    public final void postInvalidateAllCalendarViews() {
        // Covers only the pages the pager currently holds; postInvalidate lets this run off the UI
        // thread.
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View v = mPager.getChildAt(i);
            if (v != null) {
                v.postInvalidate();
            }
        }
    }

    public void setFixed6Lines(boolean fixed6Lines) {
        fix6Line = fixed6Lines;
    }

    private final void setCalendarViewsAllowSelect(boolean allowSelect) {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View v = mPager.getChildAt(i);
            if (v instanceof AbsView) {
                ((AbsView) v).setAllowSelect(allowSelect);
            }
        }
    }
}
