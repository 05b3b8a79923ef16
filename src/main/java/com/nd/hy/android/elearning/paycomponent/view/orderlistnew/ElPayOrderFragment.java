/*
 * Shows the user's order list as a header with a back button, above four tabs that page through
 * separate order lists. afterCreate runs four steps in a fixed order: find the views, load the tab
 * titles into tbs, attach an OrderPagerAdapter to the ViewPager and link the TabLayout to it, then
 * set the header title and back action. The adapter reads tbs for page titles, so initData must
 * run before the pager is set up. Each page is an ElPayOrderListFragment built for one OrderType.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ElPayOrderFragment extends BaseFragment {

    SimpleHeader mHeaderView;
    TabLayout mSlTab;
    ViewPager mViewpager;

    /**
     * 标签
     */
    String[] tbs;
    /**
     * 滚动Pager适配器
     */
    OrderPagerAdapter mOrderPagerAdapter;

    public ElPayOrderFragment() {
        // Hotfix class reference; never executed
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The Bundle is empty, so the fragment needs no arguments; passing it through setArguments
     * still lets the system recreate the fragment.
     */
    public static ElPayOrderFragment newInstance() {

        Bundle args = new Bundle();

        ElPayOrderFragment fragment = new ElPayOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_order_new;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initItemViewPager();
        bindListener();
    }

    private void initView() {

        mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        mSlTab = (TabLayout) findViewCall(R.id.sl_tab);
        mViewpager = (ViewPager) findViewCall(R.id.viewpager);
    }

    private void initData() {
        // The title order must match the order in which OrderPagerAdapter adds its pages, because
        // title i labels page i.
        tbs = new String[4];
        tbs[0] = getString(R.string.el_payct_all_order);
        tbs[1] = getString(R.string.el_payct_pending_payment);
        tbs[2] = getString(R.string.el_payct_already_purchased);
        tbs[3] = getString(R.string.el_payct_closed_order);
    }

    /**
     * 初始化Viewpager
     */
    private void initItemViewPager() {
        // The child FragmentManager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        mOrderPagerAdapter = new OrderPagerAdapter(getChildFragmentManager());

        mViewpager.setAdapter(mOrderPagerAdapter);
        // setupWithViewPager builds one tab per page from getPageTitle, which reads tbs. tbs must
        // already be filled here.
        mSlTab.setupWithViewPager(mViewpager);
    }

    private void bindListener() {
        mHeaderView.setCenterText(getString(R.string.el_payct_my_order));
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Repeated taps that arrive in quick succession are ignored, so finish is not
                // requested twice.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // getActivity returns null once the fragment is detached, and the check skips
                // finish in that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }



    /**
     * 订单TAB适配器
     */
    class OrderPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The four page fragments are created once, in the constructor, and getItem hands out
         * these same instances.
         */
        List<BaseFragment> mContainerFragments = new ArrayList<BaseFragment>();

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            mContainerFragments.add(ElPayOrderListFragment.newInstance(ElPayOrderListFragment.OrderType.ORDERALL));
            mContainerFragments.add(ElPayOrderListFragment.newInstance(ElPayOrderListFragment.OrderType.ORDERWAIT));
            mContainerFragments.add(ElPayOrderListFragment.newInstance(ElPayOrderListFragment.OrderType.ORDERPURCHASED));
            mContainerFragments.add(ElPayOrderListFragment.newInstance(ElPayOrderListFragment.OrderType.ORDERCANCEL));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mContainerFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is fixed at 4, which matches both the four fragments added above and the
            // four entries in tbs. Positions 0 to 3 are therefore valid for getItem and
            // getPageTitle.
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
//       关键
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tbs[position];
        }
    }

}
