/*
 * A ReactViewPager that lays itself out again after being attached to a window. It requests layout
 * and posts a runnable that measures and lays out the pager at its current size.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.views.viewpager.ReactViewPager;

public class FixReactViewPager extends ReactViewPager {

    public FixReactViewPager(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        post(measureAndLayout);
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // EXACTLY specs built from the current width and height keep the pager at its existing
            // bounds while its children are measured and laid out again.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
}
