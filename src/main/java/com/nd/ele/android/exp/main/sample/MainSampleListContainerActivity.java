/*
 * Shows three sample-list fragments (period, ability, PK) as swipeable tabs. afterCreate hands off
 * to initView, which finds the TabLayout and ViewPager in the layout, attaches a pager adapter and
 * then links the tabs to the pager. The adapter maps positions 0 to 2 to a new fragment each and a
 * fixed English title, and the tabs take their labels from those titles.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.ability.vp.sample.AbilitySampleListFragment;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleListFragment;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleListFragment;

public class MainSampleListContainerActivity extends MainBaseCompatActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_fragment_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mTabLayout = (TabLayout) findView(R.id.tl_tab);
        mViewPager = (ViewPager) findView(R.id.vp_list);
        ContainerPagerAdapter containerPagerAdapter = new ContainerPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(containerPagerAdapter);
        // With three pages, a limit of 2 keeps every page retained while any one is shown, so
        // switching tabs does not tear down the other pages.
        mViewPager.setOffscreenPageLimit(2);
        // Called after setAdapter so the tabs are built from the adapter's getCount and
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * A state adapter saves and destroys fragments that fall outside the retained range and
     * rebuilds them through getItem, which returns a new instance on every call.
     */
    private class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseCoreFragment fragment;
            switch (position) {
                case 0:
                    fragment = new PeriodSampleListFragment();
                    break;
                case 1:
                    fragment = new AbilitySampleListFragment();
                    break;
                case 2:
                    fragment = new PkSampleListFragment();
                    break;
                default:
                    // Unreached while getCount returns 3; adding a page means adding a case here
                    // and in getPageTitle and raising getCount to match.
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                    title = "Period";
                    break;
                case 1:
                    title = "Ability";
                    break;
                case 2:
                    title = "PK";
                    break;
                default:
                    title = null;
                    break;
            }
            return title;
        }
    }
}
