/*
 * Shows two fixed pages, a follows list and an appointment list, in a ViewPager with matching
 * tabs, without waiting for any data. onViewCreated binds the views, shows the content area and
 * builds the page list and the two tabs in the same order. It then connects the pager and the
 * tabs, so that paging selects the matching tab and selecting a tab moves the pager.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.presenter.imp.ReplayPartPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;

import java.util.ArrayList;

public class SmartSubscibePartFragment extends BaseFragment implements ViewPager.OnPageChangeListener,TabLayout.OnTabSelectedListener, View.OnClickListener {

    private ViewPager vpContainer;
    private TabLayout tlCategory;
    private View containerMain;
    private Button btnReload;
    /**
     * Pages of the pager; index 0 is the follows list and index 1 the appointment list, matching
     * the tab order.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    private ReplayPartPresenter presenter;

    public SmartSubscibePartFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SmartSubscibePartFragment newInstance() {
        return new SmartSubscibePartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_subscibe_part, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpContainer = (ViewPager) view.findViewById(R.id.vp_container);
        tlCategory = (TabLayout) view.findViewById(R.id.tl_category);
        containerMain = view.findViewById(R.id.container_main);
        btnReload = (Button) view.findViewById(R.id.btn_reload);
        // When detached, the views are bound but no pages, tabs or listeners are set up.
        if (isDetached()) {
            return;
        }
        // Content is shown straight away, since the pages are fixed and no request has to finish
        // first.
        jusLoadResultLayout(true);
        // The list is cleared before it is refilled, so a re-created view does not end up with
        // duplicate pages.
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>(2);
        }

        fragments.add(SmartFollowsListFragment.newInstance());
        fragments.add(SmartAppointListFragment.newInstance());

        // Tabs are rebuilt in the same order as the pages: the attention tab for the follows page,
        // then the subscribe tab for the appointment page.
        if (tlCategory != null) {
            tlCategory.removeAllTabs();
            tlCategory.addTab(tlCategory.newTab().setText(R.string.live_list_attention));
            tlCategory.addTab(tlCategory.newTab().setText(R.string.live_list_subscribe));
        }

        // The adapter is set before the listeners are registered, so the pager already holds both
        // pages when the tabs start driving it.
        mListTabFragmentAdapter = new ListTabFragmentAdapter(getChildFragmentManager(), fragments);
        vpContainer.setAdapter(mListTabFragmentAdapter);
        vpContainer.addOnPageChangeListener(this);
        registerTabLayoutListener();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        AppDebugUtils.loges(getClass().getSimpleName(), "onPageSelected--->" + position);
        // Tab index equals page index because both lists are built in the same order.
        tlCategory.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null && tab.getText() != null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "onTabSelected--->" + tab.getText());
            CharSequence tabName;
            // The tab's index is found by comparing texts, and with duplicate names the last match
            // wins.
            for (int i = 0; i < tlCategory.getTabCount(); i++) {
                tabName = tlCategory.getTabAt(i).getText();
                if (tabName.equals(tab.getText())) {
                    vpContainer.setCurrentItem(i, true);
                }
            }
        } else {
            AppDebugUtils.loges(getClass().getSimpleName(), "onTabSelected error ");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 重新加载列表样式
     */
    private void jusLoadResultLayout(boolean isLoadSuccess) {
        // Only the success branch is used in this class, from onViewCreated; the failure branch
        // would show the reload button and wire it to onClick.
        if (isLoadSuccess) {
            containerMain.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
        } else {
            containerMain.setVisibility(View.GONE);
            btnReload.setVisibility(View.VISIBLE);
            btnReload.setOnClickListener(this);
        }
    }

    /**
     * Registration goes through TabLayoutCompat, the same helper that SmartReplayPartFragment
     * uses.
     */
    private void registerTabLayoutListener() {
        TabLayoutCompat.addOnTabSelectedListener(tlCategory, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            presenter.getLiveCategory(0);
        }
    }
}
