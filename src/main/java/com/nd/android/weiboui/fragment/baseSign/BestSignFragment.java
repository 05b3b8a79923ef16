/*
 * Hosts a tabbed ViewPager of best-sign pages for one type and scope, passing the arguments read
 * in onCreate to the pager adapter. Tabs get custom views from the adapter. The selected tab's
 * text is recolored whenever the page changes. updateTabColors casts each custom view to TextView,
 * so the custom views must exist and be TextViews before it first runs.
 */
package com.nd.android.weiboui.fragment.baseSign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weiboui.adapter.BestSignPagerAdapter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * 最佳的页面
 */

public class BestSignFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private int type;
    private String scopeType;
    private String scopeId;

    private ViewPager viewPager;
    private TabLayout tabLayout;


    public BestSignFragment() {
    }

    public static BestSignFragment newInstance(int type, String scopeType, String scopeId) {
        BestSignFragment fragment = new BestSignFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("scope_type", scopeType);
        args.putString("scope_id", scopeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Type defaults to 1 when absent, and the scope values stay null if no arguments were
            // set.
            this.type = args.getInt("type", 1);
            this.scopeType = args.getString("scope_type");
            this.scopeId = args.getString("scope_id");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weibo_fragment_best_sign, container, false);
        tabLayout = ((TabLayout) view.findViewById(R.id.tl_weibo_title));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        BestSignPagerAdapter adapter = new BestSignPagerAdapter(getChildFragmentManager(), getActivity(), type, scopeType, scopeId);
        viewPager.setAdapter(adapter);

        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // set after it.
        tabLayout.setupWithViewPager(viewPager);
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(adapter.createTabView(getActivity(), i));
        }

        viewPager.setCurrentItem(0);
        // Colors are set once by hand because setting item 0 on a fresh pager does not fire
        // onPageSelected.
        updateTabColors(0);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTabColors(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Resets every tab to the default color, then marks only the one at position with the pressed
     * color; position must be a valid tab index.
     */
    private void updateTabColors(int position) {
        int defaultTextColor = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color);
        for (int n = 0; n < tabLayout.getTabCount(); n++) {
            TextView tab = (TextView) tabLayout.getTabAt(n).getCustomView();
            tab.setTextColor(defaultTextColor);
        }
        int selectColor = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color);
        TextView tab = (TextView) tabLayout.getTabAt(position).getCustomView();
        tab.setTextColor(selectColor);
    }
}
