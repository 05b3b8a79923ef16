package com.nd.sdp.android.ele.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An indicator laid over a cycling pager: it makes its own view, says where in the pager it sits, and follows the
 * pager's scrolling (tag is the page's item).
 */
public interface Indicator {

    View getLayout(Context context, ViewGroup parent);

    int getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, Object tag);

    void onPageSelected(int position, Object tag);

    void onPageScrollStateChanged(int state);
}
