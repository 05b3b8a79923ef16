/*
 * Feeds a fixed list of VoteFragment pages to a FragmentPagerAdapter. getItem and getCount treat a
 * null list as empty, and removeFragment removes the given fragments from the saved
 * FragmentManager.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VoteFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<VoteFragment> mFragments;
    private FragmentManager fm;

    public VoteFragmentPagerAdapter(FragmentManager fm, List<VoteFragment> fgs) {
        super(fm);
        this.mFragments = fgs;
        this.fm = fm;
    }

    @Override
    public VoteFragment getItem(int position) {
        return mFragments != null ? mFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    /**
     * Each fragment is removed and committed in its own transaction.
     */
    public void removeFragment() {
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                // remove掉已经加入了的Fragement
                fm.beginTransaction().remove(fragment).commit();
            }
        }
    }
}
