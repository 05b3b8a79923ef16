/*
 * Turns each tab item into a pager page: its fragment is created by class name with the item's
 * arguments, and its title comes from a string resource.
 */
package com.nd.ele.android.exp.wq.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a wrong question pager, each made from its tab item (fragment class and arguments).
 */
public class WqPagerAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;

    private List<WqTabItem> mTabItems;

    public WqPagerAdapter(Context context, FragmentManager fm, List<WqTabItem> tabItems) {
        super(fm);
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mTabItems = tabItems == null ? new ArrayList<WqTabItem>() : tabItems;
    }

    /**
     * This only swaps the list. The caller must still call notifyDataSetChanged before the pager
     * sees the new pages.
     */
    public void setTabItems(List<WqTabItem> tabItems) {
        mTabItems = tabItems == null ? new ArrayList<WqTabItem>() : tabItems;
    }

    @Override
    public Fragment getItem(int position) {
        WqTabItem item = mTabItems.get(position);
        // FragmentStatePagerAdapter may call this again after a page is destroyed. Each call
        // creates a new instance through reflection, so the fragment class needs a public
        // no-argument constructor.
        return Fragment.instantiate(mContext, item.getFragmentClass().getName(), item.getArguments());
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is looked up from its resource id on every call.
        return mContext.getString(mTabItems.get(position).getTitleResId());
    }
}
