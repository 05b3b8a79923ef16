/*
 * Supplies a ViewPager with one MyAppliedActListFragment per title, each created up front for the
 * status at the same index in statusList, along with the matching tab titles. An exit result is
 * passed on to every fragment so each list can react to it.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.social3.activitypro.ui.fragment.MyAppliedActListFragment;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申报列表viewpager适配器，此adapter处理tab与列表fragment间的对应显示及更新
 *
 */

public class MyAppliedPagerAdapter extends FragmentPagerAdapter {

    private List<MyAppliedActListFragment> mFragmentList;
    private List<String> mTitleList;

    public MyAppliedPagerAdapter(FragmentManager fm, String bizContextId, List<String> titleList, List<Integer> statusList) {
        super(fm);
        // The page count follows titleList; statusList needs at least that many entries or get(i)
        // throws.
        int size = titleList.size();
        mFragmentList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            MyAppliedActListFragment fragment = MyAppliedActListFragment.newInstance(bizContextId, statusList.get(i));
            mFragmentList.add(fragment);
        }

        // Titles are copied, so later edits to the caller's list leave the labels unchanged.
        mTitleList = new ArrayList<>(size);
        mTitleList.addAll(titleList);
    }

    public void onExitAppliedActCallback(ActivityEntity activityEntity){
        // Every page is notified, not just the visible one.
        for(MyAppliedActListFragment fragment : mFragmentList){
            fragment.onExitAppliedActCallback(activityEntity);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        return mFragmentList.get(position);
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
