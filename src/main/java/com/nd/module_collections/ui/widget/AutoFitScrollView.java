/*
 * A ScrollView that takes its height from its single child's measured height, clamped between a
 * minimum and a maximum read from dimension resources, and takes its width from the child. A child
 * must be added before the first measure pass, since onMeasure reads child 0 directly.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.nd.app.factory.zjyx.R;

/**
 * 可以根据内容自动适应高度的ScrollView
 */
public class AutoFitScrollView extends ScrollView {


    /**
     * 最大高度.
     */
    private int mMaxHeight = 0;
    /**
     * 最小高度.
     */
    private int mMinHeight = 0;

    public AutoFitScrollView(Context context) {
        super(context);
        init();
    }

    public AutoFitScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AutoFitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both bounds are converted to pixels by getDimension and truncated to int. Every constructor
     * calls this, so the bounds are set however the view is created.
     */
    private void init() {
        mMaxHeight = (int) getResources().getDimension(R.dimen.collections_edit_tag_max_height);
        mMinHeight = (int) getResources().getDimension(R.dimen.collections_edit_tag_min_height);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        // The child is measured with this view's own specs unchanged, and its measured height is
        // the value clamped below.
        child.measure(widthMeasureSpec, heightMeasureSpec);
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        // Height is the child's own height clamped between mMinHeight and mMaxHeight:
        // 40 with min 60 and max 200 gives 60, and 100 gives 100.
        if (height <= mMinHeight) {
            //当实际高度不超过最小高度时候，采用最小高度
            height = mMinHeight;
        } else if (height > mMinHeight && height < mMaxHeight) {
            //如果实际高度大于最小高度并且小于最大高度的时候，采用实际高度
            height = child.getMeasuredHeight();
        } else if (height >= mMaxHeight) {
            //如果大于最大高度，最大高度
            height = mMaxHeight;
        }

        // ScrollView's own sizing is replaced here, so the clamped height and the child's width
        // are what the parent lays out.
        setMeasuredDimension(width, height);
    }

}
