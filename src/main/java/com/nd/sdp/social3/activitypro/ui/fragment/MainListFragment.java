/*
 * Builds the activity list screen: a filter bar, a row of group tabs and a ViewPager with one
 * ActListFragment page per tab. When the center config LiveData emits, bindCenterConfig shows or
 * hides the filter bar by the config's sort-filter flag and builds a MainGroupPagerAdapter from
 * the tab list that the view model fills. The pager gets an adapter only once. mCurrentFragment
 * tracks the visible page, and both page changes and the page-attach callback push that page's
 * FilterBarViewModel and FilterWindowViewModel into the one shared ActFilterBar.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.adapter.MainGroupPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActFilterBar;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterBarViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterWindowViewModel;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表：分组Tab、筛选栏与按Tab分页的活动列表。
 */

public class MainListFragment extends BasicFragment {
    private TabLayout mGroupTabsLayout;
    private ViewPager mViewPager;
    private ActFilterBar mActFilterBar;
    private CenterConfigViewModel mCenterConfigVm;
    private MainGroupPagerAdapter mPagerAdapter;
    /**
     * The page whose filter view models currently drive mActFilterBar; it is set to index 0 when
     * the adapter is built, then follows onPageSelected.
     */
    private ActListFragment mCurrentFragment;

    public MainListFragment() {
    }

    /**
     * The id is stored in the arguments under the key "bizContextId".
     */
    public static MainListFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        MainListFragment fragment = new MainListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and listener setup run only while mRootView is null, so a recreated view
        // returns the same tree without adding a second page listener or config observer.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_main_list, container, false);
            mActFilterBar = (ActFilterBar) mRootView.findViewById(R.id.main_list_filter_bar);
            mGroupTabsLayout = (TabLayout) mRootView.findViewById(R.id.main_list_tab);
            mViewPager = (ViewPager) mRootView.findViewById(R.id.view_pager_act);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each page switch rebinds the shared filter bar to the newly selected page's
                    // view models.
                    setViewModelCurrentIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            initViewModel();
        }
        return mRootView;
    }

    private void initViewModel() {
        mCenterConfigVm = getFragmentViewModel(CenterConfigViewModel.class);
        // The observer is registered before getConfig so the result is delivered here, and every
        // later emission runs bindCenterConfig again; the callback reads the LiveData value
        // instead of its argument.
        mCenterConfigVm.centerConfigLD.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                bindCenterConfig();
            }
        });
        mCenterConfigVm.getConfig(mBizContextId);
    }

    public void refreshData() {
        if (mPagerAdapter != null) {
            List<ActListFragment> listFragments = mPagerAdapter.getFragmentList();
            if (listFragments != null) {
                for (ActListFragment fragment : listFragments) {
                    // Each page held by the adapter reloads its first batch of activities; nothing
                    // happens before the first config has built an adapter.
                    fragment.loadFirstActList(false);
                }
            }
        }
    }

    //初始化PagerAdapter，创建一个TabList，即mTabList
    private void initPagerAdapter(ActCenterConfig config) {
        // bindCenterConfig substitutes a default config for null, so this guard only matters for
        // other callers.
        if (config == null) {
            return;
        }
        // initTabData fills mCenterConfigVm.mTabList, which is read on the next line, so this call
        // must come first.
        mCenterConfigVm.initTabData(null, config, mBizContextId);
        List<ExtActTab> actTab = mCenterConfigVm.mTabList;
        mPagerAdapter = new MainGroupPagerAdapter(getChildFragmentManager(), actTab, new ActListFragment.FragmentAttachListener() {
            @Override
            public void attached(ActListFragment fragment) {
                // Only the current page may update the shared filter bar, so a neighbouring page
                // that the ViewPager attaches off-screen does not take it over.
                if (fragment.equals(mCurrentFragment)) {
                    FilterWindowViewModel windowViewModel = fragment.getFragmentViewModel(FilterWindowViewModel.class);
                    FilterBarViewModel barViewModel = fragment.getFragmentViewModel(FilterBarViewModel.class);
                    mActFilterBar.updateView(barViewModel, windowViewModel);
                }
            }
        });
        // The first page is marked current here because the pager starts at position 0, and this
        // setup does not wait for onPageSelected to report it.
        mCurrentFragment = mPagerAdapter.getCurrentFragment(0);
        setUpViewPagerAdapter();
    }

    private void bindCenterConfig() {
        ActCenterConfig config = mCenterConfigVm.centerConfigLD.getValue();
        if (config == null) {
            // With a null config, a default ActCenterConfig still decides filter-bar visibility
            // and still leads to an adapter being built.
            config = new ActCenterConfig();
        }
        int visible = config.isShowSortFilter() ? View.VISIBLE : View.GONE;
        mActFilterBar.setVisibility(visible);
        initPagerAdapter(config);
    }

    //设置ViewPagerAdapter，主要是处理TabLayout的显示隐藏与setupWithViewPager
    private void setUpViewPagerAdapter() {
        // The guard keeps the first adapter and tab setup, so later config emissions do not call
        // setAdapter or setupWithViewPager again.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mPagerAdapter);
            mGroupTabsLayout.setupWithViewPager(mViewPager);
            List<ExtActTab> tabList = mCenterConfigVm.mTabList;
            // CommonHelper.isHideGroupTab decides from the tab list whether the group tabs are
            // removed from the layout (GONE) or shown.
            if (CommonHelper.isHideGroupTab(tabList)) {
                mGroupTabsLayout.setVisibility(View.GONE);
            } else {
                mGroupTabsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This returns the view model's own list and needs onCreateView to have run initViewModel,
     * since mCenterConfigVm is null before then.
     */
    public ArrayList<ExtActTab> getTabList() {
        return mCenterConfigVm.mTabList;
    }

    private void setViewModelCurrentIndex(int index) {
        // Pages exist only after an adapter is set, so mPagerAdapter is non-null whenever this
        // listener fires.
        mCurrentFragment = mPagerAdapter.getCurrentFragment(index);
        FilterBarViewModel barViewModel = mCurrentFragment.getFragmentViewModel(FilterBarViewModel.class);
        FilterWindowViewModel windowViewModel = mCurrentFragment.getFragmentViewModel(FilterWindowViewModel.class);
        mActFilterBar.updateView(barViewModel, windowViewModel);
    }
}
