/*
 * Presents one titled tab per status. The constructor builds one PublishActListFragment per title,
 * pairing title i with statusList entry i, and the pager serves those fixed instances with their
 * titles. Edit and delete callbacks are passed to every page so that each list can update its own
 * copy of the affected activity.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.ui.fragment.PublishActListFragment;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

public class MyPublishPagerAdapter extends FragmentPagerAdapter {

    private List<PublishActListFragment> mFragmentList;
    private List<String> mTitleList;

    public MyPublishPagerAdapter(FragmentManager fm, String bizContextId, List<String> list,
                                 List<Integer> statusList) {
        super(fm);

        // The title list sets the page count, so statusList must have at least as many entries or
        // get(i) throws. An empty title list yields zero pages.
        int size = list.size();
        mFragmentList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            PublishActListFragment fragment = PublishActListFragment.newInstance(bizContextId, statusList.get(i));
            mFragmentList.add(fragment);
        }
        // Titles are copied so that later changes to the caller's list do not alter the tab
        // labels.
        mTitleList = new ArrayList<>(size);
        mTitleList.addAll(list);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onEditActCallback(ActivityEntity activityEntity) {
        for (PublishActListFragment f : mFragmentList) {
            f.onEditActCallback(activityEntity);
        }
    }

    public void onDeleteActCallback(String activityId) {
        for (PublishActListFragment f : mFragmentList) {
            f.onDeleteActCallback(activityId);
        }
    }

    @Override
    public Fragment getItem(int position) {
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
