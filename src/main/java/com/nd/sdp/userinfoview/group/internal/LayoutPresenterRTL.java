/*
 * Mirrors x against layoutWidth. For example, width 300, x 0 and a 48 px view give left 252 and
 * right 300.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.view.View;

/**
 * 从右到左的摆放：水平位置按宽度镜像
 */
class LayoutPresenterRTL extends LayoutPresenter {

    @Override
    void place(View view, int x, int y, int layoutWidth) {
        int right = layoutWidth - x;
        view.layout(right - view.getMeasuredWidth(), y, right, y + view.getMeasuredHeight());
    }
}
