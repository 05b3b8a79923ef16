/*
 * Moves one indicator view along a row of dot images as a ViewPager scrolls. initData rebuilds the
 * dots and then, after layout, measures the spacing between the first two dots and places the
 * indicator on the starting page. onPageScrolled then sets the indicator's left margin to that
 * spacing times the scroll progress. Page positions are taken modulo the dot count, so a pager
 * with more pages than dots cycles over them. The indicator's layout params are cast to
 * RelativeLayout params, so it must sit in a RelativeLayout.
 */
package com.nd.sdp.live.impl.play.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

public class GiftViewPagerListener implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private LinearLayout mLinearLayout;
    private List<ImageView> mDotView;
    private View mView;
    private float mDistance;
    /**
     * Number of dots; it stays 0 until initData runs.
     */
    private int mSize;
    RelativeLayout.LayoutParams mViewParams;

    public GiftViewPagerListener(Context context, LinearLayout linearLayout, View view) {
        mContext = context;
        mLinearLayout = linearLayout;
        mView = view;
    }

    public void initData(final int curPage, int size) {
        mSize = size;
        mDotView = new ArrayList<ImageView>();
        mLinearLayout.removeAllViews();
        for (int i = 0; i < mSize; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setBackgroundResource(R.drawable.live_gift_gray);
            if (i != 0) {// 第一张左面0间距
                // Gap in pixels between neighbouring dots; the first dot gets no left margin.
                params.leftMargin = 10;
            }
            mLinearLayout.addView(imageView, params);
            mDotView.add(imageView);
        }

        mViewParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
        // Posted so that it runs after the row has been laid out; before layout, getLeft returns 0
        // for every child and the spacing would come out as 0.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (mSize > 1) {
                    // Distance from one dot's left edge to the next, which is one dot's width plus
                    // the 10 px margin.
                    mDistance = (mLinearLayout.getChildAt(1).getLeft() - mLinearLayout.getChildAt(0).getLeft());
                } else {
                    mDistance = 0;
                }

                setPageDotPosition(curPage);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float marginLeft;

        // The modulo maps pages beyond size back onto the dots, e.g. size 3 and position 4 give
        // dot 1. Before initData size is 0, and the indicator stays where it is.
        if (mSize == 0) {
            return;
        }
        int tempPosition = position % mSize;
        // On the last dot the offset is ignored, so swiping past the last page does not push the
        // indicator beyond the row. Example with mDistance 30 and size 3: position 1 at offset 0.5
        // gives a margin of 45, and position 2 stays at 60.
        if (tempPosition != mSize - 1) {
            marginLeft = mDistance * (tempPosition + positionOffset);
        } else {
            marginLeft = tempPosition * mDistance;
        }
        // The params are null until initData has read them.
        if (mViewParams != null) {
            mViewParams.leftMargin = Math.round(marginLeft);
            mView.setLayoutParams(mViewParams);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Jumps the indicator to a page with no scroll offset; size 4 and position 6 give dot 2, a
     * margin of 2 * mDistance.
     */
    public void setPageDotPosition(int position) {
        float marginLeft;

        int tempPosition = position % mSize;
        marginLeft = mDistance * tempPosition;
        if (mViewParams != null) {
            mViewParams.leftMargin = Math.round(marginLeft);
            mView.setLayoutParams(mViewParams);
        }
    }

}
