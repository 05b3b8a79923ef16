/*
 * Stand-in for the flower module's pager adapter (com.nd.android.flower.adapter): the rebate screen's tabs,
 * one fragment a page.
 */
package com.nd.android.flower.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FlowerRebatePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FlowerRebatePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
