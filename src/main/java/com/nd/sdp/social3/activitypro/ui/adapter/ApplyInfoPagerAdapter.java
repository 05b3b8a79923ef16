/*
 * Builds one ApplyInfoListFragment per tab up front, each for the same template id and for the
 * status at the same index in statusList. It keeps its own copy of the titles to serve as page
 * titles. The page count comes from the fragment list.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.ui.fragment.ApplyInfoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名信息用户列表ViewPager适配器
 */
public class ApplyInfoPagerAdapter extends FragmentPagerAdapter {

    private List<ApplyInfoListFragment> mFragmentList;
    private List<String> mTitleList;

    public ApplyInfoPagerAdapter(FragmentManager fm, String applyTemplateId, List<String> titleList,
                                 List<Integer> statusList) {
        super(fm);
        // titleList decides the count. statusList needs at least that many entries, or get throws
        // IndexOutOfBoundsException.
        int count = titleList.size();
        mFragmentList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int status = statusList.get(i);
            ApplyInfoListFragment fragment = ApplyInfoListFragment.newInstance(applyTemplateId, status);
            mFragmentList.add(fragment);
        }
        // Copied so that later changes to the caller's list do not alter the tab titles.
        mTitleList = new ArrayList<>(count);
        mTitleList.addAll(titleList);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in the constructor. FragmentPagerAdapter asks for it only
        // when the manager holds no fragment for that position.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
