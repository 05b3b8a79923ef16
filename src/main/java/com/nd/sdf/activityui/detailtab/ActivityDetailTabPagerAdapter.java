/*
 * Adapts an IActPagerAdapter strategy to a FragmentStatePagerAdapter for the ViewPager. Count,
 * titles and fragments all come from the strategy, and the activity module is passed into each
 * getItem call. A null strategy is replaced by the one-tab default in the constructor, so later
 * calls see a non-null strategy.
 */
package com.nd.sdf.activityui.detailtab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

public class ActivityDetailTabPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private final ActivityModule mIActModule;
    private IActPagerAdapter mIActPagerAdapter;

    public ActivityDetailTabPagerAdapter(Context ctx, FragmentManager fm, ActivityModule actModule, IActPagerAdapter iActPagerAdapter) {
        super(fm);
        mContext = ctx;
        mIActModule = actModule;
        mIActPagerAdapter = iActPagerAdapter;
        if (null == mIActPagerAdapter) {
            mIActPagerAdapter = new ActNormalDetailTabActPager(null);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentStatePagerAdapter calls this when a page's fragment must be created or rebuilt,
        // so the strategy may be asked for the same position more than once.
        return null == mIActPagerAdapter ? null : mIActPagerAdapter.getItem(i, mIActModule);
    }

    @Override
    public int getCount() {
        return mIActPagerAdapter.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (null == mIActPagerAdapter) {
            mIActPagerAdapter = new ActNormalDetailTabActPager(null);
        }
        return mIActPagerAdapter.getPageTitle(mContext, position);
    }
}
