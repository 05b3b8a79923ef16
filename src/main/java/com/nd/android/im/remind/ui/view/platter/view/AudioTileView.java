/*
 * Audio tile for the platter grid. It copies editability from its tile, shows the content duration
 * in whole units of a thousand, handles its own clicks, and sizes itself as a square of a third of
 * the screen width minus side padding.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.android.im.remind.ui.view.platter.tile.AudioTile;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMAudioTileView;

public class AudioTileView extends DefaultIMAudioTileView {

    public AudioTileView(Context context) {
        super(context);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Passing this compiles only because the base view implements the click-listener
        // interface.
        setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(mTile.isEditable());

        int strDuration = ((AudioTile) mTile).getAudioContent().getDuration();
        // Integer division truncates, e.g. 2500 gives 2, and 999 gives 0.
        String strDurationTxt = String.format(getResources().getString(R.string.editwidget_audio_duration), strDuration / 1000);
        mTv_duration.setText(strDurationTxt);
    }

    @Override
    protected void initViewSize() {
        final int width = getResources().getDisplayMetrics().widthPixels;
        // e.g. a 1080-pixel-wide screen with 30-pixel padding gives 360 - 30 = 330 for both sides.
        final int itemWidth = width / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);

        AbsListView.LayoutParams p = (AbsListView.LayoutParams) getLayoutParams();
        // Existing params are resized in place; the cast assumes any params set by the parent are
        // AbsListView ones.
        if (p == null) {
            p = new AbsListView.LayoutParams(itemWidth, itemWidth);
        } else {
            p.width = itemWidth;
            p.height = itemWidth;
        }

        this.setLayoutParams(p);
    }
}
