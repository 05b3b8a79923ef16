/*
 * Builds a screen with a tool bar, two group views in a pager under tabs, and a search view that
 * covers them while a keyword is searched. onCreate builds the pager and tabs. onCreateOptionsMenu
 * connects the tool bar's search box to search, which switches visibility between the search view
 * and the pager with its tabs. mSearchGroupView, mViewPager and mTabLayout are set in onCreate and
 * used by search, so onCreate must run before any search.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.adapter.GroupsViewPagerAdapter;
import com.nd.module_im.group.views.HotGroupView;
import com.nd.module_im.group.views.InterestGroupView;
import com.nd.module_im.group.views.SearchGroupView;

/**
 * Finding a group to join: hot groups and interest groups in two tabs, and a search by keyword from
 * the tool bar. Tapping a group opens its details, where the user asks to join. Extra "page" =
 * "interest" opens on the interest groups.
 */
public class SearchGroupsActivity extends BaseIMCompatActivity {

    /**
     * Read in onCreate: only the value PAGE_INTEREST changes the starting page; any other value,
     * or no extra, stays on page 0.
     */
    public static final String KEY_PAGE = "page";
    public static final String PAGE_INTEREST = "interest";

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Shown over the pager while a keyword is searched, and hidden again by search when the
     * keyword is empty.
     */
    private SearchGroupView mSearchGroupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search_groups);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_menu_join_group);
        mViewPager = (ViewPager) findViewById(R.id.vp_groups);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mSearchGroupView = (SearchGroupView) findViewById(R.id.search_group_view);
        // The page order sets the tab order: index 0 is the hot groups and index 1 the interest
        // groups, which setCurrentItem(1) below relies on.
        GroupsViewPagerAdapter adapter = new GroupsViewPagerAdapter(new HotGroupView(this), new InterestGroupView(this));
        // The titles are set before the adapter is attached, so setupWithViewPager finds them when
        // it builds the tabs.
        adapter.setTitles(getString(R.string.im_chat_hot_groups), getString(R.string.im_chat_interest_groups));
        mViewPager.setAdapter(adapter);
        // This must follow setAdapter, because the tabs are made from the adapter's page count and
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
        if (PAGE_INTEREST.equals(getIntent().getStringExtra(KEY_PAGE))) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_member, menu);
        // The search item's action view is cast to the support SearchView, so the menu resource
        // must declare it as one.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.chat_menu_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submit runs a search; typing alone does not send a query.
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Emptying the box, or leaving only spaces, brings the tabs back at once without a
                // submit; for example "  " trims to empty and calls search("").
                if (TextUtils.isEmpty(newText == null ? null : newText.trim())) {
                    search("");
                }
                return true;
            }
        });
        return true;
    }

    /**
     * A keyword shows the search results instead of the tabs; an empty one brings the tabs back.
     */
    void search(String keyword) {
        // Emptiness is judged on the trimmed keyword, but the untrimmed keyword is what gets
        // passed to the search view.
        boolean searching = !TextUtils.isEmpty(keyword == null ? null : keyword.trim());
        mSearchGroupView.setVisibility(searching ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(searching ? View.GONE : View.VISIBLE);
        mTabLayout.setVisibility(searching ? View.GONE : View.VISIBLE);
        if (searching) {
            mSearchGroupView.search(keyword);
        } else {
            // With no keyword, the search view drops its previous keyword while it is hidden.
            mSearchGroupView.clearKeyword();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
