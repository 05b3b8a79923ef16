/*
 * Video tile that adds nothing to its base data binding and sizes itself as a square of a third of
 * the screen width minus side padding.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMVideoTileView;

/**
 * 视频Tile视图
 */
public class VideoTileView extends DefaultIMVideoTileView {

    public VideoTileView(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void initViewSize() {
        final int width = getResources().getDisplayMetrics().widthPixels;
        // The width is the full display width, not the parent's, so padding outside the grid is
        // not subtracted.
        final int itemWidth = width / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);

        AbsListView.LayoutParams p = (AbsListView.LayoutParams) getLayoutParams();
        // Existing params are resized in place; otherwise new square params are made.
        if (p == null) {
            p = new AbsListView.LayoutParams(itemWidth, itemWidth);
        } else {
            p.width = itemWidth;
            p.height = itemWidth;
        }

        this.setLayoutParams(p);
    }
}
