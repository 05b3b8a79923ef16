/*
 * Serves two fixed, prebuilt views as pager pages, in the order given to the constructor, with
 * optional titles. The same view objects are added and removed as the pager needs them and are
 * never recreated.
 */
package com.nd.module_im.group.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages of the group screens: recent groups first, then all my groups.
 */
public class GroupsViewPagerAdapter extends PagerAdapter {

    private final View[] mViews;
    /**
     * Empty until setTitles is called; getPageTitle returns null for any position without a title.
     */
    private CharSequence[] mTitles = new CharSequence[0];

    public GroupsViewPagerAdapter(View recentGroupsView, View myGroupsView) {
        mViews = new View[]{recentGroupsView, myGroupsView};
    }

    public void setTitles(CharSequence... titles) {
        mTitles = titles;
        // Tells the adapter's observers, such as tabs built from it, to read the titles again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews[position];
        // A view still attached from an earlier call is not added again, since a view can have
        // only one parent.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mViews, and instantiateItem attaches it again when its page comes
        // back.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.length ? mTitles[position] : null;
    }
}
