/*
 * Serves the two clock-in list pages for a ViewPager, both built up front for the same biz context
 * id: position 0 is the joined list and position 1 is the created list. Page titles come from a
 * separate TabEntity list copied from the caller and matched to pages by index only. The caller
 * must therefore give at least as many entries as there are pages, in the same order.
 * findTabByName maps a tab's name back to that index.
 */
package com.nd.social3.clockin.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.clockin.ui.fragment.ClockInCreateListFragment;
import com.nd.social3.clockin.ui.fragment.ClockInJoinListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;
    private List<TabEntity> titles = new ArrayList<>();

    public ClockInCreateListFragment getClockInCreateListFragment() {
        // The cast holds because the constructor always puts the created-list fragment at index 1.
        return (ClockInCreateListFragment) fragments.get(1);
    }

    public TabsPagerAdapter(String bizContextId, FragmentManager fragmentManager, List<TabEntity> tabTitleList) {
        super(fragmentManager);
        // The capacity of 4 is only an initial size; the list holds two fragments.
        fragments = new ArrayList<Fragment>(4);
        fragments.add(ClockInJoinListFragment.newInstance(bizContextId));
        fragments.add(ClockInCreateListFragment.newInstance(bizContextId));
        // The entries are copied into a new list, so adding to or removing from the caller's list
        // later does not change the tabs.
        titles.addAll(tabTitleList);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int findTabByName(String name) {
        // Returns -1 when no name matches, and with duplicate names the first index wins.
        int nret = -1;
        if (titles != null) {
            final int size = titles.size();
            for (int i = 0; i < size; ++i) {
                TabEntity tabEntity = titles.get(i);
                if (tabEntity.name.equals(name)) {
                    nret = i;
                    break;
                }
            }
        }
        return nret;
    }

    private boolean hasTab(TabEntity tabEntity) {
        if (titles != null) {
            for (TabEntity tab : titles) {
                if (tab.name.equals(tabEntity.name)) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public Fragment getItem(int position) {
        return (fragments != null) ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return (fragments != null) ? fragments.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The index comes straight from the pager, so titles needs an entry for every page.
        return titles.get(position).title;
    }

    public static class TabEntity {
        public String title;
        public String name;

        public TabEntity(String title, String name) {
            this.title = title;
            this.name = name;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


    }
}
