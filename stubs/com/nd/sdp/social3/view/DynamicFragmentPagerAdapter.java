// Stands in for the social3 views' pager adapter (com.nd.sdp.social3.view.DynamicFragmentPagerAdapter), absent from
// the sources: a fragment pager whose list of pages can change; updateData shows the new list.
package com.nd.sdp.social3.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class DynamicFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public DynamicFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The subclass has taken the new pages; the pager rebuilds its pages from getItem/getCount. */
    public void updateData(List<Fragment> fragments) {
        notifyDataSetChanged();
    }
}
