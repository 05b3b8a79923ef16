/*
 * Serves three record-list pages for a ViewPager, each a ClockInRecordListFragment built with its
 * own filter argument and paired with a titled tab. Tab titles start from string resources
 * formatted with a count of 0. They can be replaced later through setPageTitle, which also
 * notifies the pager so the new text shows. refreshAll and refreshUnSign rely on the fixed page
 * order to reload the first and third pages.
 */
package com.nd.social3.clockin.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.clockin.model.TabEntity;
import com.nd.social3.clockin.ui.fragment.ClockInRecordListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsRecordPagerAdapter extends FragmentPagerAdapter {

    private List<ClockInRecordListFragment> fragments;
    private List<TabEntity> titles = new ArrayList<>();

    public TabsRecordPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        fragments = new ArrayList<ClockInRecordListFragment>(4);
        // Page order is fixed and paired by index with the labels built below: filter "" with the
        // all label, "1" with the signin label, and "0" with the un_signin label.
        fragments.add(ClockInRecordListFragment.newInstance(""));

        fragments.add(ClockInRecordListFragment.newInstance("1"));
        fragments.add(ClockInRecordListFragment.newInstance("0"));


        TabEntity tabEntity = null;
        // Each label is formatted with 0 as its argument, and the same text is used as the tab
        // name, so findTabByName must be given the label text.
        String tabLabel = context.getString(R.string.clockin_record_tab_label_all, 0);
        tabEntity = new TabEntity(tabLabel, tabLabel);
        this.titles.add(tabEntity);

        tabLabel = context.getString(R.string.clockin_record_tab_label_signin, 0);
        tabEntity = new TabEntity(tabLabel, tabLabel);
        titles.add(tabEntity);

        tabLabel = context.getString(R.string.clockin_record_tab_label_un_signin, 0);
        tabEntity = new TabEntity(tabLabel, tabLabel);
        titles.add(tabEntity);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns -1 when no tab name matches, and the first index when several match.
     */
    public int findTabByName(String name) {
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
        return titles.get(position).title;
    }

    public void setPageTitle(int index, String pageTitle) {
        // Indexes past the last tab are ignored. The title is changed in place, and
        // notifyDataSetChanged prompts the pager to read getPageTitle again.
        if (titles != null && titles.size() > index) {
            titles.get(index).title = pageTitle;
            notifyDataSetChanged();
        }
    }

    public List<ClockInRecordListFragment> getFragments() {
        // Returns the adapter's own list, not a copy.
        return fragments;
    }

    /**
     * 刷新“全部”列表
     */
    public void refreshAll() {
        // Acts only while exactly three pages exist, which matches the constructor's order, so
        // index 0 is the page built with filter "".
        if (fragments != null && fragments.size() == 3) {
            ClockInRecordListFragment fragment = null;

            fragment = fragments.get(0);
            fragment.refresh();

        }
    }

    /**
     * 刷新未签到的列表
     */
    public void refreshUnSign() {
        if (fragments != null && fragments.size() == 3) {
            ClockInRecordListFragment fragment = null;

            // Index 2 is the page built with filter "0".
            fragment = fragments.get(2);
            fragment.refresh();

        }
    }
}
