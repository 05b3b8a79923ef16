/*
 * Feeds a fixed list of fragments to a ViewPager, one per page, with the count taken from the
 * list's size. FragmentStatePagerAdapter may destroy pages and recreate them later, and getItem
 * then returns the fragment held in the list at that position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of portfolio albums above the album grid, one fragment a page.
 */
public class ProfoliosPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public ProfoliosPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws, so the list must not shrink while the pager shows
        // it.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
