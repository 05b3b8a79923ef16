/*
 * A view for an audio tile that shows playback by swapping a static icon for a circulating
 * animation. Clicks on the icon and on the animation are both forwarded to mTile.onClick with this
 * view, so the tile decides whether to play or stop. initEvent uses the widgets that initView
 * finds, so initView has to run first. Icon visibility is the only state it keeps: a visible icon
 * means idle.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.view.CirculateBackgroundView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IAudioView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTransmitProgressView;

/**
 * # 时长字段没有赋值
 *
 */
public class AbsAudioTokenTileView extends BaseTransmitProgressView implements IAudioView, View.OnClickListener {
    protected ImageView iv_audio_icon;
    protected CirculateBackgroundView cbv_animation;
    protected TextView mTv_duration;

    /**
     * Forwards the animation click to the tile and returns true in every case. When no tile is
     * attached, the click is ignored.
     */
    protected CirculateBackgroundView.IOnAnimationClickListener mAnimationClickListener = new CirculateBackgroundView.IOnAnimationClickListener() {
        @Override
        public boolean onClick(CirculateBackgroundView circulateBackgroundView) {
            if (mTile != null) {
                mTile.onClick(AbsAudioTokenTileView.this);
            }
            return true;
        }
    };

    public AbsAudioTokenTileView(Context pContext) {
        super(pContext);
    }

    @Override
    public void initData() {
        super.initData();
        // Unlike the click paths, this dereferences mTile without a null check, so a tile must be
        // attached before initData runs.
        setEditable(mTile.isEditable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_file_audio_item_view;
    }

    @Override
    protected void initView() {
        super.initView();
        iv_audio_icon = (ImageView) findViewById(R.id.iv_audio_icon);
        cbv_animation = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        mTv_duration = (TextView) findViewById(R.id.tv_duration);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        iv_audio_icon.setOnClickListener(this);
        cbv_animation.setOnAnimationClickListener(mAnimationClickListener);
    }

    @Override
    public void onPlayStart() {
        // The swap happens only when the icon is visible. A second start notice while the
        // animation is already running does not restart it.
        if (iv_audio_icon.getVisibility() == View.VISIBLE) {
            iv_audio_icon.setVisibility(View.GONE);
            cbv_animation.setVisibility(VISIBLE);
            cbv_animation.startAnimation();
        }
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {
        // Reverts only when the animation is showing: it ends the animation, hides it and shows
        // the icon again.
        if (iv_audio_icon.getVisibility() != View.VISIBLE) {
            iv_audio_icon.setVisibility(View.VISIBLE);
            cbv_animation.endAnimation();
            cbv_animation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayCompleted() {
        // Completion looks the same as a stop.
        onPlayStop();
    }

    @Override
    public void onClick(View pView) {
        if (mTile != null) {
            mTile.onClick(this);
        }
    }
}
