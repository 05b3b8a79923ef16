/*
 * Supplies a ViewPager with fragments from a list the caller holds; getItem and getCount read that
 * list directly, and setData replaces it.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EleBaseViewPagerNewAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mLvFramgments;
    private Context mCtx;

    public EleBaseViewPagerNewAdapter(Context ctx, FragmentManager fm,
                                      ArrayList<Fragment> framgments) {
        super(fm);
        this.mCtx = ctx;
        this.mLvFramgments = framgments;
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
     * list swapped in by setData actually shows.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return mLvFramgments.get(position);
    }

    @Override
    public int getCount() {
        return mLvFramgments.size();
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<Fragment> mLvFramgments){
        this.mLvFramgments = mLvFramgments;
    }
}
