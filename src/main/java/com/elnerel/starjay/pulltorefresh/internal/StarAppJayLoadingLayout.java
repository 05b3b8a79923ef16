/*
 * Pull-to-refresh loading layout that replaces static header pictures with an animated GIF in
 * mHeadSilhouette. In the pull-to-refresh and refreshing states it hides the gradual fill, header
 * image and static picture, then shows and drives the GIF. On release, PULL_FROM_END instead shows
 * the static views and hides the GIF view. The mode fixed at construction picks the branch.
 */
package com.elnerel.starjay.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.elnerel.starjay.pulltorefresh.PullToRefreshBase;

import pl.droidsonroids.gif.GifDrawable;

public class StarAppJayLoadingLayout extends LoadingLayout {

    private pl.droidsonroids.gif.GifDrawable gifDrawable;
    /**
     * Fixed at construction; modes other than PULL_FROM_START and PULL_FROM_END fall through
     * without changes.
     */
    private PullToRefreshBase.Mode currentMode;

    public StarAppJayLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        currentMode = mode;
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.jay_full_fill_head;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {

    }

    @Override
    protected void pullToRefreshImpl() {
        // Both pull directions get identical handling here.
        switch (currentMode) {
            case PULL_FROM_START:
                mGradualFillRL.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.GONE);
                mHeadStaticPic.setVisibility(View.GONE);
                starPlayGif();
                break;
            case PULL_FROM_END:
                mGradualFillRL.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.GONE);
                mHeadStaticPic.setVisibility(View.GONE);
                starPlayGif();
                break;
            default:
                break;
        }

    }

    @Override
    protected void refreshingImpl() {
        mGradualFillRL.setVisibility(View.GONE);
        mHeaderImage.setVisibility(View.GONE);
        mHeadStaticPic.setVisibility(View.GONE);
        starPlayGif();
    }


    @Override
    protected void releaseToRefreshImpl() {

        // There is no default branch, so any other mode leaves the views as they are.
        switch (currentMode) {
            case PULL_FROM_START:
                mGradualFillRL.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.GONE);
                mHeadStaticPic.setVisibility(View.GONE);
                starPlayGif();
                break;
            case PULL_FROM_END:
                mGradualFillRL.setVisibility(View.VISIBLE);
                mHeadStaticPic.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
                // Only the view is hidden; the GIF is not stopped here.
                if (mHeadSilhouette.getVisibility() == View.VISIBLE) {
                    mHeadSilhouette.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void resetImpl() {
    }

    // restarts the gif if it is already playing, otherwise starts it
    private void starPlayGif() {
        mHeadSilhouette.setVisibility(View.VISIBLE);
        if (gifDrawable == null) {
            // Cached on first use and cast to GifDrawable, so later drawable changes on
            // mHeadSilhouette are not picked up.
            gifDrawable = (GifDrawable) mHeadSilhouette.getDrawable();
        }
        // Because several states call this in a row, successive calls alternate between starting
        // and stopping with a rewind.
        if (gifDrawable.isPlaying()) {
            gifDrawable.stop();
            gifDrawable.reset();
        } else {
            gifDrawable.start();
        }
    }
}
