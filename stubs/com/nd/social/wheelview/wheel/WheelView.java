// Stand-in for the maker's wheel library (com.nd.social.wheelview): a vertical wheel that shows a few items of
// its adapter around the current one, cycles or not, scrolls by items (animated or by dragging) and marks the
// centre row.
package com.nd.social.wheelview.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;

public class WheelView extends FrameLayout {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final LinearLayout itemsLayout;
    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    private boolean cyclic;
    private boolean needShadow = true;
    private Drawable centerDrawable;
    private ValueAnimator scroller;
    private float touchStartY;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setWillNotDraw(false);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuildItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /** Whether the rows away from the centre are dimmed. */
    public void setNeedShadow(boolean needShadow) {
        this.needShadow = needShadow;
        rebuildItems();
    }

    /** A drawable drawn behind the centre row. */
    public void setCenterDrawable(int resId) {
        centerDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Stands on an item: wrapped round when the wheel cycles, else kept within the items. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            currentItem = ((index % count) + count) % count;
        } else {
            currentItem = Math.max(0, Math.min(index, count - 1));
        }
        if (viewAdapter != null) {
            viewAdapter.setCurrentIndex(currentItem);
        }
        rebuildItems();
    }

    /** Scrolls by some items in {@code time} milliseconds. */
    public void scroll(final int itemsToScroll, int time) {
        if (scroller != null) {
            scroller.cancel();
        }
        int distance = itemsToScroll * getItemHeight();
        if (distance == 0) {
            setCurrentItem(currentItem + itemsToScroll);
            return;
        }
        scroller = ValueAnimator.ofFloat(0, -distance);
        scroller.setDuration(time);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                itemsLayout.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                itemsLayout.setTranslationY(0);
                setCurrentItem(currentItem + itemsToScroll);
            }
        });
        scroller.start();
    }

    /** The height of one row. */
    protected int getItemHeight() {
        if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getHeight() > 0) {
            return itemsLayout.getChildAt(0).getHeight();
        }
        return getHeight() / visibleItems;
    }

    /** The space above the first row: the rows are centred in the wheel. */
    protected int getTopHeight() {
        return Math.max(0, (getHeight() - visibleItems * getItemHeight()) / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        itemsLayout.offsetTopAndBottom(getTopHeight() - itemsLayout.getTop());
    }

    private void rebuildItems() {
        itemsLayout.removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int first = currentItem - visibleItems / 2;
        // one more row below the visible ones, shown while scrolling
        for (int i = 0; i <= visibleItems; i++) {
            int index = first + i;
            View item;
            if (cyclic) {
                item = viewAdapter.getItem(((index % count) + count) % count, null, itemsLayout);
            } else if (index >= 0 && index < count) {
                item = viewAdapter.getItem(index, null, itemsLayout);
            } else {
                item = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (item == null) {
                item = new View(getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(1, getItemHeight())));
            }
            if (needShadow && index != currentItem) {
                item.setAlpha(0.5f);
            }
            itemsLayout.addView(item);
        }
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                itemsLayout.setTranslationY(event.getY() - touchStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int itemHeight = Math.max(1, getItemHeight());
                int items = -Math.round((event.getY() - touchStartY) / itemHeight);
                itemsLayout.setTranslationY(0);
                setCurrentItem(currentItem + items);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerDrawable != null) {
            int itemHeight = getItemHeight();
            int top = getTopHeight() + (visibleItems / 2) * itemHeight;
            centerDrawable.setBounds(0, top, getWidth(), top + itemHeight);
            centerDrawable.draw(canvas);
        }
    }
}
