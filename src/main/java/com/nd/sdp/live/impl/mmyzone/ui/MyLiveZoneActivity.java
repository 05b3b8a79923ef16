/*
 * Shows the user's current and archived lives as two BaseMyLiveFragment tabs in a ViewPager.
 * mFragments holds the fragment behind each tab and also supplies each tab's title. callRefresh
 * walks this array, so one tab can make the others reload after it changes the lives.
 */
package com.nd.sdp.live.impl.mmyzone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.impl.mmyzone.fragment.BaseMyLiveFragment;
import com.nd.sdp.live.impl.mmyzone.fragment.MyArchiveLiveFragment;
import com.nd.sdp.live.impl.mmyzone.fragment.MyPresentLiveFragment;

/**
 * "My live zone": the user's lives now and to come, and the archived ones, in two tabs. A tab that
 * archives a live asks the other tabs to load again.
 */
public class MyLiveZoneActivity extends AppCompatActivity {

    /**
     * Index 0 is the present-lives tab and index 1 is the archive tab. An entry is swapped for
     * whatever instance the pager actually shows.
     */
    private BaseMyLiveFragment[] mFragments;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, MyLiveZoneActivity.class);
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which Android
        // requires outside an activity's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_my_live_zone);
        mFragments = new BaseMyLiveFragment[]{MyPresentLiveFragment.newInstance(), MyArchiveLiveFragment.newInstance()};
        ViewPager pager = (ViewPager) findViewById(R.id.vp_my_live_zone);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                mFragments[position] = (BaseMyLiveFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(mFragments[position].getFragmentNameRes());
            }
        });
        ((TabLayout) findViewById(R.id.tl_my_live_zone)).setupWithViewPager(pager);
    }

    /** The tab with the given title changed the lives: the other tabs load again. */
    public void callRefresh(int fragmentNameRes) {
        for (BaseMyLiveFragment fragment : mFragments) {
            // The calling tab is matched by its title resource and skipped, and so is any fragment
            // not yet added.
            if (fragment.getFragmentNameRes() != fragmentNameRes && fragment.isAdded()) {
                fragment.callRefresh();
            }
        }
    }
}
