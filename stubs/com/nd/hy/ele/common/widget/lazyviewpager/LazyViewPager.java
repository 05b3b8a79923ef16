/*
 * Stands in for hy's lazy view pager library (com.nd.hy.ele.common.widget.lazyviewpager, absent from the sources):
 * the view pager whose LazyFragmentPagerAdapter makes a lazy page's fragment only when the page is current.
 */
package com.nd.hy.ele.common.widget.lazyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
