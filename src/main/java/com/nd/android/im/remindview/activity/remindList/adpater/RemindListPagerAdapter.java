package com.nd.android.im.remindview.activity.remindList.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of the reminder list activity (received, created), with their tab titles.
 */
public class RemindListPagerAdapter extends PagerAdapter {
    private final View[] mPages;
    private String[] mTitles = new String[0];

    public RemindListPagerAdapter(View... pPages) {
        mPages = pPages;
    }

    public void setTitles(String... pTitles) {
        mTitles = pTitles;
    }

    @Override
    public int getCount() {
        return mPages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages[position];
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.length ? mTitles[position] : null;
    }
}
