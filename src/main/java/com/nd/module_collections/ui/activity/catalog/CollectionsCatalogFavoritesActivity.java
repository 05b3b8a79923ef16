/*
 * Hosts a CollectionsDictFragment for one catalog and drives it from the top bar. TabSearchLayout
 * calls back here for the time sort, the new-word sort and search mode, and the edit button
 * toggles the fragment's edit mode. getInitSortType, getSearchMode, handleTSLayoutEditMenuState
 * and launchMoveDialog are public entry points for outside callers. A move opens
 * CollectionsSelectCatalogDialogActivity for a result; a RESULT_OK answer makes the fragment
 * finish the move and reload.
 */
package com.nd.module_collections.ui.activity.catalog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.ui.fragment.dic.CollectionsDictFragment;
import com.nd.module_collections.ui.widget.TabSearchLayout;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;

/**
 * The favorites of one catalog (page collection_dic_collection_list_page): the dictionary list
 * (CollectionsDictFragment) under a bar that sorts by time or as new words, searches, and switches
 * to the edit mode that moves or deletes the selected favorites.
 */
public class CollectionsCatalogFavoritesActivity extends CommonBaseCompatActivity implements TabSearchLayout.Callback {
    private static final String KEY_CATALOG_ID = "key_catalog_id";
    /**
     * Request code matched in onActivityResult for the move dialog.
     */
    private static final int REQUEST_MOVE = 1;
    /**
     * Sort codes; the orderBy extra carries their decimal strings, as parseSortType checks.
     */
    private static final int SORT_NEW_WORDS = 101;
    private static final int SORT_NEWEST = 102;
    private static final int SORT_OLDEST = 103;

    private String mFrom;
    private String mSource;
    private String mCatalogId;
    /**
     * Defaults to newest first until onCreate reads the orderBy extra.
     */
    private int mInitSortType = SORT_NEWEST;
    private boolean mSearchMode;
    private boolean mEditMode;
    private CollectionsDictFragment mFragment;
    private TabSearchLayout mTabSearchLayout;
    private TextView mTvEdit;

    public static void launch(String from, String source, String catalogId, String orderBy, Context context) {
        Intent intent = new Intent(context, CollectionsCatalogFavoritesActivity.class);
        intent.putExtra(CollectionsCatalogActivity.KEY_FROM, from);
        intent.putExtra(CollectionsCatalogActivity.KEY_SOURCE, source);
        intent.putExtra(KEY_CATALOG_ID, catalogId);
        intent.putExtra(CollectionsCatalogActivity.KEY_ORDER_BY, orderBy);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The sort the page was opened with: "101" (new words), "103" (oldest first), else newest first. */
    static int parseSortType(String orderBy) {
        // Example: "101" gives SORT_NEW_WORDS and "103" gives SORT_OLDEST; "102", null or any
        // other string gives SORT_NEWEST.
        if (String.valueOf(SORT_NEW_WORDS).equals(orderBy)) {
            return SORT_NEW_WORDS;
        }
        if (String.valueOf(SORT_OLDEST).equals(orderBy)) {
            return SORT_OLDEST;
        }
        return SORT_NEWEST;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so these fields are already set while
        // super.onCreate restores saved fragments.
        mFrom = getIntent().getStringExtra(CollectionsCatalogActivity.KEY_FROM);
        mSource = getIntent().getStringExtra(CollectionsCatalogActivity.KEY_SOURCE);
        mCatalogId = getIntent().getStringExtra(KEY_CATALOG_ID);
        mInitSortType = parseSortType(getIntent().getStringExtra(CollectionsCatalogActivity.KEY_ORDER_BY));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_catalog_favorites);
        mTabSearchLayout = (TabSearchLayout) findViewById(R.id.tab_search_layout);
        mTabSearchLayout.setCallback(this);
        mTabSearchLayout.setSortTabByExtraSort(true, true);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label and the fragment's edit mode always change together with
                // mEditMode.
                mEditMode = !mEditMode;
                mTvEdit.setText(mEditMode ? R.string.collections_done : R.string.collections_edit);
                mFragment.toggleEditMode(mEditMode);
            }
        });
        // After a recreation the restored fragment is reused; adding a new one only when none
        // exists keeps the container from holding two lists.
        mFragment = (CollectionsDictFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (mFragment == null) {
            mFragment = CollectionsDictFragment.newInstance(mSource, null, mCatalogId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment).commit();
        }
    }

    public int getInitSortType() {
        return mInitSortType;
    }

    public boolean getSearchMode() {
        return mSearchMode;
    }

    /** The edit button shows only while the catalog has favorites. */
    public void handleTSLayoutEditMenuState(boolean show) {
        // Hiding the button also leaves edit mode, so the fragment is never left editing with no
        // button to end it.
        mTvEdit.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && mEditMode) {
            mEditMode = false;
            mTvEdit.setText(R.string.collections_edit);
            mFragment.toggleEditMode(false);
        }
    }

    /** Lets the user pick the catalog the selected favorites move to. */
    public void launchMoveDialog(ArrayList<String> favoriteIds) {
        // The dialog is told the current catalog so it can leave that catalog out of the choices;
        // its answer arrives in onActivityResult under REQUEST_MOVE.
        CollectionsSelectCatalogDialogActivity.launchActionMove(mFrom, mSource, mCatalogId, favoriteIds, this, REQUEST_MOVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed move reaches the fragment: first onMoveDeleteSuccess, then reload.
        if (requestCode == REQUEST_MOVE && resultCode == RESULT_OK) {
            mFragment.onMoveDeleteSuccess();
            mFragment.reload();
        }
    }

    @Override
    public void onTimeClick() {
        // Time toggles between newest and oldest; from any other sort, such as new words, it goes
        // to newest first. Example: current 102 becomes 103, and current 101 becomes 102.
        int sort = mFragment.getCurrentSortType();
        mFragment.changeBySort(sort == SORT_NEWEST ? SORT_OLDEST : SORT_NEWEST);
    }

    @Override
    public int getCurrentTabState() {
        // The bar's state is read from the fragment each time, not stored here.
        return mFragment.getCurrentSortType();
    }

    @Override
    public void onPinyinClick() {
        mFragment.changeBySort(SORT_NEW_WORDS);
    }

    @Override
    public void onSearchModeChange(boolean searchMode) {
        // Stored for getSearchMode and handed to the fragment together with the bar's keyword
        // field.
        mSearchMode = searchMode;
        mFragment.toggleSearchMode(searchMode, mTabSearchLayout.getEtKeyword());
    }
}
