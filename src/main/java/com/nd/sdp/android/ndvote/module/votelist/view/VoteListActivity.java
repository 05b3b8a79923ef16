/*
 * Builds the vote center. The presenter fetches the category tabs, and showTabs turns them into
 * one VoteFragment page and one radio button each; a separate radio group switches every page
 * between open and ended votes. Tab buttons and pager pages are kept in step in both directions,
 * since each button's id equals its page index. The chosen status is kept in mStatus, so pages
 * built later start with it.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvote.module.votelist.presenter.VoteTabPresenter;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The vote center: one list per category tab (from the server's tab settings), each showing the
 * open or the ended votes.
 */
public class VoteListActivity extends BaseActivity implements IVoteTabView {

    private VoteTabPresenter mTabPresenter;
    private ViewPager mViewPager;
    private RadioGroup mTabGroup;
    /**
     * Pages in tab order; index i matches the radio button with id i.
     */
    private final List<VoteFragment> mFragments = new ArrayList<>();
    /**
     * The status given to new pages and pushed to existing ones by setStatus.
     */
    private int mStatus = VoteConstants.VOTE_STATUS_STARTING;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_activity_vote_list);
        initTitleView(getString(R.string.ndvote_list_title));
        mViewPager = findView(R.id.ndvote_list_viewpager);
        mTabGroup = findView(R.id.ndvote_list_tabs);
        RadioGroup statusGroup = findView(R.id.ndvote_list_status_group);
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than the end one selects the open votes.
                setStatus(checkedId == R.id.ndvote_list_status_end
                        ? VoteConstants.VOTE_STATUS_END : VoteConstants.VOTE_STATUS_STARTING);
            }
        });
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside 0 to size-1, for example -1 when the check is cleared, are ignored.
                if (checkedId >= 0 && checkedId < mFragments.size()) {
                    mViewPager.setCurrentItem(checkedId);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row on the page swiped to, relying on button ids being page
                // indexes.
                mTabGroup.check(position);
            }
        });
        mTabPresenter = new VoteTabPresenter(this);
        mTabPresenter.getTabs(mBizContextId);
    }

    @Override
    public void showTabs(List<VoteCategory> tabs) {
        List<VoteCategory> shown = new ArrayList<>();
        // An optional category extra limits the page to tabs of that type.
        String only = getIntent().getStringExtra(VoteConstants.PARAM_VOTE_CATEGORY);
        if (tabs != null) {
            for (VoteCategory tab : tabs) {
                if (TextUtils.isEmpty(only) || only.equals(tab.getType())) {
                    shown.add(tab);
                }
            }
        }
        // When nothing matches, or the server gave no tabs, one fallback tab is made from the
        // requested category or the all category. Example: the extra "my" with server tabs "all"
        // and "org" gives a single tab of type "my", titled with the all-tab text.
        if (shown.isEmpty()) {
            VoteCategory all = new VoteCategory();
            all.setType(TextUtils.isEmpty(only) ? VoteConstants.VOTE_TAB_ALL : only);
            all.setName(getString(R.string.ndvote_list_tab_all));
            shown.add(all);
        }
        // Clearing first lets a second call, such as the one from getTabsError, rebuild the tabs
        // instead of appending to them.
        mFragments.clear();
        mTabGroup.removeAllViews();
        for (int i = 0; i < shown.size(); i++) {
            VoteCategory tab = shown.get(i);
            mFragments.add(VoteFragment.newInstance(mBizContextId, tab.getType(), mStatus));
            RadioButton button = new RadioButton(this);
            // The id is the page index, which the tab listener relies on.
            button.setId(i);
            button.setText(TextUtils.isEmpty(tab.getName()) ? tab.getType() : tab.getName());
            mTabGroup.addView(button);
        }
        // Every list stays alive so that a change of status reaches all of them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new VoteFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // Checking the first button also moves the pager to page 0 through the tab listener.
        mTabGroup.check(0);
    }

    @Override
    public void getTabsError(String msg) {
        ToastUtils.show(this, msg);
        // An error still builds the fallback tab, so the page is not left empty.
        showTabs(null);
    }

    /**
     * Shows the open (3) or ended (5) votes in every list; a list not shown yet starts with it.
     */
    private void setStatus(int status) {
        mStatus = status;
        for (VoteFragment fragment : mFragments) {
            // A fragment with a view refreshes directly. One not created yet gets the status
            // written into its arguments bundle under "status".
            if (fragment.getView() != null) {
                fragment.setStatus(status);
            } else if (fragment.getArguments() != null) {
                fragment.getArguments().putInt("status", status);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem publish = menu.add(R.string.ndvote_publish_title);
        publish.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        publish.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                PageSkipHelper.goPageVotePublish(VoteListActivity.this, mBizContextId, null);
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Tells the presenter the page is ending before the base class tears down.
        mTabPresenter.onDestroy();
        super.onDestroy();
    }
}
