/*
 * Drives a RecyclerView in which each item is one month between a sorted, clamped start and end
 * calendar, with mCount items. Each holder wraps an inflated title layout plus a month view from
 * onCreateMonthView; all month views share the single ICalendarModel from getModel, and the
 * adapter registers itself as each view's click listener. A click on a month refreshes every
 * attached month view and is passed on to listeners added here; scrollToDay with select set goes
 * through the same path. Touches from SimpleItemClickListener arrive in onItemClick and are handed
 * to the month view with the title height removed from y.
 */
package com.nd.sdp.android.common.ui.calendar2.picker.rec;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.calendar2.base.AbsMonthView;
import com.nd.sdp.android.common.ui.calendar2.base.AbsView;
import com.nd.sdp.android.common.ui.calendar2.base.ICalendarClickListener;
import com.nd.sdp.android.common.ui.calendar2.cmn.adapter.IMonthRangeAdapter;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.SelectModel;
import com.nd.sdp.android.common.ui.calendar2.picker.PickerMonthView;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 月份列表
 * <h1>注意事项</h1>
 * <l1>1. 带锚点显示，自动添加title</l1>
 */
public class PickerMonthRecylerAdapter extends RecyclerView.Adapter
        implements ICalendarClickListener, IMonthRangeAdapter, SimpleItemClickListener.OnItemClickListener {

    /**
     * Fixed id given to every month view so onItemClick and postInvalidateAllCalendarViews can
     * find it inside an item view.
     */
    public static final int ID_MONTH_VIEW = 10086;  // monthView ID
    /**
     * Outer bounds for setRange: year 1901 month index 0 and year 2099 month index 11, both on day
     * 15.
     */
    private final Calendar MIN_CALENDAR = CalendarUtil.makeCalendar(1901, 0, 15);
    private final Calendar MAX_CALENDAR = CalendarUtil.makeCalendar(2099, 11, 15);
    private RecyclerView mRecyclerView;
    private Context mContext;
    private ICalendarModel mModel;
    /**
     * Item count; recomputed by setRange from the two range ends with
     * CalendarUtil.getAbsoluteMonthCount.
     */
    private int mCount = 1;
    /**
     * Holds exactly two entries once the constructor has run, start first and end second.
     */
    private final List<Calendar> mRange = new ArrayList<>(2);
    private final List<ICalendarClickListener> mListeners = new ArrayList<>();
    /**
     * Side padding and title height in pixels, converted from 10dp and 20dp once.
     */
    private final int PADDING;
    private final int H_TITLE;
    private String[] mMonthTextArray;

    public PickerMonthRecylerAdapter(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
        mRecyclerView = recyclerView;
        // The context is needed for resources, dp conversion and the default model, so
        // construction fails early without one.
        if (mContext == null) {
            throw new RuntimeException("context of RecyclerView is null !!");
        }
        PADDING = ResourceUtils.dpToPx(mContext, 10.0F);
        H_TITLE = ResourceUtils.dpToPx(mContext, 20.0F);
        // Starts with the widest allowed range so the adapter works before any setRange call.
        this.setRange(CalendarUtil.makeCalendar(1901, 0, 15), CalendarUtil.makeCalendar(2099, 11, 15));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //region 方法

    /**
     * 滚动到指定的位置
     */
    private void scrollToIndex(final int scrollToIndex) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            final LinearLayoutManager manager = (LinearLayoutManager) lm;
            final int firstVisibleIndex = manager.findFirstVisibleItemPosition();
            // LinearLayoutManager.scrollToPosition brings an item below the view only to the
            // bottom edge, so for a forward jump a runnable posted 20 ms later, after layout,
            // scrolls the target's top plus the title height up.
            if (firstVisibleIndex < scrollToIndex) {
                // 从下往上滑，则需要延迟滑动，并调整位置
                mRecyclerView.postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        View viewScrollTo = manager.findViewByPosition(scrollToIndex);
                        // A null view means the target was not laid out and nothing more is done;
                        // a top of 0 or less means it already reached the top.
                        if (viewScrollTo != null && viewScrollTo.getTop() > 0) {
                            mRecyclerView.scrollBy(0, viewScrollTo.getTop() + H_TITLE);  // 加上Title的高度
                        }
                    }
                }, 20);
            }
        }
        // This runs for any layout manager; the delayed correction above applies only to
        // LinearLayoutManager.
        mRecyclerView.scrollToPosition(scrollToIndex);
        this.notifyDataSetChanged();

        // This shift by the title height runs right away in both cases, before the delayed pass.
        mRecyclerView.scrollBy(0, H_TITLE);  // 加上Title的高度
    }

    /**
     * 滚动到某一个月
     *
     * @param cal  Calendar对象
     */
    @Override
    public void scrollToMonth(Calendar cal) {
        int scrollToIndex = this.findPositionOfMonth(cal);
        this.scrollToIndex(scrollToIndex);
    }

    /**
     * 滚动到某一个月
     *
     * @param year  年
     * @param month 月
     */
    @Override
    public void scrollToMonth(int year, int month) {
        // Day 15 keeps the month stable whatever the month's length; getCalendarByPosition relies
        // on the same choice.
        this.scrollToMonth(CalendarUtil.makeCalendar(year, month, 15));
    }

    /**
     * 滚动到指定的日期(天)
     *
     * @param cal  Calendar
     */
    @Override
    public void scrollToDay(Calendar cal) {
        this.scrollToDay(cal, false);
    }

    /**
     * 滚动到指定的日期(天)
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    @Override
    public void scrollToDay(int year, int month, int day) {
        this.scrollToDay(year, month, day, false);
    }

    /**
     * 滚动到指定的日期(天)
     *
     * @param cal    Calendar
     * @param select 是否选中
     */
    @Override
    public void scrollToDay(Calendar cal, boolean select) {
        // The position accounts for grid boundaries through findPositionOfDay, not only the month
        // of cal.
        int scrollToIndex = this.findPositionOfDay(cal);		// 滚动到达的指定位置
        this.scrollToIndex(scrollToIndex);
        this.selectCalendar(cal, select, scrollToIndex);
    }

    @Override
    public void scrollToDay(int year, int month, int day, boolean select) {
        this.scrollToDay(CalendarUtil.makeCalendar(year, month, day), select);
    }

    /** 选中某一天 */
    private void selectCalendar(Calendar cal, boolean select, int pos) {
        // Nothing happens when select is false or the day is disabled. Outside MULTI_MODEL the
        // previous selection is cleared first, so only this day ends up selected.
        if (select && !getModel().isInDisableRange(cal)) {
            if (getModel().selectModel() != SelectModel.MULTI_MODEL) {
                getModel().clearSelect();
            }
            getModel().addSelect(cal);
            View view = null;
            try {
                // Right after scrolling the holder may not exist yet; the call then returns null
                // and .itemView throws, the exception is ignored and the root view is used
                // instead.
                view = mRecyclerView.findViewHolderForAdapterPosition(pos)
                        .itemView;
            } catch (Exception ignore) {}
            if (view == null) {     // null 直接拿root
                view = mRecyclerView.getRootView();
            }
            // Goes through onCalendarClick as a tap would, so attached months redraw and listeners
            // are told the new sorted selection.
            onCalendarClick(view, cal, getModel().isSelectFinished(), getModel().getSortingSelectResult());
        }
    }

    private String getMonthText(int pos) {
        // Month names load lazily on first use; an index outside the array gives an empty title.
        if (mMonthTextArray == null) {
            mMonthTextArray = mContext.getResources().getStringArray(R.array.com_nd_calendar2_month_string_array);
        }
        if (pos >= 0 && pos < mMonthTextArray.length) {
            return mMonthTextArray[pos];
        }
        return "";
    }

    /**
     * 设置区间
     *
     * @param startYear  起始年
     * @param startMonth 起始月
     * @param endYear    终止年
     * @param endMonth   终止月
     * @return 类本身，方便链式编程
     */
    @Override
    public PickerMonthRecylerAdapter setRange(int startYear, int startMonth, int endYear, int endMonth) {
        // Both ends use day 15, matching the bounds and the rest of the month arithmetic.
        this.setRange(CalendarUtil.makeCalendar(startYear, startMonth, 15),
                CalendarUtil.makeCalendar(endYear, endMonth, 15));
        return this;
    }

    /**
     * 设置区间
     *
     * @param min 区间最小值
     * @param max 区间最大值
     * @return 类本身，方便链式编程
     */
    @Override
    public synchronized PickerMonthRecylerAdapter setRange(@NonNull Calendar min, @NonNull Calendar max) {
        // Despite @NonNull, a null end is ignored and the old range kept. The ends are sorted
        // first, so their order doesn't matter: passing a later month then an earlier one gives
        // start = earlier, end = later. Each end is then clamped to the bounds.
        if (min != null && max != null) {
            List<Calendar> temp = new ArrayList<>(2);
            temp.add(min);
            temp.add(max);
            Collections.sort(temp);
            this.mRange.clear();
            this.mRange.addAll(temp);

            if (mRange.get(0).before(MIN_CALENDAR)) {
                mRange.set(0, MIN_CALENDAR);
            }
            if (mRange.get(1).after(MAX_CALENDAR)) {
                mRange.set(1, MAX_CALENDAR);
            }
            // The item count changes here without notifyDataSetChanged; callers refresh the list
            // themselves.
            mCount = CalendarUtil.getAbsoluteMonthCount(mRange.get(0), mRange.get(1));
        }
        return this;
    }

    /**
     * Override point; a subclass can return another AbsMonthView and the rest of the adapter works
     * unchanged.
     */
    public AbsMonthView onCreateMonthView(Context context) {
        return new PickerMonthView(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a LinearLayout for this cast, and it needs a TextView with id
        // text for VH.
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.com_nd_calendar2_picker_list_item, null);
        AbsMonthView monthView = onCreateMonthView(parent.getContext());
        monthView.setId(ID_MONTH_VIEW);
        monthView.setShowWeekBar(false);
        // Pairs with onItemClick, which feeds touches in through onTouchEventByMan.
        monthView.setDealTouchEventByMan(true);
        // Bottom padding is twice the side padding; there is no top padding.
        monthView.setPadding(PADDING, 0, PADDING, PADDING * 2);
        view.setBackgroundColor(getModel().getBackgroundColor());
        view.addView(monthView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        VH holder = new VH(view);
        holder.setMonthView(monthView);
        // The adapter hears every month's clicks and relays them in onCalendarClick.
        holder.monthView.addCalendarClickListener(this);
        holder.text.setTextColor(getModel().getLunarGrayColor());
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH hold = (VH) holder;
        // The item's month is the range start plus position months, keeping the start's day of
        // month.
        Calendar tempCal = getDataItem(position);
        // The model is set on every bind, so a model swapped through setModel reaches recycled
        // views too.
        hold.monthView.setModel(getModel());
        hold.monthView.setRenderTime(tempCal);
        String title = getMonthText(tempCal.get(Calendar.MONTH));
        // January titles also carry the year: in Chinese the year-month format string is used,
        // otherwise the month name, a space and the year.
        if (tempCal.get(Calendar.MONTH) == 0) {
            int year = tempCal.get(Calendar.YEAR);
            if (CalendarUtil.isZh()) {
                title = CalendarUtil.getFormatString(tempCal,
                        mContext.getResources().getString(R.string.com_nd_calendar2_picker_yearmonth));
            } else {
                title += " " + year;
            }
        }
        hold.text.setText(title);
    }

    /**
     * 根据需求，进行时间适配
     *
     * @param cal  Calendar对象
     */
    @Override
    public int findPositionOfMonth(Calendar cal) {
        // A null day means the current time. Days before the range map to 0 and days after it to
        // the last item; inside, the month count from the start to cal minus one is used, clamped
        // to 0 through count - 1.
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        int pos;
        if (cal.before(mRange.get(0))) {
            pos = 0;
        } else if (cal.after(mRange.get(1))) {
            pos = getItemCount() - 1;
        } else {
            pos = CalendarUtil.getAbsoluteMonthCount(mRange.get(0), cal) - 1;
            pos = Math.min(Math.max(0, pos), getItemCount() - 1);
        }
        return pos;
    }

    /**
     * 根据需求，进行时间适配
     * <p>
     * 考虑跨月单元格的情况</p>
     *
     * @param cal  Calendar对象
     */
    @Override
    public int findPositionOfDay(Calendar cal) {
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        int scrollToIndex = findPositionOfMonth(cal);
        // 判断是否处于上下一个月跨月的边界
        Calendar temp = getCalendarByPosition(scrollToIndex);
        Calendar[] bounds = CalendarUtil.getStartEndDayOfMonth(temp, getModel());
        // If cal lies strictly before the first bound CalendarUtil returns for that month, step
        // one month back; strictly after the second bound, one month forward; days equal to a
        // bound stay.
        if (CalendarUtil.isBeforeNotContain(cal, bounds[0])) {
            scrollToIndex--;    // 不包含相等的日期
        } else if (CalendarUtil.isAfterNotContain(cal, bounds[1])) {
            scrollToIndex++;
        }
        // The clamp keeps a step at either end of the range inside 0 through count - 1.
        scrollToIndex = Math.min(Math.max(0, scrollToIndex), getItemCount() - 1);  // Bounds Check
        return scrollToIndex;
    }

    /** 拿到某一个月的标题 */
    public String getTitleByPosition(int pos) {
        // Unlike list item titles, this title always includes the year, in every month.
        Calendar target = getCalendarByPosition(pos);
        String title;
        if (CalendarUtil.isZh()) {
            title = CalendarUtil.getFormatString(target,
                    mContext.getResources().getString(R.string.com_nd_calendar2_picker_yearmonth));
        } else {
            title = getMonthText(target.get(Calendar.MONTH)) + " " + target.get(Calendar.YEAR);
        }
        return title;
    }

    /** 拿到某一个月的Calendar */
    @Override
    public Calendar getCalendarByPosition(int pos) {
        Calendar target;
        // Out-of-range positions return the current time instead of failing.
        if (pos >= 0 && pos < getItemCount()) {
            target = (Calendar) mRange.get(0).clone();
            // Day 15 is set before adding months, so a start on the 31st cannot overflow into the
            // month after the target, for example when landing on February.
            target.set(Calendar.DAY_OF_MONTH, 15);  // 注意，要设成15，否则设2月时，由于天数问题，很容易跳到下下个月去
            target.add(Calendar.MONTH, pos);
        } else {
            target = Calendar.getInstance();
        }
        return target;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /** 拿到某位置的日期 */
    private Calendar getDataItem(int pos) {
        // No bounds check and no day reset: the start's own day is kept, which is 15 for ranges
        // from the int setters and the bounds.
        Calendar tempCal = (Calendar) mRange.get(0).clone();
        tempCal.add(Calendar.MONTH, pos);
        return tempCal;
    }

    //endregion

    // region 模型

    public ICalendarModel getModel() {
        // Lazily creates a default CalendarModel so holders can be built before setModel is
        // called.
        if (mModel == null) {
            mModel = new CalendarModel(mContext);
        }
        return mModel;
    }

    public PickerMonthRecylerAdapter setModel(ICalendarModel model) {
        // null is accepted; the next getModel call then creates a new default model.
        mModel = model;
        this.notifyDataSetChanged();
        return this;
    }

    //endregion
    //region 滚动被点击事件监听器

    @Override
    public void onItemClick(View view, int position, MotionEvent event) {
        // 对于首部进行特殊处理，所有人工触摸的事件都需要减去标题高度的偏移

        // 先找到对应的View
        AbsView monthView = (AbsView) view.findViewById(ID_MONTH_VIEW);
        if (monthView != null) {
            // y is moved into the month view's own space: for a touch at 200 px on an item whose
            // top is 100 px, with a 60 px title, the month view gets 200 - 100 - 60 = 40.
            monthView.onTouchEventByMan((int) event.getX(), (int) (event.getY() - view.getTop() - H_TITLE));
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {}

    @Override
    public void onItemDoubleClick(View view, int position) {}

    //endregion
    //region 日历点击事件监听器

    /** 日历被点击时刷新所有月视图并通知监听器 */
    @Override
    public void onCalendarClick(View monthView, Calendar cal, boolean isSelectFinished,
                                List<Calendar> selectResult) {
        // Only acts with a LinearLayoutManager, because postInvalidateAllCalendarViews casts to
        // it; with any other manager listeners are not called either.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // 对其他View，触发更新
            this.postInvalidateAllCalendarViews();

            // Listeners are called in the order they were added, after the redraw is posted.
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onCalendarClick(monthView, cal, isSelectFinished, selectResult);
            }
        }
    }

    /** 刷新所有的Month */
    public final void postInvalidateAllCalendarViews() {
        // Only children currently attached are redrawn; the others get the model again when they
        // are bound.
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child != null && child.findViewById(ID_MONTH_VIEW) != null) {
                ((AbsMonthView) child.findViewById(ID_MONTH_VIEW)).postInvalidate();
            }
        }
    }

    /**
     * 添加日历点击监听器
     *
     * @return 类本身，方便链式编程
     */
    public PickerMonthRecylerAdapter addOnCalendarClickListener(ICalendarClickListener listener) {
        // null and duplicates are ignored, so each listener is called at most once per click.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    /** 清空点击事件 */
    public PickerMonthRecylerAdapter ClearCalendarClickListeners() {
        mListeners.clear();
        return this;
    }

    //endregion

    public static class VH extends RecyclerView.ViewHolder {

        public AbsMonthView monthView;
        public TextView text;
        /**
         * itemView must contain a TextView with id text, which holds the month title.
         */
        public VH(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        /**
         * Set right after construction in onCreateViewHolder; monthView is null until then.
         */
        public void setMonthView(AbsMonthView monthView) {
            this.monthView = monthView;
        }

    }

}
