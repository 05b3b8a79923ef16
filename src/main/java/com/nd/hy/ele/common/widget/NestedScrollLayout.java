/*
 * Builds a CoordinatorLayout with two stacked children chosen through layout attributes. The
 * constructor first reads two layout resource ids from the NestedScrollLayout styleable. It then
 * inflates fixed top and bottom container layouts, puts the caller's layouts inside each
 * container's FrameLayout, and adds both containers. initTypedArray must run before initViews,
 * because the inflation uses the ids it stores.
 */
package com.nd.hy.ele.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <抽屉类自定义View——上面内容可滚动，下面集显示>
 *
 */
public class NestedScrollLayout extends CoordinatorLayout {

    /**
     * The container layouts are fixed. Each must contain a FrameLayout with id fl_top_view or
     * fl_bottom_view, otherwise the lookups in initViews return null and adding the inner view
     * fails.
     */
    private int mTopContainerId = R.layout.elecw_nested_scroll_top_view;
    private int mBottmContainerId = R.layout.elecw_nested_scroll_bottom_view;
    private int mTopViewId;
    private int mBottomViewId;

    public NestedScrollLayout(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollLayout);
        // Attributes are read by index 0 and 1 of the styleable array. A missing attribute yields
        // 0, which is not a layout that inflate can load, so both attributes must be set in XML.
        mTopViewId = ta.getResourceId(0, 0);
        mBottomViewId = ta.getResourceId(1, 0);
        ta.recycle();
    }

    private void initViews(Context context) {
        // Inflating with this as parent but attachToRoot false gives each container
        // CoordinatorLayout layout params without attaching it. Both are added at the end, top
        // first, so the top container comes first in child order.
        final View topContainerView = LayoutInflater.from(context).inflate(mTopContainerId, this, false);
        FrameLayout flTop = (FrameLayout) topContainerView.findViewById(R.id.fl_top_view);
        final View topView = LayoutInflater.from(context).inflate(mTopViewId, flTop, false);
        flTop.addView(topView);

        final View bottomContainerView = LayoutInflater.from(context).inflate(mBottmContainerId, this, false);
        FrameLayout flBottom = (FrameLayout) bottomContainerView.findViewById(R.id.fl_bottom_view);
        final View bottomView = LayoutInflater.from(context).inflate(mBottomViewId, flBottom, false);
        flBottom.addView(bottomView);

        addView(topContainerView);
        addView(bottomContainerView);
    }


}
