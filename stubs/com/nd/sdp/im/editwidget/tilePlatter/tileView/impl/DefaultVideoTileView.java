// Stand-in for a piece of the IM edit widget library absent from the sources: the default view of a video tile (its thumbnail,
// with a play mark over it that callers make clickable).
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ImageView;

public class DefaultVideoTileView extends BaseIMImageTileView {
    protected ImageView mMask;

    public DefaultVideoTileView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mMask = new ImageView(getContext());
        mMask.setImageResource(android.R.drawable.ic_media_play);
        addView(mMask, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
