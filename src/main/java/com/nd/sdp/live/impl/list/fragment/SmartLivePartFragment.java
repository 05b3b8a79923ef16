/*
 * Shows category pages in a ViewPager with a matching tab strip, loaded through a presenter, and
 * replaces the whole content with a reload button when loading fails. onViewCreated asks the
 * presenter for page 0. loadFragmentSuccess builds one list fragment and one tab per category, or
 * a single untitled page with the strip hidden when there are none; loadFragmentFail shows the
 * reload button, and its click repeats the request. Pager and tabs are kept in step both ways: a
 * swipe selects the tab at the same index, and a tab selection moves the pager to the tab with the
 * same text.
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
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.list.presenter.ILivePartContract;
import com.nd.sdp.live.core.list.presenter.imp.LivePartPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmartLivePartFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, ILivePartContract.View, View.OnClickListener {

    private TabLayout tlCategory;
    private ViewPager vpContainer;
    private ArrayList<BaseFragment> fragments;
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    private LivePartPresenter presenter;
    private View containerMain;
    private Button btnReload;

    public SmartLivePartFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SmartLivePartFragment newInstance() {
        return new SmartLivePartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_live_part, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpContainer = (ViewPager) view.findViewById(R.id.vp_container);
        tlCategory = (TabLayout) view.findViewById(R.id.tl_category);
        presenter = new LivePartPresenter(act, this);
        containerMain = view.findViewById(R.id.container_main);
        btnReload = (Button) view.findViewById(R.id.btn_reload);
        presenter.getPagerData(0);
    }

    /**
     * Shows either the main content or the reload button, never both; the click listener is
     * attached only on failure, when the button becomes visible.
     */
    private void jusLoadResultLayout(boolean isLoadSuccess) {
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AppDebugUtils.loges(getClass().getSimpleName(), "onPageSelected--->" + position);
        // Selecting the tab calls onTabSelected, which sets the pager back to the same index;
        // ViewPager reports a page selection only when the item actually changes, so the two
        // callbacks stop there.
        tlCategory.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null && tab.getText() != null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "onTabSelected--->" + tab.getText());
            // Matches tabs by text rather than index and checks every tab, so with duplicate names
            // the pager lands on the last match; for example, with tabs A, B, A, tapping the first
            // A moves to index 2.
            for (int i = 0; i < tlCategory.getTabCount(); i++) {
                CharSequence tabName = tlCategory.getTabAt(i).getText();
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

    @Override
    public boolean canOperateView() {
        return false;
    }

    @Override
    public void loadFragmentSuccess(@NonNull List<LiveCategoryEntity> datas) {
        // Ignores results that arrive after the fragment has left its activity.
        if (isAdded()) {
            jusLoadResultLayout(true);
            int size = datas.size();
            if (size > 0) {
                if (fragments != null) {
                    fragments.clear();
                }
                fragments = new ArrayList<>(datas.size());
                if (tlCategory != null) {
                    tlCategory.removeAllTabs();
                }
                for (LiveCategoryEntity data : datas) {
                    // Level-0 categories open with id -1; other levels open with their catalog id.
                    long catalogId = data.getLevel() == 0 ? -1 : data.getCatalog_id();
                    fragments.add(SmartLiveListFragment.newInstance(data.getName(), catalogId));
                    if (tlCategory != null) {
                        tlCategory.addTab(tlCategory.newTab().setText(data.getName()));
                    }
                }
                // 初始化viewpager
                mListTabFragmentAdapter = new ListTabFragmentAdapter(getChildFragmentManager(), fragments);
                vpContainer.setAdapter(mListTabFragmentAdapter);
                // Only this branch links pager swipes to tabs; the single-page branch has no tabs
                // to link.
                vpContainer.addOnPageChangeListener(this);

            } else {
                fragments = new ArrayList<>(1);
                fragments.add(SmartLiveListFragment.newInstance("", -1L));
                // With no categories there is one untitled page with id -1, and the tab strip is
                // hidden.
                tlCategory.setVisibility(View.GONE);
                mListTabFragmentAdapter = new ListTabFragmentAdapter(getChildFragmentManager(), fragments);
                vpContainer.setAdapter(mListTabFragmentAdapter);

            }
            // The tab listener is registered after the tabs are added, so building the tabs does
            // not call onTabSelected.
            registerTabLayoutListener();
        }
    }

    private void registerTabLayoutListener() {
        TabLayoutCompat.addOnTabSelectedListener(tlCategory, this);

    }

    @Override
    public void loadFragmentFail(String msg) {
        if (isAdded()) {
            jusLoadResultLayout(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the reload button starts a new request, again for page 0.
        if (v.getId() == R.id.btn_reload) {
            presenter.getPagerData(0);
        }
    }
}
