/*
 * Serves a ViewPager with one week page per index, laid out around a centre week given to setData.
 * setData picks the first day of page 0 by moving back the requested number of weeks and aligning
 * to the model's week start, then sets the count to both distances plus one, so it must run before
 * pages are created or scrollTo is called. Every page is positioned 7 days after the one before,
 * shares the adapter's model and reports clicks to the adapter, which relays them to listeners and
 * redraws the attached pages. scrollTo finds the page that holds a date, can select it, and moves
 * the pager there.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.calendar2.base.AbsView;
import com.nd.sdp.android.common.ui.calendar2.base.ICalendarClickListener;
import com.nd.sdp.android.common.ui.calendar2.cmn.NdWeekPager;
import com.nd.sdp.android.common.ui.calendar2.cmn.NdWeekView;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 包含周视图的ViewPager的适配器
 */
public class WeekPagerAdapter extends PagerAdapter implements ICalendarClickListener, IWeekRangeAdapter {

    /**
     * Every week page gets this same id.
     */
    public static final int ID_WEEK_VIEW = 10096;

    /**
     * First day of page 0; it stays null until setData runs.
     */
    private Calendar mFirstDay;
    private Calendar mCenterWeek;
    private int mCount = 1;
    private final List<ICalendarClickListener> mListeners = new ArrayList<>();
    /**
     * Page index to weakly held page view; an entry can return null after its view has been
     * collected.
     */
    private final ArrayMap<Integer,WeakReference<View>> mWeakChilds = new ArrayMap<>();
    private NdWeekPager mPager;
    private Context mContext;
    private ICalendarModel mModel;

    public WeekPagerAdapter( NdWeekPager pager) {
        mPager = pager;
        mContext = pager.getContext();
        if (mContext == null) {
            throw new RuntimeException("context of RecyclerView is null !!");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public View getWeakChildAt(int index){
        WeakReference<View> weak = mWeakChilds.get(index);
        return weak != null? weak.get() : null;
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
        // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so new
        // data from setData shows up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar data = getDataItem(position);

        AbsView calendarView = onCreateWeekView(mContext);
        calendarView.setShowWeekBar(false);
        calendarView.setId(ID_WEEK_VIEW);
        calendarView.setDealTouchEventByMan(true);
        calendarView.setModel(getModel());
        calendarView.setRenderTime(data);

        container.addView(calendarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The adapter hears each page's clicks, so it can relay them and redraw the other pages.
        calendarView.addCalendarClickListener(this);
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

    /**
     * Created lazily, so setModel(null) falls back to a default model; pages keep the model they
     * were built with.
     */
    public ICalendarModel getModel() {
        if(mModel == null) {
            mModel = new CalendarModel(mContext);
        }
        return mModel;
    }

    public WeekPagerAdapter setModel(ICalendarModel model) {
        this.mModel = model;
        return this;
    }

    public AbsView onCreateWeekView(Context context) {
        AbsView weekView =  new NdWeekView(context);
        return weekView;
    }

    @Override
    public WeekPagerAdapter setData(Calendar centerWeek,int leftDistance,int rightDistance){
        mCenterWeek = centerWeek == null? Calendar.getInstance():centerWeek;

        // 年份超出范围时使用当前日期
        if (mCenterWeek.get(Calendar.YEAR) <1900 || mCenterWeek.get(Calendar.YEAR)>2099) {
            // A null centre week, or one outside the years 1900 to 2099, is replaced by the
            // current date.
            mCenterWeek = Calendar.getInstance();
        }
        mFirstDay = (Calendar) mCenterWeek.clone();
        if (Math.abs(leftDistance) > 0) {
            // 向前移动左侧的周数
            mFirstDay.add(Calendar.DATE, -Math.abs(leftDistance) * 7);
        }

        // 对齐到一周的起始日
        final int WEEK_START = getModel().getWeekDayStart();
        int weekDay = mFirstDay.get(Calendar.DAY_OF_WEEK);

        // With the week starting on Monday (2): a Wednesday (4) moves back 2 days, and a Sunday
        // (1) moves by 2 - 1 - 7 = -6 days to the Monday before it.
        if (WEEK_START < weekDay) {
            mFirstDay.add(Calendar.DATE, WEEK_START - weekDay);
        } else if (WEEK_START > weekDay) {
            mFirstDay.add(Calendar.DATE, WEEK_START - weekDay - 7);
        }
        // Left distance 2 and right distance 3 give 6 pages, with the centre week at index 2.
        mCount = Math.abs(leftDistance) + 1 + Math.abs(rightDistance);
        return this;
    }

    /**
     * 定位到 calendar 所在位置
     * @param calendar 不能为null
     */
    @Override
    public WeekPagerAdapter scrollTo(Calendar calendar) {
        scrollTo(calendar,false);
        return this;
    }

    /**
     * 定位到 calendar 所在位置,并根据 select 选择
     * @param calendar 不能为null
     */
    @Override
    public WeekPagerAdapter scrollTo(Calendar calendar, boolean select) {

        // Starting one day before the first day, each pass adds 7 days, so temp ends on the last
        // day of page i; the loop stops at the first page for which CalendarUtil.isBefore accepts
        // the date against that day.
        Calendar temp = (Calendar) mFirstDay.clone();
        temp.add(Calendar.DATE, -1);
        int i = 0;
        for (; i < getCount(); i++) {
            temp.add(Calendar.DATE, 7);
            if (CalendarUtil.isBefore(calendar, temp)) {
                break;
            }
        }

        if (i >= getCount()) {
            // Dates past every page fall on the last page; dates before the first day stop at page
            // 0.
            i = getCount() - 1;
        }

        selectCalendar(calendar, select, i);
        mPager.setCurrentItem(i);
        postInvalidateAllCalendarViews();

        return this;
    }

    private void selectCalendar(Calendar calendar, boolean select, int index){
        if(select && !getModel().isInDisableRange(calendar)){
            // Week pages always keep a single selection: earlier choices are cleared first.
            getModel().clearSelect();
            getModel().addSelect(calendar,true);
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

            onCalendarClick(view,calendar,getModel().isSelectFinished(),getModel().getSortingSelectResult());
        }
    }

    private Calendar getDataItem(int position) {
        Calendar temp;
        if(position <= 0) {
            // Position 0 or below maps to the first day; larger positions are capped at the last
            // page and moved 7 days per page, so position 3 is the first day plus 21 days.
            temp = mFirstDay;
        } else {
            final int pos = position >= getCount() ? getCount() - 1 : position;
            temp = (Calendar) mFirstDay.clone();
            temp.add(Calendar.DAY_OF_MONTH, pos * 7);
        }

        return temp;
    }

    @Override
    public void onCalendarClick(View calendarView, Calendar calendar, boolean isSelectReady, List<Calendar> sortingSelectResult) {
        for(int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onCalendarClick(calendarView, calendar, isSelectReady, sortingSelectResult);
        }

        // Redrawing all attached pages lets a selection made on one page also show on the others.
        postInvalidateAllCalendarViews();
    }

    public WeekPagerAdapter addOnCalendarClickListener(ICalendarClickListener listener) {
        // Null and already registered listeners are ignored, so each listener is called once per
        // click.
        if(listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    public WeekPagerAdapter clearCalendarClickListeners() {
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
}
