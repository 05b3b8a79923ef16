/*
 * Lays out one month-like period as a seven-column grid. onCreateDateCells, run from
 * AbsView.onMeasure, derives the first and last rendered day from the model's monthDayStart, pads
 * the first row up to the model's week start, sizes the rows, and builds a click rectangle and a
 * draw rectangle for every cell. The rendered range is stored in mRenderStartDay and
 * mRenderEndDay, which AbsView.onDraw uses to narrow its query model. Moving to another month
 * triggers a new layout because the row count can change.
 */
package com.nd.sdp.android.common.ui.calendar2.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月视图
 */
public abstract class AbsMonthView extends AbsView {

    /**
     * When true, the grid always has six rows, giving every page the same height. The flag is read
     * on each measure, so a change takes effect at the next layout pass.
     */
    private boolean isFixed6Lines;

    public AbsMonthView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsMonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Calendar getRenderStartDay() {
        return mRenderStartDay;
    }

    public Calendar getRenderEndDay() {
        return mRenderEndDay;
    }

    /**
     * 生产日历单元格的列表
     */
    @Override
    public List<IDateCell> onCreateDateCells(int widthMeasureSpec, int heightMeasureSpec) {
        //1.基本布局数据
        Calendar renderYearMonth = (Calendar) getRenderTime().clone();//显示的时间
        // The width never goes below seven minimum cells plus horizontal padding.
        int W = getProperMeasureWidth(widthMeasureSpec, ITEM_MIN_W * 7 + getPaddingStart() + getPaddingEnd());

        //计算出渲染的起始与结束
        Calendar startDay = (Calendar) renderYearMonth.clone();
        // The absolute value of monthDayStart is the day of the month the period begins on; its
        // sign decides whether the period starts in the previous month.
        startDay.set(Calendar.DAY_OF_MONTH, Math.abs(getModel().getMonthDayStart()));

        Calendar endDay = (Calendar) renderYearMonth.clone();
        endDay.set(Calendar.DAY_OF_MONTH, Math.abs(getModel().getMonthDayStart()));
        // Example with monthDayStart -25 and a March render time: the start becomes February 25
        // and the end March 24. With monthDayStart 1: the start is March 1 and the end is April 1
        // minus one day, March 31.
        if (getModel().getMonthDayStart() < 0) {
            startDay.add(Calendar.MONTH, -1);//起始：上个月
            endDay.add(Calendar.DAY_OF_MONTH, -1);//结束：当月
        } else {
            endDay.add(Calendar.MONTH, 1);//结束：下个月
            endDay.add(Calendar.DAY_OF_MONTH, -1);
        }

        //首尾渲染日期，用于给childView来处理这部分日期
        mRenderStartDay = startDay;
        mRenderEndDay = endDay;

        int firstDayOfWeek = startDay.get(Calendar.DAY_OF_WEEK);//1 2 3...7
        int TOTAL_DAYS = CalendarUtil.getAbsoluteDayCount(startDay, endDay);
        // Counts the blank cells before the first day. For example, a start on a Wednesday (4)
        // with weekDayStart Sunday (1) gives 3; a start on a Sunday (1) with weekDayStart Monday
        // (2) gives -1, corrected to 6.
        int headEmptyLength = firstDayOfWeek - getModel().getWeekDayStart();//首部空白的数目
        if (headEmptyLength < 0) {
            headEmptyLength += 7;
        }

        int rowCount;
        if (isFixed6Lines()) {
            rowCount = 6;
        } else {
            // For example, 3 blanks plus 31 days is 34 cells, and ceil(34 / 7) gives 5 rows; 6
            // blanks plus 31 days needs 6 rows.
            rowCount = (int) Math.ceil((headEmptyLength + TOTAL_DAYS) / 7f);
        }
        int H = getProperMeasureHeight(heightMeasureSpec, getWeekBarHeight() + ITEM_MIN_H * rowCount + getPaddingTop() + getPaddingBottom());

        int totalCellNum = 7 * rowCount;
        // Integer division drops the remainder, so the grid can end a few pixels short of the
        // measured width or height.
        int ITEM_W = (W - getPaddingStart() - getPaddingEnd()) / 7;
        int ITEM_H = (H - getWeekBarHeight() - getPaddingTop() - getPaddingBottom()) / rowCount;

        //2.创建所有的单元格，并计算每个单元格的drawSpace和clickSpace
        List<IDateCell> cells = new ArrayList<>(totalCellNum);
        // Starts one day before startDay so that the first dated cell's one-day add lands on
        // startDay; each later dated cell then advances from the previous one.
        Calendar yestoday = (Calendar) startDay.clone();
        yestoday.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < totalCellNum; i++) {
            IDateCell cell = new DateCell();

            if (i >= headEmptyLength && i < headEmptyLength + TOTAL_DAYS) {
                Calendar cal = (Calendar) yestoday.clone();
                cal.add(Calendar.DAY_OF_MONTH, 1);
                cell.setCalendar(cal);
                yestoday = cal;
            } else {
                cell.setCalendar(null);//其他单元格空余
            }

            Rect rectClick, rectDraw;
            // Only the first row computes rectangles. Its draw rectangle is a minimum-size box,
            // centred horizontally in its click area and aligned to that area's top.
            if (i < 7) {
                rectClick = new Rect();//第一行
                rectClick.left = getPaddingStart() + ITEM_W * i;
                rectClick.top = getWeekBarHeight();
                rectClick.right = rectClick.left + ITEM_W;
                rectClick.bottom = rectClick.top + ITEM_H;

                rectDraw = new Rect();
                rectDraw.left = rectClick.centerX() - ITEM_MIN_W / 2;
                rectDraw.top = rectClick.top;
                rectDraw.right = rectDraw.left + ITEM_MIN_W;
                rectDraw.bottom = rectDraw.top + ITEM_MIN_H;
            } else {
                // Later rows copy the cell seven places back and shift it down one row height,
                // which keeps each column aligned.
                rectClick = new Rect(cells.get(i - 7).getClickSpace());//直接取上边对应空间加高
                rectClick.top += ITEM_H;
                rectClick.bottom += ITEM_H;
                rectDraw = new Rect(cells.get(i - 7).getDrawSpace());//直接取上边对应空间加高
                rectDraw.top += ITEM_H;
                rectDraw.bottom += ITEM_H;
            }
            cell.setClickSpace(rectClick);
            cell.setDrawSpace(rectDraw);
            cells.add(cell);
        }

        // The measured size is set here because onMeasure leaves the final size to this method.
        setMeasuredDimension(W, H);

        return cells;
    }

    /**
     * Compares year and month before the field is replaced, and relayouts only when they differ. A
     * change of day within the same month only updates the time.
     */
    @Override
    public void setRenderTime(Calendar time) {
        //1. 切换月份
        boolean change = !CalendarUtil.getYyyyMMString(getRenderTime()).equals(CalendarUtil.getYyyyMMString(time));
        super.setRenderTime(time);
        if (change) {
            //1.1 切换月份大小可能不一致
            requestLayout();//触发重新计算单元格
        }
    }

    @Override
    public int getWeekBarHeight() {
        return !isShowWeekBar() ? 0 : super.getWeekBarHeight();
    }

    public boolean isFixed6Lines() {
        return isFixed6Lines;
    }

    /**
     * 设定为固定6行
     */
    public void setFixed6Lines(boolean forViewPager) {
        this.isFixed6Lines = forViewPager;
    }
}
