/*
 * Shows a product's comments as a tab bar over a ViewPager with one TypedCommentsFragment per
 * comment type. onCreateView builds the views in code, wires the tabs to the pager and draws the
 * titles with zero counts. It then starts refreshLevelCounter. When that request succeeds, the
 * three counts are stored and the tab titles are redrawn. TYPES, TITLES and mCounts are parallel
 * arrays indexed by tab position.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.app.factory.zjyx.R;

/**
 * 商品的评价：全部、好评、差评三页（各一个 TypedCommentsFragment），页签上显示各自的条数
 */
public class CommentsListFragment extends StoreBaseFragment {
    /**
     * Argument key used by getInstance and read back in onCreateView.
     */
    private static final String KEY_GOODS_ID = "KEY_COMMODITY_ID";
    /** 三页的评价类型：0 全部，1 好评，2 差评 */
    private static final int[] TYPES = {0, 1, 2};
    private static final int[] TITLES = {R.string.store_ui_comments_all, R.string.store_ui_comments_like,
            R.string.store_ui_comments_dislike};

    private String mGoodsId;
    private TabLayout mTabs;
    /**
     * Starts at zero, so each tab reads like "All (0)" until the counter request returns.
     */
    private final long[] mCounts = new long[TYPES.length];

    public static CommentsListFragment getInstance(String goodsId) {
        CommentsListFragment fragment = new CommentsListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GOODS_ID, goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, the goods id stays null and is passed to the child pages and the
        // counter request as null.
        mGoodsId = getArguments() == null ? null : getArguments().getString(KEY_GOODS_ID);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mTabs = new TabLayout(getActivity());
        root.addView(mTabs);
        ViewPager pager = new ViewPager(getActivity());
        // FragmentPagerAdapter tags its child fragments with the pager's view id, so the pager
        // needs a fixed id before the adapter is set.
        pager.setId(R.id.vp_store_ui_comments);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0, 1 or 2 maps to comment type 0, 1 or 2 through TYPES.
                return TypedCommentsFragment.getInstance(mGoodsId, TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // setupWithViewPager creates one tab per adapter page. updateTabs must run after it,
        // because getTabAt returns null before the tabs exist.
        mTabs.setupWithViewPager(pager);
        updateTabs();
        refreshLevelCounter();
        return root;
    }

    /** 重新取好评、差评与全部的条数 */
    public void refreshLevelCounter() {
        postCommand(new CommandTask<ObjectLevelCounter>(getActivity()) {
            @Override
            public ObjectLevelCounter execute() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().getObjectLevelCounter(mGoodsId);
            }
        }, new ResultCallback<ObjectLevelCounter>(getActivity()) {
            @Override
            public void onSuccess(ObjectLevelCounter result) {
                // The result fills index 0 with all, 1 with like and 2 with dislike, matching
                // TYPES. A null result or a failure leaves the previous counts on the tabs.
                if (result != null) {
                    mCounts[0] = result.getAllNum();
                    mCounts[1] = result.getLikeNum();
                    mCounts[2] = result.getDislikeNUm();
                    updateTabs();
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private void updateTabs() {
        // Does nothing if the view has not been created yet, because mTabs is still null then.
        for (int i = 0; i < TYPES.length && mTabs != null; i++) {
            TabLayout.Tab tab = mTabs.getTabAt(i);
            if (tab != null) {
                // Appends the count through a bracket pattern to the localized title. For example,
                // a title "Good" and a count 12 give "Good" followed by "(12)" as the pattern
                // formats it.
                tab.setText(getString(TITLES[i]) + String.format(getString(R.string.store_pattern_num_with_brackets), mCounts[i]));
            }
        }
    }
}
