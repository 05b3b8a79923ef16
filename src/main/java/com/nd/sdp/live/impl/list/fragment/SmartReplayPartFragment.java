/*
 * Builds tabbed replay category pages. onViewCreated binds the views and asks a
 * ReplayPartPresenter for the categories, and the presenter answers through loadFragmentSuccess or
 * loadFragmentFail. On success, one SmartReplayListFragment is created per category, plus an extra
 * page that depends on the product type. These pages go into a ViewPager and are mirrored as tabs.
 * A page change selects the matching tab and a tab selection moves the pager, so the two stay in
 * step; on failure the content is hidden and a reload button repeats the request.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.list.presenter.IReplayPartContract;
import com.nd.sdp.live.core.list.presenter.imp.ReplayPartPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmartReplayPartFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener, IReplayPartContract.View, View.OnClickListener {

    private ViewPager vpContainer;
    private TabLayout tlCategory;
    private View containerMain;
    private Button btnReload;
    /**
     * Pages of the pager, kept in the same order as the tabs.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    private ReplayPartPresenter presenter;

    public SmartReplayPartFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SmartReplayPartFragment newInstance() {
        return new SmartReplayPartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_replay_part, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpContainer = (ViewPager) view.findViewById(R.id.vp_container);
        tlCategory = (TabLayout) view.findViewById(R.id.tl_category);
        containerMain = view.findViewById(R.id.container_main);
        btnReload = (Button) view.findViewById(R.id.btn_reload);
        presenter = new ReplayPartPresenter(act, this);
        // Starts the category request; the result comes back through loadFragmentSuccess or
        // loadFragmentFail.
        presenter.getLiveCategory(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        AppDebugUtils.loges(getClass().getSimpleName(), "onPageSelected--->" + position);
        // Pager position is used directly as the tab index, which matches because pages and tabs
        // are added in the same order.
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
            // The tab's index is found by comparing texts, and each match moves the pager, so with
            // duplicate names the last one wins. For example, with tabs "A", "B" and "A",
            // selecting either "A" ends on index 2.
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
        // Success shows the content and hides the reload button; failure does the reverse and
        // wires the button to onClick.
        if (isLoadSuccess) {
            containerMain.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
        } else {
            containerMain.setVisibility(View.GONE);
            btnReload.setVisibility(View.VISIBLE);
            btnReload.setOnClickListener(this);
        }
    }

    @Override
    public boolean canOperateView() {
        return false;
    }

    @Override
    public void loadFragmentSuccess(@NonNull List<LiveCategoryEntity> datas) {
        // A result that arrives after the fragment has left its activity or been detached is
        // ignored.
        if (!isAdded()) {
            return;
        }
        jusLoadResultLayout(true);
        int size = datas.size();
        // Only a non-empty result clears the previous pages and tabs before adding one page and
        // one tab per category, in the same order.
        if (size > 0) {
            if (fragments != null) {
                fragments.clear();
            }
            if (tlCategory != null) {
                tlCategory.removeAllTabs();
            }
            for (LiveCategoryEntity data : datas) {
                fragments.add(SmartReplayListFragment.newInstance(data.getTag(), data.getCatalog_id()));
                if (tlCategory != null) {
                    tlCategory.addTab(tlCategory.newTab().setText(data.getName()));
                }
            }
        }
        // Product type 3 always gets a common page and tab with id -999 at the end. Other types
        // get an untitled page with id -1 only when there were no categories, and that page has no
        // tab. For example, 2 categories under type 3 give 3 pages and 3 tabs, while 0 categories
        // under another type give 1 page.
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 3L) {
            fragments.add(SmartReplayListFragment.newInstance(getString(R.string.live_category_common), -999L));
            if (tlCategory != null) {
                tlCategory.addTab(tlCategory.newTab().setText(getString(R.string.live_category_common)));
            }
        } else if (size <= 0) {
            fragments.add(SmartReplayListFragment.newInstance("", -1L));
        }

        // With one page or none, the tab bar is hidden because there is nothing to switch between.
        if (fragments.size() <= 1) {
            if (tlCategory != null) {
                tlCategory.setVisibility(View.GONE);
            }
        }

        // A new adapter is built from the rebuilt list each time, and only then are the pager and
        // tab listeners connected.
        mListTabFragmentAdapter = new ListTabFragmentAdapter(getChildFragmentManager(), fragments);
        vpContainer.setAdapter(mListTabFragmentAdapter);
        vpContainer.addOnPageChangeListener(this);
        TabLayoutCompat.addOnTabSelectedListener(tlCategory, this);
    }

    @Override
    public void loadFragmentFail(String errMsg) {
        // Uses the same isAdded guard as the success path, so a late failure does not touch the
        // views.
        if (!isAdded()) {
            return;
        }
        jusLoadResultLayout(false);
    }

    @Override
    public void onClick(View v) {
        // Reload repeats the request made in onViewCreated.
        if (v.getId() == R.id.btn_reload) {
            presenter.getLiveCategory(0);
        }
    }
}
