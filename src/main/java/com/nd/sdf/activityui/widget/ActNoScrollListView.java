/*
 * ListView that grows to its full content height. onMeasure does this for wrap_content heights,
 * and fixListViewHeight sets a fixed height from the measured items plus dividers.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 配合ScrollView使用的ListView,不带滚动条
 */

public class ActNoScrollListView extends ListView {

    public ActNoScrollListView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Same approach as the grid: the biggest size a MeasureSpec allows, under AT_MOST, so
            // every row gets measured.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     按所有子项及分割线的高度设置listview高度
     */
    public void fixListViewHeight() {
        ListAdapter listAdapter = getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // A fresh view is built for each position with no recycled view, and measure(0, 0)
            // passes UNSPECIFIED specs so each item reports its natural height.
            View listViewItem = listAdapter.getView(i, null, this);
            listViewItem.measure(0, 0);
            totalHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        // With an empty adapter no divider is counted, so the height stays zero.
        params.height = totalHeight + getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        // Example: three items of 50 px with a 2 px divider give 150 + 2 × 2 = 154.
        setLayoutParams(params);
    }


}
