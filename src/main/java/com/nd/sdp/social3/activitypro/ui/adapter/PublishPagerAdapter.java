/*
 * Backs a two-page publishing pager: page 0 is the basic-info fragment and page 1 the content
 * fragment. Both are built in the constructor and exposed through typed getters for the hosting
 * screen.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.ui.fragment.PublishBasicInfoFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.PublishContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布活动pageradapter
 *
 */
public class PublishPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>(2);

    public PublishPagerAdapter(FragmentManager fragmentManager, String bizContextId) {
        super(fragmentManager);
        fragments.add(PublishBasicInfoFragment.newInstance(bizContextId));
        fragments.add(new PublishContentFragment());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Relies on the fixed order set in the constructor; the cast would fail if that order changed.
     */
    public PublishContentFragment getContentFragment() {
        return ((PublishContentFragment) fragments.get(1));//content fragment
    }

    public PublishBasicInfoFragment getBasicInfoFragment() {
        return ((PublishBasicInfoFragment) fragments.get(0));//basic info fragment
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may return a fragment the FragmentManager already holds, such as
        // one restored after recreation, instead of the instance from getItem. Storing it here
        // keeps the typed getters pointing at the fragment actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
