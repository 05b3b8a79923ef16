/*
 * Supplies a ViewPager with one ActListFragment per tab and the tab title at the same index.
 * Either constructor builds both lists eagerly: one pairs each title with the scope at the same
 * index under a single bizContextId, the other reads context, scopes and title from each
 * ExtActTab. Every fragment gets the same attach listener. instantiateItem stores whatever
 * fragment the FragmentManager returns, so the list follows the instances actually in use.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.fragment.ActListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表viewpager适配器，此adapter处理tab与列表fragment间的对应显示
 * 请务必查看{@link #getPageTitle(int)}
 *
 */

public class MainGroupPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i holds the page for tab i, and its size is the page count.
     */
    private List<ActListFragment> mFragmentList;
    private List<String> mTitleList;

    public MainGroupPagerAdapter(FragmentManager fm, String bizContextId, List<String> titleList, List<String> scopesList,
                                 ActListFragment.FragmentAttachListener listener) {
        super(fm);
        // The count comes from titleList, so scopesList needs at least as many entries or get(i)
        // throws; extra scopes are ignored.
        int size = titleList.size();
        mFragmentList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ActListFragment fragment = ActListFragment.newInstance(bizContextId, true, scopesList.get(i));
            fragment.setFragmentAttachListener(listener);
            mFragmentList.add(fragment);
        }

        // Titles are copied, so later edits to the caller's list leave the tab labels unchanged.
        mTitleList = new ArrayList<>(size);
        mTitleList.addAll(titleList);
    }

    public MainGroupPagerAdapter(FragmentManager fm, List<ExtActTab> tabList,
                                 ActListFragment.FragmentAttachListener listener) {

        super(fm);
        int size = tabList.size();
        mFragmentList = new ArrayList<>(size);
        mTitleList = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            ExtActTab tab = tabList.get(i);
            ActListFragment fragment = ActListFragment.newInstance(tab.getBizContextId(), true, tab.getScopes());
            fragment.setFragmentAttachListener(listener);

            mFragmentList.add(fragment);
            mTitleList.add(tab.getShow());
        }
    }

    public ActListFragment getCurrentFragment(int index) {
        return mFragmentList.get(index);
    }

    /**
     * Returns the backing list itself; changing it changes what getItem and getCount report.
     */
    public List<ActListFragment> getFragmentList() {
        return mFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore, super can return a fragment the FragmentManager already holds instead
        // of the one from getItem; writing it back keeps getCurrentFragment pointing at the
        // attached instance.
        ActListFragment fragment = (ActListFragment) super.instantiateItem(container, position);
        mFragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     *
     * FragmentPagerAdapter通过getItem顺序初始化Fragment，此处Fragment与标题按同一数量创建，
     * getItem与getCount不会产生错位
     *
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
