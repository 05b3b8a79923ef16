/*
 * GridView that, when its height is wrap_content, measures tall enough to show every row instead
 * of scrolling.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 配合ScrollView使用的GridView,不带滚动条
 */

public class ActNoScrollGridView extends GridView {

    public ActNoScrollGridView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold because its top two
        // bits store the mode; with AT_MOST the grid sizes itself to all its rows.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}
