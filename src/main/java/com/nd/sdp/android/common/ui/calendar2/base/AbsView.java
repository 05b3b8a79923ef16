/*
 * Base custom View for calendar grids that ties a model, a cell layout and pluggable draw
 * strategies together. onMeasure rebuilds seven week-bar rectangles and asks the subclass for the
 * date cells. onDraw paints the week bar, then runs each draw strategy over each cell that has a
 * date, passing a query model narrowed to the rendered range when the subclass has set one. A tap
 * that stays within 5dp of its down point, or a manual call to onTouchEventByMan, finds the cell
 * under the point, adds its date to the model's selection, repaints, and notifies click listeners,
 * then result listeners once the selection is finished. While the view is attached, a time-change
 * broadcast receiver refreshes the model's today.
 */
package com.nd.sdp.android.common.ui.calendar2.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.android.common.ui.calendar2.model.QueryModel;
import com.nd.sdp.android.common.ui.calendar2.strategy.IDrawStrategy;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.android.common.ui.util.DrawUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历视图的公共父类
 */
public abstract class AbsView extends View implements View.OnClickListener {

    public static final String TAG = "AbsView";
    /**
     * 单元格的定位空间
     */
    protected List<IDateCell> mCells;
    /**
     * 星期的定位空间
     */
    protected List<Rect> mWeekBarCells;
    /**
     * 是否是调试模式，调试模式将打印绘制时长
     */
    private boolean DEBUG = false;
    /**
     * 按下后是否发生了滑动
     */
    private boolean mHasMove;
    /**
     * 是否允许Calendar点击日期
     *
     * @see #setAllowSelect(boolean)
     * @see #isAllowSelect()
     */
    private boolean mAllowSelect = true;
    /**
     * Calendar 结果的 监听器
     */
    private final List<ICalendarResultListener> mResultListeners = new ArrayList<>();
    /**
     * Calendar 点击的 监听器
     */
    private final List<ICalendarClickListener> mClickListeners = new ArrayList<>();
    /**
     * Minimum cell size in pixels. Seven of these widths set the lower bound of the measured
     * width, and they also size each cell's draw rectangle. Field initializers run after View's
     * constructor, so getContext is already set here.
     */
    final int ITEM_MIN_W = ResourceUtils.dpToPx(getContext(), 42);
    final int ITEM_MIN_H = ResourceUtils.dpToPx(getContext(), 53);
    /**
     * 渲染的起始时间
     */
    protected Calendar mRenderStartDay;
    /**
     * 渲染的结束时间
     */
    protected Calendar mRenderEndDay;
    protected TextPaint mWeekPaint;
    /**
     * 监听Android设置里修改时间变化的广播
     */
    private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; a time
            // change while the view is attached re-checks today.
            Log.i(TAG, "onReceive: time has been set");
            updateTodayIfChaned();
        }
    };
    /**
     * Position of the last ACTION_DOWN, compared against each move event to tell a tap from a
     * drag.
     */
    private float mDownX = 0, mDownY = 0;
    private int DP_5 = ResourceUtils.dpToPx(getContext(), 5);
    /**
     * 是否手动处理Touch Event
     *
     * @see #setDealTouchEventByMan(boolean)
     * @see #onTouchEventByMan(int, int)
     */
    private boolean mDealTouchEventByMan = false;
    /**
     * 数据Model
     */
    private ICalendarModel mModel;
    /**
     * 渲染的时间
     */
    protected Calendar mRenderTime;
    /**
     * Controls both whether the week bar is drawn and its height from getWeekBarHeight, which is
     * zero when the bar is hidden.
     */
    private boolean mShowWeekBar = true;
    protected List<IDrawStrategy> mDrawStrategies;

    public AbsView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWeekPaint = new TextPaint();
        mWeekPaint.setTextSize(context.getResources().getDimension(R.dimen.fontsize5));
        // getModel creates a default CalendarModel here if none is set yet, so the week text
        // colour comes from that default until setModel replaces it.
        mWeekPaint.setColor(getModel().getWeekBarColor());
        mWeekPaint.setAntiAlias(true);
        mWeekPaint.setTextAlign(Paint.Align.CENTER);
        // Called during construction, before any subclass field initializers have run, so
        // implementations cannot rely on their own instance fields.
        mDrawStrategies = onCreateDrawStrategy();
        // Makes the view clickable; onClick itself does nothing, because taps are resolved in
        // onTouchEvent.
        setOnClickListener(this);
    }

    /**
     * 是否允许日历点击事件
     *
     * @return true：允许点击日期
     * @see #setAllowSelect(boolean)
     */
    public boolean isAllowSelect() {
        return mAllowSelect;
    }

    /**
     * 设置日历允许点击日期
     *
     * @param allow 是否允许点击日期
     * @see #isAllowSelect()
     */
    public void setAllowSelect(boolean allow) {
        mAllowSelect = allow;
    }

    /**
     * 设置绘制策略
     *
     * @param list 绘制策略列表
     */
    public void setDrawStrategies(List<IDrawStrategy> list) {
        // No repaint is requested; the new list is used on the next onDraw.
        mDrawStrategies = list;
    }

    /**
     * 获取绘制策略列表
     *
     * @return 绘制策略列表
     */
    public List<IDrawStrategy> getDrawStrategie() {
        return mDrawStrategies;
    }

    /**
     * 生产日历头(HeaderBar)的单元格列表，周显示用
     */
    public List<Rect> onCreateBarCells(int widthMeasureSpec) {
        List<Rect> cells = new ArrayList<>(7);
        int W = getProperMeasureWidth(widthMeasureSpec, ITEM_MIN_W * 7 + getPaddingStart() + getPaddingEnd());

        // Example: a width of 720 with 10px start and end padding gives ITEM_W 100. Column 0 then
        // spans 10 to 110 and column 6 spans 610 to 710, each from 0 down to the week bar height.
        int ITEM_W = (W - getPaddingStart() - getPaddingEnd()) / 7;
        for (int i = 0; i < 7; i++) {
            cells.add(new Rect(getPaddingStart() + ITEM_W * i, 0, getPaddingStart() + (i + 1) * ITEM_W, getWeekBarHeight()));
        }
        return cells;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first, because getProperMeasureWidth and getProperMeasureHeight read
        // getMeasuredWidth and getMeasuredHeight, which this call sets for EXACTLY specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The old lists are emptied in place, so any code still holding them sees them empty.
        if (mCells != null) {
            mCells.clear();
        }

        if (mWeekBarCells != null) {
            mWeekBarCells.clear();
        }

        //1.创建头部星期栏
        mWeekBarCells = onCreateBarCells(widthMeasureSpec);
        //2.创建并定位cells
        mCells = onCreateDateCells(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 生产日期数据单元格列表 ，不包括星期显示条
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    public abstract List<IDateCell> onCreateDateCells(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * 创建策略
     *
     * @return 绘制策略列表
     */
    public abstract List<IDrawStrategy> onCreateDrawStrategy();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long l;
        IQueryModel query;
        if (isShowWeekBar()) {
            drawWeekBar(canvas);
        }
        // Strategies query only the rendered range when the subclass has stored one; otherwise
        // they receive the whole model.
        if (mRenderStartDay != null && mRenderEndDay != null) {
            query = new QueryModel(getModel(), mRenderStartDay, mRenderEndDay);
        } else {
            query = getModel();
        }
        ArrayMap<IDrawStrategy, Long> map = null;
        boolean hasStrategy = mDrawStrategies != null && mDrawStrategies.size() > 0;
        // Cells are visited in list order and, within each cell, strategies in list order, so a
        // later strategy paints over an earlier one. Cells without a date, such as blank padding
        // cells, are skipped.
        for (int i = 0; hasStrategy && mCells != null && i < mCells.size(); i++) {
            for (int j = 0; mDrawStrategies != null && j < mDrawStrategies.size(); j++) {
                IDrawStrategy drawStrategy = mDrawStrategies.get(j);
                if (drawStrategy == null || mCells.get(i) == null || mCells.get(i).getCalendar() == null
                        || mCells.get(i).getDrawSpace() == null || getModel() == null) {
                    continue;
                }
                // In debug mode, each strategy's time is summed over all cells and logged once per
                // draw.
                l = DEBUG ? Calendar.getInstance().getTimeInMillis() : 0;
                drawStrategy.onDraw(this, canvas, mCells.get(i), getModel(), query);
                if (DEBUG) {
                    if (map == null) {
                        map = new ArrayMap<>();
                    }
                    l = Calendar.getInstance().getTimeInMillis() - l;
                    Long init = map.get(drawStrategy);
                    l = init != null ? l + init : l;
                    map.put(drawStrategy, l);
                }
            }
        }
        if (DEBUG) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; mDrawStrategies != null && i < mDrawStrategies.size(); i++) {
                buffer.append(mDrawStrategies.get(i).getClass().getSimpleName()).append(" = ").append(map.get(mDrawStrategies.get(i))).append(", ");
            }
            Log.e(TAG, buffer.toString());
            buffer.setLength(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and MOVE return true so the rest of the gesture keeps coming to this view; UP and
        // all other actions return false.
        boolean consumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHasMove = false;
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 5dp on either axis marks a drag. For example, a 6dp sideways
                // move with no vertical change cancels the tap.
                if (Math.abs(event.getX() - mDownX) > DP_5 || Math.abs(event.getY() - mDownY) > DP_5) {
                    mHasMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // In manual mode, taps are ignored here and the owner must forward coordinates to
                // onTouchEventByMan.
                if (!mHasMove && !mDealTouchEventByMan) {
                    onClickCell(locateCell((int) event.getX(), (int) event.getY()));
                }
                consumed = false;
                break;
            default:
                consumed = false;
                break;
        }
        return consumed;
    }

    /**
     * 是否手动处理Touch Event
     *
     * @param man true：手动处理
     * @see #onTouchEventByMan(int, int)
     */
    public void setDealTouchEventByMan(boolean man) {
        mDealTouchEventByMan = man;
    }

    /**
     * 手动处理Touch Event
     * <p>
     * 在onTouchEvent之外另外触发cell的点击事件
     *
     * @param eventX 某点的x坐标
     * @param eventY 某点的y坐标
     * @see #setDealTouchEventByMan(boolean)
     */
    public void onTouchEventByMan(int eventX, int eventY) {
        // Does nothing unless manual mode is on, so for any one setting only one of the two click
        // paths can fire.
        if (mDealTouchEventByMan) {
            onClickCell(locateCell(eventX, eventY));
        }
    }

    /**
     * 依据坐标位置定位单元格
     */
    public IDateCell locateCell(int eventX, int eventY) {
        // Returns the first cell whose click rectangle contains the point, which may be a blank
        // cell with no date. It returns null before the first measure or when the point lies
        // outside every click rectangle.
        for (int i = 0; mCells != null && i < mCells.size(); i++) {
            IDateCell cell = mCells.get(i);
            if (cell != null && cell.getClickSpace() != null && cell.getClickSpace().contains(eventX, eventY)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * 点击了cell
     */
    public void onClickCell(IDateCell cell) {
        // The selection is updated before the listeners run, so click and result listeners see the
        // new state.
        if (cell != null && mAllowSelect) {
            getModel().addSelect(cell.getCalendar(), true);
            postInvalidate();

            notifyCalendarClickListeners(cell.getCalendar());
            notifyCalendarResultListeners();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //1.日期变化的广播注册
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // Only broadcasters holding this package-specific permission can deliver to the receiver.
        String receiverPermission = getContext().getPackageName() + ".permission.CALENDAR_RECEIVE_BROADCAST";
        getContext().registerReceiver(mTimeReceiver, filter, receiverPermission, null);
        // Checked on every attach, since the date may have changed while the view was detached and
        // the receiver was unregistered.
        updateTodayIfChaned();//更新 today 标示

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getContext().unregisterReceiver(mTimeReceiver);
    }

    /**
     * 更新 'today' 标志
     */
    private void updateTodayIfChaned() {
        Calendar now = Calendar.getInstance();
        // Skipped when the model's isChangeToday is set; otherwise today is replaced only when
        // CalendarUtil.equals reports that it differs from now.
        if (!getModel().isChangeToday() && !CalendarUtil.equals(now, getModel().getToday())) {
            getModel().setToday(now);
            invalidate();
        }
    }

    protected void drawWeekBar(Canvas canvas) {
        List<String> weekTexts = getModel().getWeekDayTexts();
        // Pairs texts with rectangles by index and stops at the shorter of the two lists.
        for (int i = 0; weekTexts != null && mWeekBarCells != null && i < mWeekBarCells.size() && i < weekTexts.size(); i++) {
            DrawUtil.drawTextAtRectCenter(canvas, weekTexts.get(i), mWeekBarCells.get(i), mWeekPaint);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 获取数据Model
     * @return 日历数据模型
     */
    public ICalendarModel getModel() {
        // Lazily creates a default model, so this getter never returns null.
        if (mModel == null) {
            mModel = new CalendarModel(getContext());
        }
        return mModel;
    }

    /**
     * 设置日历数据模型
     *
     * @param model 日历数据模型
     */
    public void setModel(ICalendarModel model) {
        // Passing null makes the next getModel call create a default model. The background and
        // week bar colour follow the new model at once, but cells are not remeasured.
        mModel = model;
        setBackgroundColor(getModel().getBackgroundColor());
        mWeekPaint.setColor(getModel().getWeekBarColor());
    }

    protected int getProperMeasureWidth(int widthMeasureSpec, int MIN_MEASURE) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int result = 0;
        // For EXACTLY, the size already measured by super.onMeasure is used; AT_MOST and
        // UNSPECIFIED fall back to the minimum. Either way the result is at least MIN_MEASURE: for
        // example, an exact 200px spec with a 300px minimum gives 300.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            result = getMeasuredWidth();
        }
        return Math.max(result, MIN_MEASURE);
    }

    protected int getProperMeasureHeight(int measureSpec, int MIN_MEASURE) {
        int widthSpecMode = MeasureSpec.getMode(measureSpec);
        int result = 0;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            result = getMeasuredHeight();
        }
        return Math.max(result, MIN_MEASURE);
    }

    /**
     * 获取正在渲染的时间
     *
     * @return 正在绘制的时间
     * @see #setRenderTime(Calendar)
     */
    public Calendar getRenderTime() {
        // Until setRenderTime is called, the model's today is shown.
        return mRenderTime == null ? getModel().getToday() : mRenderTime;
    }

    /**
     * 设置正在渲染的时间
     *
     * @param time 正在绘制的时间
     * @see #getRenderTime()
     */
    public void setRenderTime(Calendar time) {
        mRenderTime = time;
    }

    /**
     * 添加 Calendar结果监听器
     */
    public void addCalendarResultListener(ICalendarResultListener listener) {
        // Null and duplicate listeners are ignored; click listeners follow the same rule.
        if (listener != null && !mResultListeners.contains(listener)) {
            mResultListeners.add(listener);
        }
    }

    /**
     * 清除 Calendar结果监听器
     */
    public void clearCalendarResultListeners() {
        mResultListeners.clear();
    }

    /**
     * 添加 Calendar点击事件监听器
     *
     * @param clickListener 点击事件监听器
     */
    public void addCalendarClickListener(ICalendarClickListener clickListener) {
        if (clickListener != null && !mClickListeners.contains(clickListener)) {
            mClickListeners.add(clickListener);
        }
    }

    /**
     * 清楚Calendar点击事件监听器
     */
    public void clearCalendarClickListeners() {
        mClickListeners.clear();
    }

    /**
     * 执行 日历点击事件监听
     *
     * @param clickDay 点击的日期
     */
    private void notifyCalendarClickListeners(Calendar clickDay) {
        // Each click listener gets the clicked day, whether the selection is finished, and the
        // model's sorted result.
        for (int i = 0; i < mClickListeners.size(); i++) {
            mClickListeners.get(i).onCalendarClick(this, clickDay, getModel().isSelectFinished(), getModel().getSortingSelectResult());
        }
    }

    /**
     * 执行 日历选中监听
     */
    public void notifyCalendarResultListeners() {
        // Result listeners fire only once the model reports the selection as finished; each one
        // gets its own new list holding the sorted result.
        if (getModel().isSelectFinished()) {
            for (int i = 0; i < mResultListeners.size(); i++) {
                List<Calendar> list = new ArrayList<>(2);
                list.addAll(getModel().getSortingSelectResult());
                mResultListeners.get(i).onCalendarResult(this, list);
            }
        }
    }

    public int getWeekBarHeight() {
        // 24dp when shown and 0 otherwise; AbsMonthView uses it for the grid's top offset and
        // height.
        return !mShowWeekBar ? 0 : ResourceUtils.dpToPx(getContext(), 24);
    }

    /**
     * 是否显示头部星期栏
     *
     * @return true：显示
     */
    public boolean isShowWeekBar() {
        return mShowWeekBar;
    }

    public void setShowWeekBar(boolean show) {
        // Repaints only on a real change and requests no layout, so cell positions keep the old
        // bar height until the next measure.
        boolean change = show != mShowWeekBar;
        mShowWeekBar = show;
        if (change) {
            postInvalidate();
        }
    }
}
