/*
 * Places each view at x exactly as given, keeping its measured size, with x growing rightward from
 * the left edge.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.view.View;

/**
 * 从左到右的摆放
 */
class LayoutPresenterLTR extends LayoutPresenter {

    @Override
    void place(View view, int x, int y, int layoutWidth) {
        view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
    }
}
