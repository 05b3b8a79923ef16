/*
 * Backs a ViewPager with a list of BaseFragment pages, one page per list entry, in list order.
 */
package com.nd.sdp.live.impl.play.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.live.impl.base.BaseFragment;

import java.util.List;

/**
 * The pages under the play page's tabs (chat, introduction...), one fragment a page.
 */
public class ModelFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends BaseFragment> mFragments;

    public ModelFragmentAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        // The list is kept as given, not copied, and getCount reads its size on each call.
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
}
