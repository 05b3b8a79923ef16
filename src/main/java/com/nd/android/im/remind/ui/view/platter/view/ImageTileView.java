/*
 * Image tile that keeps its base behaviour and only sizes itself as a square grid cell of a third
 * of the screen width minus side padding.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;

public class ImageTileView extends BaseIMImageTileView {
    public ImageTileView(Context context) {
        super(context);
    }

    @Override
    protected void initViewSize() {
        final int width = getResources().getDisplayMetrics().widthPixels;
        // e.g. 720 pixels wide with 20 padding gives 240 - 20 = 220 per side.
        final int itemWidth = width / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);

        AbsListView.LayoutParams p = (AbsListView.LayoutParams) getLayoutParams();
        // Reuses params already set by the parent, otherwise creates them.
        if (p == null) {
            p = new AbsListView.LayoutParams(itemWidth, itemWidth);
        } else {
            p.width = itemWidth;
            p.height = itemWidth;
        }

        this.setLayoutParams(p);
    }
}
