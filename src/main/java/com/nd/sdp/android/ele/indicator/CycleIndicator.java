/*
 * Adapts a PageIndicatorView to the Indicator interface and places it at the bottom. getLayout
 * inflates the indicator layout, keeps its view and sets the dot count from the constructor size.
 * The page callbacks forward scroll, selection and state changes to that view, so getLayout must
 * run before any of them, because only it assigns the view.
 */
package com.nd.sdp.android.ele.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class CycleIndicator implements Indicator {
    private int mSize;
    private PageIndicatorView mIndicatorView;

    public CycleIndicator(int size) {
        mSize = size;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getLayout(Context context, ViewGroup parent) {
        // With attachToRoot false the inflated root is returned without being added to parent;
        // parent only supplies layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.e_indicator_layout, parent, false);
        mIndicatorView = (PageIndicatorView) view.findViewById(R.id.indicator);
        mIndicatorView.setCount(mSize);
        return view;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, Object tag) {
        mIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position, Object tag) {
        mIndicatorView.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mIndicatorView.onPageScrollStateChanged(state);
    }
}
