/*
 * Shows a wheel of wheelSize fixed-height rows whose middle row is the selection, built on
 * ListView with a BaseWheelAdapter for blank padding rows or looping. The view keeps its own data
 * list and current data index, pushes loop, size, gravity and data into the adapter, and converts
 * indexes to list positions. When scrolling stops, settle snaps to a whole row, reads the middle
 * row's data index and notifies the listener; every scroll step restyles the visible rows.
 * dispatchDraw adds a highlight band, two divider lines and an optional unit label on the middle
 * row.
 */
package com.nd.sdp.android.common.timepicker2.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.adapter.BaseWheelAdapter;
import com.nd.sdp.android.common.timepicker2.listener.OnWheelItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：中间一项为选中项，滚动停止时对齐到整项。可选循环，右侧可显示单位文字
 */
public class WheelView extends ListView {

    private static final int DEFAULT_NORMAL_SP = 16;
    private static final int DEFAULT_SELECT_SP = 18;

    private BaseWheelAdapter mWheelAdapter;
    private List mList = new ArrayList();
    private OnWheelItemSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mWheelSize = 5;
    private boolean mLoop;
    private int mGravity = android.view.Gravity.CENTER;
    /**
     * Holds an index into mList, not a ListView position; toListPosition converts it.
     */
    private int mCurrentPosition;
    private int mItemHeight;
    /**
     * Starts at -1 so the first onScroll records a row without setting a direction.
     */
    private int mLastFirstVisible = -1;
    private boolean mTouching;
    private boolean mChangeSize;
    private boolean mScrollUp;
    /** 当前项是否处于不可选时间 */
    private boolean mEnable;

    /**
     * Text sizes in sp; zero, the starting value, falls back to the constants above.
     */
    private int mSelectSize;
    private int mNormalSize;
    private int mLableTextSize;
    private int mSelectColor = Color.BLACK;
    private int mCenterSelectColor;
    private int mNormalColor = Color.GRAY;
    private int mEnableColor = Color.LTGRAY;
    private int mLableTextColor = Color.BLACK;
    private int mLineColor = Color.LTGRAY;
    private String mLableText;
    private String mLableOtherText;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both the forced height in onMeasure and the snapping in settle use this value, so rows
        // made by the adapter need the same height.
        mItemHeight = getResources().getDimensionPixelSize(R.dimen.nd_timerpicker_item_height);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(android.R.color.transparent);
        setWillNotDraw(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mTouching = scrollState == SCROLL_STATE_TOUCH_SCROLL;
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction changes only when the first visible row changes, so scrolling within
                // one row keeps the last direction.
                if (mLastFirstVisible >= 0 && firstVisibleItem != mLastFirstVisible) {
                    mScrollUp = firstVisibleItem > mLastFirstVisible;
                }
                mLastFirstVisible = firstVisibleItem;
                refreshTexts(mTouching);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is exactly wheelSize rows whatever the parent offers, e.g. 5 rows of 48 px give
        // 240 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        mWheelAdapter = adapter;
        // The adapter gets loop, size, gravity and data before setAdapter, and moveTo comes last
        // because it needs the adapter attached.
        adapter.setLoop(mLoop);
        adapter.setWheelSize(mWheelSize);
        adapter.setGravity(mGravity);
        adapter.setData(mList);
        setAdapter(adapter);
        moveTo(mCurrentPosition);
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List list) {
        mList = list == null ? new ArrayList() : list;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(mList);
        }
        // Keeps the index if it is still valid, otherwise clamps it: index 7 with a new 5-item
        // list becomes 4, and an empty list gives 0. No listener is notified here.
        mCurrentPosition = Math.max(0, Math.min(mCurrentPosition, mList.size() - 1));
        moveTo(mCurrentPosition);
    }

    public void setLoop(boolean loop) {
        if (mLoop != loop) {
            mLoop = loop;
            if (mWheelAdapter != null) {
                mWheelAdapter.setLoop(loop);
            }
            moveTo(mCurrentPosition);
        }
    }

    /**
     * Even sizes round up so one row sits in the middle: 4 becomes 5 and 0 becomes 1.
     */
    public void setWheelSize(int wheelSize) {
        // 可见项数为奇数，选中项才在正中
        mWheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : Math.max(1, wheelSize);
        if (mWheelAdapter != null) {
            mWheelAdapter.setWheelSize(mWheelSize);
        }
        requestLayout();
    }

    public void setWheelGravity(int gravity) {
        mGravity = gravity;
        if (mWheelAdapter != null) {
            mWheelAdapter.setGravity(gravity);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 选中数据中的第 index 项；监听者在滚轮显示后才收到通知，调用方可以先选中再设置监听
     */
    @Override
    public void setSelection(int index) {
        if (mList.isEmpty()) {
            return;
        }
        mCurrentPosition = Math.max(0, Math.min(index, mList.size() - 1));
        moveTo(mCurrentPosition);
        // The posted call runs after the pending layout, so rows exist when refreshTexts restyles
        // them; touch is false because no finger moved.
        post(new Runnable() {
            @Override
            public void run() {
                refreshCurrentPosition(false);
            }
        });
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 重新通知当前项，使监听者按最新条件刷新
     */
    public void refreshCurrentPosition(boolean touch) {
        if (!mList.isEmpty()) {
            dispatchSelected(touch);
        }
    }

    public void setChangeSize(boolean changeSize) {
        mChangeSize = changeSize;
    }

    public boolean isScrollUp() {
        return mScrollUp;
    }

    public void setScrollUp(boolean scrollUp) {
        mScrollUp = scrollUp;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * 按该项时间是否不可选设置文字颜色
     */
    public void setTextView(boolean isDisable, boolean touch, TextView textView) {
        // The centre flag comes from the tag that refreshTexts sets. Disabled rows get
        // mEnableColor whether centred or not, and the touch argument plays no part.
        boolean center = textView.getTag(R.id.nd_wheel_center) == Boolean.TRUE;
        textView.setTextColor(isDisable ? mEnableColor : (center ? mSelectColor : mNormalColor));
    }

    public void setSelectSize(int selectSize) {
        mSelectSize = selectSize;
    }

    public void setNormalSize(int normalSize) {
        mNormalSize = normalSize;
    }

    public void setLableTextSize(int lableTextSize) {
        mLableTextSize = lableTextSize;
    }

    public void setSelectColor(int selectColor) {
        mSelectColor = selectColor;
    }

    public void setCenterSelectColor(int centerSelectColor) {
        mCenterSelectColor = centerSelectColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setEnableColor(int enableColor) {
        mEnableColor = enableColor;
    }

    public void setLableTextColor(int lableTextColor) {
        mLableTextColor = lableTextColor;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public void setLableText(String lableText) {
        mLableText = lableText;
        invalidate();
    }

    public void setLableOtherText(String lableOtherText) {
        mLableOtherText = lableOtherText;
        invalidate();
    }

    private int toListPosition(int index) {
        if (mLoop && !mList.isEmpty()) {
            int size = mList.size();
            // Looping starts near the middle of Integer.MAX_VALUE rows, on a multiple of size so
            // that position % size still equals the index. It then backs off wheelSize/2 so the
            // item lands in the middle row. Example: size 10, wheel 5, index 3 gives 1073741820 +
            // 3 - 2 = 1073741821, whose middle row 1073741823 is item 3.
            return (Integer.MAX_VALUE / 2 / size) * size + index - mWheelSize / 2;
        }
        // Without looping, the adapter's wheelSize/2 leading blanks do the shift: with list
        // position index at the top, that item sits in the middle row.
        return index;
    }

    private void moveTo(int index) {
        if (mWheelAdapter != null && !mList.isEmpty()) {
            // Calls super.setSelection because the override here would clamp a list position
            // against the data size.
            super.setSelection(toListPosition(index));
        }
    }

    /**
     * 滚动停止：对齐到整项，中间项为新的选中项
     */
    private void settle() {
        if (getChildCount() == 0 || mWheelAdapter == null || mList.isEmpty()) {
            return;
        }
        View first = getChildAt(0);
        int top = first.getTop();
        // A top row partly scrolled off is snapped to the nearer edge. With 48 px rows, top -30
        // scrolls 18 px on and top -10 scrolls 10 px back. That scroll ends in another idle state,
        // which runs settle again.
        if (top != 0 && Math.abs(top) < mItemHeight) {
            boolean next = Math.abs(top) > mItemHeight / 2;
            smoothScrollBy(next ? mItemHeight + top : top, 100);
            return;
        }
        // The middle row is the first visible position plus wheelSize/2; a blank row there gives
        // -1 and selects nothing.
        int index = mWheelAdapter.getDataIndex(getFirstVisiblePosition() + mWheelSize / 2);
        if (index >= 0 && index != mCurrentPosition) {
            mCurrentPosition = index;
            dispatchSelected(false);
        } else {
            refreshTexts(false);
        }
    }

    private void dispatchSelected(boolean touch) {
        Object item = mList.get(mCurrentPosition);
        if (mListener != null) {
            mListener.onItemScrollSelected(mCurrentPosition, item, mChangeSize);
            mListener.onItemSelected(mCurrentPosition, item, touch);
        }
        refreshTexts(touch);
    }

    private void refreshTexts(boolean touch) {
        // Children are laid out top to bottom, so child wheelSize/2 is the middle row once
        // aligned; with no children, no row counts as the centre.
        int center = getChildCount() == 0 ? -1 : mWheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView textView = (TextView) child;
            boolean isCenter = i == center;
            textView.setTag(R.id.nd_wheel_center, isCenter);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isCenter ? (mSelectSize > 0 ? mSelectSize : DEFAULT_SELECT_SP)
                    : (mNormalSize > 0 ? mNormalSize : DEFAULT_NORMAL_SP));
            // The centre row takes mEnableColor when mEnable is set; listeners may recolour rows
            // again in onItemTextSelected.
            textView.setTextColor(isCenter ? (mEnable ? mEnableColor : mSelectColor) : mNormalColor);
            if (mListener != null && !TextUtils.isEmpty(textView.getText())) {
                mListener.onItemTextSelected(textView, touch);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int top = mItemHeight * (mWheelSize / 2);
        // The band is drawn before the rows so their text stays on top, and the lines are drawn
        // after so nothing covers them.
        if (mCenterSelectColor != 0) {
            mPaint.setColor(mCenterSelectColor);
            canvas.drawRect(0, top, getWidth(), top + mItemHeight, mPaint);
        }
        super.dispatchDraw(canvas);
        mPaint.setColor(mLineColor);
        canvas.drawLine(0, top, getWidth(), top, mPaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mPaint);
        String lable = !TextUtils.isEmpty(mLableText) ? mLableText : mLableOtherText;
        if (!TextUtils.isEmpty(lable)) {
            mPaint.setColor(mLableTextColor);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mLableTextSize > 0 ? mLableTextSize : DEFAULT_NORMAL_SP, getResources().getDisplayMetrics()));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on the middle row.
            float baseline = top + mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
            canvas.drawText(lable, getWidth() - getPaddingRight() - mPaint.measureText(lable), baseline, mPaint);
        }
    }
}
