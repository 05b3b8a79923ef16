// Stand-in for a piece of the IM edit widget library absent from the sources: the view of the add tile: a plus mark; a click reaches the add tile.
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public class DefaultAddTileView extends BaseTransmitProgressView {
    public DefaultAddTileView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ImageView add = new ImageView(getContext());
        add.setImageResource(android.R.drawable.ic_input_add);
        add.setScaleType(ImageView.ScaleType.CENTER);
        add.setContentDescription(getContext().getString(android.R.string.ok));
        addView(add, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTile != null) {
                    mTile.onClick(v);
                }
            }
        });
    }
}
