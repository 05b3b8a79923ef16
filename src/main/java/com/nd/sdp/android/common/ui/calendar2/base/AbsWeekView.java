/*
 * Lays out one week of date cells around the render time supplied by AbsView and names the draw
 * strategies used to paint them. onCreateDateCells builds seven cells that start on the model's
 * first weekday, measures the view, and gives each cell two rectangles: a click area spanning its
 * column below the week bar and a draw area of minimum item size centred in that column. It also
 * rebuilds mWeekBarCells with one header rectangle per column. It calls setMeasuredDimension
 * itself, so it must run during measurement.
 */
package com.nd.sdp.android.common.ui.calendar2.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.calendar2.strategy.DotStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.IDrawStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.NormalStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.PicTextStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.SelectStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.TodayStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class AbsWeekView extends AbsView {
    public AbsWeekView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 周视图渲染策略
     */
    @Override
    public List<IDrawStrategy> onCreateDrawStrategy() {
        // A new list is built on each call, with five strategies in a fixed order, each created
        // with this view's context.
        List<IDrawStrategy> list = new ArrayList<>();
        list.add(new NormalStrategy(getContext()));
        list.add(new TodayStrategy(getContext()));
        list.add(new SelectStrategy(getContext()));
        list.add(new PicTextStrategy(getContext()));
        list.add(new DotStrategy(getContext()));
        return list;
    }

    /**
     * 生成周视图时间
     */
    @Override
    public List<IDateCell> onCreateDateCells(int widthMeasureSpec, int heightMeasureSpec) {
        Calendar renderTime = getRenderTime();
        // This is reset on every call, so the header rectangles match the latest cell layout
        // instead of piling up across measure passes.
        mWeekBarCells = new ArrayList<>(7);

        List<IDateCell> cells = new ArrayList<>(7);

        // 保证宽度至少能显示7个item
        int W = getProperMeasureWidth(widthMeasureSpec, ITEM_MIN_W * 7 + getPaddingStart() + getPaddingEnd());

        Calendar targetDay = (Calendar) renderTime.clone();
        int targetDayOfWeek = targetDay.get(Calendar.DAY_OF_WEEK);
        // This is the count of days in the week before the target. Example: the target is a
        // Wednesday (DAY_OF_WEEK 4) and weeks start on Monday (2), which gives 2 leading days,
        // Monday and Tuesday.
        int headEmptyLength = targetDayOfWeek - getModel().getWeekDayStart();
        // The count wraps when the target falls before the week start in Calendar numbering.
        // Example: Sunday (1) with a Monday start gives -1 + 7 = 6 leading days.
        if (headEmptyLength < 0) {
            headEmptyLength += 7;
        }

        // 头部填充
        int i;
        // Each earlier day is inserted at index 0, so after the loop the list runs from the
        // earliest day to the latest.
        for (i = 0; i < headEmptyLength; i++) {
            Calendar date = (Calendar) renderTime.clone();
            date.add(Calendar.DATE, -1 - i); // 放入前集合
            IDateCell cell = new DateCell();
            cell.setCalendar(date);
            cells.add(0, cell);
        }

        // 填充目标日期
        IDateCell tagetCell = new DateCell();
        tagetCell.setCalendar(targetDay);
        cells.add(tagetCell);

        // 尾部填充
        for (i = 0; i < 7 - headEmptyLength - 1; i++) {
            Calendar date = (Calendar) renderTime.clone();
            date.add(Calendar.DATE, i + 1);
            IDateCell cell = new DateCell();
            cell.setCalendar(date);
            cells.add(cell);
        }

        // 双重验证高度
        int H = getProperMeasureHeight(heightMeasureSpec, getWeekBarHeight() + ITEM_MIN_H + getPaddingTop() + getPaddingBottom());
        // Integer division leaves any spare pixels after the last column. Example: 730 px of width
        // with no padding gives columns 104 px wide and 2 px left over.
        int ITEM_W = (W - getPaddingStart() - getPaddingEnd()) / 7;
        int ITEM_H = H - getWeekBarHeight() - getPaddingTop() - getPaddingBottom();
        for (i = 0; i < cells.size(); i++) {
            IDateCell cell = cells.get(i);

            Rect rectClick = new Rect();
            rectClick.left = getPaddingStart() + ITEM_W * i;
            rectClick.top = getWeekBarHeight();
            rectClick.right = rectClick.left + ITEM_W;
            rectClick.bottom = rectClick.top + ITEM_H;

            Rect rectDraw = new Rect();
            // The draw area is centred horizontally in the click column and aligned to its top, at
            // a fixed ITEM_MIN_W by ITEM_MIN_H.
            rectDraw.left = rectClick.centerX() - ITEM_MIN_W / 2;
            rectDraw.top = rectClick.top;
            rectDraw.right = rectDraw.left + ITEM_MIN_W;
            rectDraw.bottom = rectDraw.top + ITEM_MIN_H;

            // Each header rectangle runs from y 0 to the week bar height and has the same
            // horizontal edges as its column.
            mWeekBarCells.add(new Rect(rectClick.left, 0, rectClick.right, getWeekBarHeight()));
            cell.setClickSpace(rectClick);
            cell.setDrawSpace(rectDraw);
        }
        setMeasuredDimension(W, H);
        return cells;
    }
}
