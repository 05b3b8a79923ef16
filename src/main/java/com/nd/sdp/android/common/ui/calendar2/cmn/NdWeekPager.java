/*
 * A week pager that sends taps to the view on the current page and keeps its own height at least
 * 56dp.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.calendar2.base.AbsView;
import com.nd.sdp.android.common.ui.calendar2.cmn.adapter.WeekPagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

public class NdWeekPager extends AbsPager {
    public NdWeekPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdWeekPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新计算宽高，保证高度至少为56dp
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // h stays 0 unless the height spec is EXACTLY. With AT_MOST or UNSPECIFIED the height is
        // therefore exactly 56dp in pixels, whatever the children measured. An EXACTLY spec of
        // 40dp still yields 56dp.
        int h = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            h = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), Math.max(h, ResourceUtils.dpToPx(getContext(), 56)));
    }

    @Override
    public void onChildViewClick(int eventX, int eventY) {
        // Only a WeekPagerAdapter can return the current page's view. Any other adapter, no
        // adapter, or a page view that is not an AbsView drops the tap without notice.
        if (getAdapter() instanceof WeekPagerAdapter) {
            WeekPagerAdapter adapter = (WeekPagerAdapter) getAdapter();
            View view = adapter.getWeakChildAt(getCurrentItem());
            if (view instanceof AbsView) {
                AbsView absView = (AbsView) view;
                // The tap coordinates, relative to the pager, are passed on unchanged.
                absView.onTouchEventByMan(eventX, eventY);
            }
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return super.getAdapter();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }
}
