// Stand-in for the IM edit widget's default voice tile view (com.nd.sdp.im.editwidget.tilePlatter.defaultTile), absent
// from the sources: a voice mark with the recording's length (mTv_duration, set by the caller); a click goes to the
// tile.
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTransmitProgressView;

public class DefaultIMAudioTileView extends BaseTransmitProgressView implements View.OnClickListener {
    protected ImageView mIv_audio;
    protected TextView mTv_duration;

    public DefaultIMAudioTileView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mIv_audio = new ImageView(getContext());
        mIv_audio.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(mIv_audio, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTv_duration = new TextView(getContext());
        addView(mTv_duration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        super.initView();
    }

    @Override
    public void onClick(View v) {
        mTile.onClick(v);
    }
}
