/*
 * Serves a pager's tabs from a list of fragments and takes each tab's title from that fragment's
 * getFragmentName.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.live.impl.base.BaseFragment;

import java.util.List;

/**
 * The tabs of a live list page: one fragment a tab, titled by its name.
 */
public class ListTabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, so a later change to it reaches the pager only after the
     * adapter is notified.
     */
    private final List<? extends BaseFragment> mFragments;

    public ListTabFragmentAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getFragmentName();
    }
}
