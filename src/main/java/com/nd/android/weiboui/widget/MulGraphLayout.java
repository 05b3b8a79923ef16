/*
 * Arranges child views on a grid of square cells with a fixed gap between cells, and sends touches
 * to the child that claims the touch point. onMeasure works out the cell size from the available
 * width, sizes each child to its row and column span, and centres the grid by rewriting the
 * padding. onLayout then builds per-column and per-row pixel offsets through computeOffsets and
 * places each child at the cell given by its LayoutParams. A single child skips the grid: it is
 * measured against the padding and placed at the top-left. The setters, onMeasure and
 * computeOffsets share the layoutDirty flag, which decides when the offsets are rebuilt.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class MulGraphLayout extends ViewGroup {

    private int columnCount;
    private int rowCount;
    private int cellSpace;
    private int cellSize;
    /**
     * False means the offset arrays must be rebuilt on the next layout; true means they match the
     * current counts, cell size and padding.
     */
    private boolean layoutDirty;
    /**
     * Left x of each column, padding included, indexed by LayoutParams.column; the array is
     * replaced on every rebuild.
     */
    public int[] columnOffsets;
    public int[] rowOffsets;

    /**
     * The child picked on ACTION_DOWN; it stays set until the next down, and while it is null
     * later events are dropped.
     */
    private View touchedChild;

    public MulGraphLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MulGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MulGraphLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getColumCount() {
        return columnCount;
    }

    /**
     * These setters only store the value and clear the flag; they do not request a layout, so the
     * change shows on the next measure and layout pass.
     */
    public void setColumCount(int columCount) {
        this.columnCount = columCount;
        this.layoutDirty = false;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        this.layoutDirty = false;
    }

    public void setCellSpace(int cellSpace) {
        this.cellSpace = cellSpace;
        this.layoutDirty = false;
    }

    /**
     * Example: width 330, no padding, cellSpace 6 and 3 columns give a cell size of round((330 -
     * 12) / 3) = 106; the width reported is always widthSize, and the height comes from the rows
     * or from the single child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        // An empty layout or a zero count collapses to 0x0, which also keeps the cell-size
        // division from running with zero columns.
        if (childCount == 0 || this.columnCount == 0 || this.rowCount == 0) {
            this.setMeasuredDimension(0, 0);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();

        // Specs that are not exact are rewritten as EXACTLY at their size, so children are always
        // measured against a fixed parent size.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }

        // compute cell size.
        this.cellSize = Math.round((widthSize - paddingLeft - paddingRight - (this.cellSpace * (this.columnCount - 1)))
                / (1.0f * this.columnCount));
        // Cell size and padding may change on every measure, so the next layout rebuilds the offsets.
        this.layoutDirty = false;

        // With one child the grid is ignored: the child is measured from its own LayoutParams
        // width and height minus padding, and the height follows the child.
        if (this.getChildCount() == 1) {
            View c = this.getChildAt(0);
            LayoutParams lp = this.layoutParamsOf(c);
            this.measureChild(c, widthMeasureSpec, heightMeasureSpec, lp.width, lp.height, paddingLeft + paddingRight, paddingTop + paddingBottom);
            heightSize = paddingTop + paddingBottom + c.getMeasuredHeight();
        } else {
            int size = this.getChildCount();
            for (int i = 0; i < size; ++i) {
                View c = this.getChildAt(i);
                LayoutParams lp = this.layoutParamsOf(c);
                // A span covers its cells plus the gaps between them, e.g. cellSize 106, cellSpace
                // 6 and columnSpan 2 give 106 * 2 + 6 = 218.
                int childDimensionWidth = this.cellSize * lp.columnSpan + (lp.columnSpan - 1) * this.cellSpace;
                int childDimensionHeight = this.cellSize * lp.rowSpan + (lp.rowSpan - 1) * this.cellSpace;
                int childWidthSpec = this.getChildMeasureSpec(widthMeasureSpec, 0, childDimensionWidth);
                int childHeightSpec = this.getChildMeasureSpec(heightMeasureSpec, 0, childDimensionHeight);
                // Writing the computed size back into the LayoutParams lets onLayout place the
                // child at exactly this size; any width or height set earlier is overwritten.
                lp.width = childDimensionWidth;
                lp.height = childDimensionHeight;
                c.measure(childWidthSpec, childHeightSpec);
            }

            int mulLayoutWidth = this.cellSize * this.columnCount + this.cellSpace * (this.columnCount - 1);
            // The width left over beside the grid is split between the sides, with the odd pixel
            // going right: a leftover of 7 gives left 3 and right 4.
            int paddingLR = widthSize - mulLayoutWidth;
            paddingLeft = paddingLR / 2;
            paddingRight = paddingLR - paddingLeft;
            // Top and bottom padding copy the left share, so the vertical margin matches the
            // horizontal one.
            paddingTop = paddingLeft;
            paddingBottom = paddingLeft;
            // This replaces any padding set before; the next measure reads these values as padding
            // when it computes the cell size.
            this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            heightSize = paddingTop + paddingBottom + this.cellSize * this.rowCount + this.cellSpace * (this.rowCount - 1);
        }

        this.setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Same as the framework measureChild, except that the child size and the padding to subtract
     * are passed in explicitly.
     */
    private void measureChild(View child, int parentWidth, int parentHeight, int childWidth, int childHeight, int paddingWidth, int paddingHeight) {
        int childWidthSpec = this.getChildMeasureSpec(parentWidth, paddingWidth, childWidth);
        int childHeightSpec = this.getChildMeasureSpec(parentHeight, paddingHeight, childHeight);
        child.measure(childWidthSpec, childHeightSpec);
    }

    // offsets are rebuilt only after a setter or a measure pass has reset the flag
    private void computeOffsets(int paddingLeft, int paddingTop) {
        if (this.layoutDirty)
            return;
        // Arrays are sized from the current counts. Example with cellSize 106, cellSpace 6 and
        // padding 3: offsets 3, 115, 227; the i == 0 branch gives the same value as the general
        // formula.
        this.columnOffsets = new int[this.columnCount];
        this.rowOffsets = new int[this.rowCount];

        int size = this.columnOffsets.length;
        for (int i = 0; i < size; ++i) {
            if (i == 0) {
                this.columnOffsets[i] = this.cellSize * i + paddingLeft;
            } else {
                this.columnOffsets[i] = (this.cellSize + this.cellSpace) * i + paddingLeft;
            }
        }
        size = this.rowOffsets.length;
        for (int i = 0; i < size; ++i) {
            if (i == 0) {
                this.rowOffsets[i] = this.cellSize * i + paddingTop;
            } else {
                this.rowOffsets[i] = (this.cellSize + this.cellSpace) * i + paddingTop;
            }
        }

        // Marks the offsets as current until a setter or a measure pass clears the flag again.
        this.layoutDirty = true;
    }

    /**
     * Reads the padding that onMeasure may have just rewritten, so the offsets include the
     * centring margin.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int paddingLeft = this.getPaddingLeft();
        final int paddingTop = this.getPaddingTop();
        this.computeOffsets(paddingLeft, paddingTop);

        int count = this.getChildCount();
        if (count == 1) {
            View child = this.getChildAt(0);
            LayoutParams lp = this.layoutParamsOf(child);
            // The single child sits at the padding corner at its measured size.
            child.layout(paddingLeft, paddingTop, paddingLeft + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
        } else {
            for (int i = 0; i < count; ++i) {
                View child = this.getChildAt(i);
                LayoutParams lp = this.layoutParamsOf(child);
                int offsetX = 0;
                int offsetY = 0;
                // row and column index the offset arrays directly, so they are zero-based and must
                // be less than rowCount and columnCount, or this throws.
                int cx = offsetX + this.columnOffsets[lp.column];
                int cy = offsetY + this.rowOffsets[lp.row];
                // Uses the size stored in the LayoutParams during measure, not the measured size.
                child.layout(cx, cy, cx + lp.width, cy + lp.height);
            }
        }
    }

    /**
     * Returning true for every action routes the whole gesture to onTouchEvent, so children never
     * receive touches directly.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit testing uses the event's coordinates in this layout's space.
                this.touchedChild = this.findChildAt(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        return true;
    }

    /**
     * Shifts the event into the chosen child's coordinates by subtracting its left and top plus
     * translation, then dispatches it; the event object itself is changed, and true keeps the
     * gesture with this layout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchedChild != null) {
            float translationX = ViewCompat.getTranslationX(touchedChild);
            float translationY = ViewCompat.getTranslationY(touchedChild);
            float offsetX = touchedChild.getLeft() + translationX;
            float offsetY = touchedChild.getTop() + translationY;
            event.offsetLocation(-offsetX, -offsetY);
            this.touchedChild.dispatchTouchEvent(event);
        }
        return true;
    }

    /**
     * The first child in child order whose hitTest accepts the point wins; children that are not
     * HitTestable are skipped, and they receive parent coordinates unchanged.
     */
    private View findChildAt(float x, float y) {
        View result = null;
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            View childAt = this.getChildAt(i);
            if (!(childAt instanceof HitTestable))
                continue;
            if (((HitTestable) childAt).hitTest(x, y)) {
                result = childAt;
                break;
            }
        }
        return result;
    }

    /**
     * A child whose params are not this LayoutParams type fails the cast here.
     */
    final LayoutParams layoutParamsOf(View c) {
        return (LayoutParams) c.getLayoutParams();
    }

    /**
     * Grid placement for a child: zero-based row and column of its top-left cell, and spans
     * counted in cells.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public int row;
        public int column;
        public int columnSpan;
        public int rowSpan;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Lets a child decide whether a point given in the parent's coordinates belongs to it.
     */
    public interface HitTestable {

        public boolean hitTest(float x, float y);
    }
}
