/*
 * Hosts two watch-history fragments, lives first and replays second, in a MyViewPager with a tab
 * bar above it. The fragments and their title resources sit in two arrays matched by index, and
 * the pager adapter reads both.
 */
package com.nd.sdp.live.impl.mmyzone.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.impl.list.fragment.LiveHistroyListFragment;
import com.nd.sdp.live.impl.list.fragment.ReplayHistroyFragment;

/**
 * 观看历史 (the user's watch history, from the user center): the lives and the replays the user watched, in two tabs.
 */
public class LiveUserCenterPlayhistoryActiivty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_user_center_tabs);
        // New fragment instances are made on every onCreate, and the adapter hands out entries of
        // this array by position.
        final Fragment[] fragments = {LiveHistroyListFragment.newInstance(), ReplayHistroyFragment.newInstance()};
        final int[] titles = {R.string.live_play_history_tab_live, R.string.live_play_history_tab_replay};
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.live_play_history_title);
        // The layout's vp_container must be a MyViewPager for this cast to hold.
        MyViewPager viewPager = (MyViewPager) findViewById(R.id.vp_container);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 gets the live-tab title and position 1 gets the replay-tab title,
                // taken from the array that matches the fragments by index.
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tl_category)).setupWithViewPager(viewPager);
    }
}
