/*
 * Shows the "more results" search for one section. A single SearchFragment is created for the
 * section passed to start, and the toolbar is titled with that section's name. The passed keyword
 * runs as the first search, and the toolbar SearchView is prefilled with it before being bound to
 * the fragment. Later typing therefore re-runs the search within that section only.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.section.SearchSection2;

/**
 * "More results" of one section of the IM search: searches only that section, starting with the
 * keyword typed on the search page.
 */
public class SearchActivity extends BaseIMCompatActivity {

    private static final String KEY_SECTION = "section";
    private static final String KEY_KEYWORD = "keyword";

    private SearchFragment mSearchFragment;

    /**
     * The section goes in as a Serializable extra, and onCreate reads it without a null check, so
     * it must not be null.
     */
    public static void start(Context context, SearchSection2 section, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_SECTION, section);
        intent.putExtra(KEY_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search_section);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SearchSection2 section = (SearchSection2) getIntent().getSerializableExtra(KEY_SECTION);
        getSupportActionBar().setTitle(section.getSectionName());
        // After re-creation the fragment manager restores the fragment itself; finding it by the
        // "search" tag avoids adding a second one.
        if (savedInstanceState != null) {
            mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        }
        if (mSearchFragment == null) {
            // All intent extras, including section and keyword, become the fragment's extras
            // bundle and are passed on with each click.
            mSearchFragment = SearchFragment.newInstance(section, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, mSearchFragment, "search").commit();
        }
        // Runs on every create, including after restore; the fragment queues the keyword if its
        // view is not built yet.
        mSearchFragment.search(getIntent().getStringExtra(KEY_KEYWORD));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_search, menu);
        MenuItem item = menu.findItem(R.id.search_view);
        if (item != null && item.getActionView() instanceof SearchView) {
            SearchView searchView = (SearchView) item.getActionView();
            // Passing false only fills the box; the listener is bound just after, so this prefill
            // does not trigger a second search.
            searchView.setQuery(getIntent().getStringExtra(KEY_KEYWORD), false);
            mSearchFragment.bindSearchView(searchView);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
