/*
 * Opens the favorites list, optionally filtered by tags, by hosting a CollectionsListFragment in
 * fl_container. It exposes showEmptyView so the empty note can be shown or hidden. The tags from
 * the intent go both to the shared CollectionsDataManager and to a newly made fragment.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.ui.fragment.CollectionsListFragment;
import com.nd.module_collections.ui.utils.CollectionsDataManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;

/**
 * The user's favorites (page collection_main_page), optionally only those with the given tags:
 * the list fragment, with an empty note when there are none.
 */
public class CollectionsListActivity extends CommonBaseCompatActivity {
    private static final String KEY_TAGS = "key_tags";

    private View mEmptyView;

    public static void launch(Context context, ArrayList<String> tags) {
        Intent intent = new Intent(context, CollectionsListActivity.class);
        intent.putStringArrayListExtra(KEY_TAGS, tags);
        // A context that is not an Activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_list);
        mEmptyView = findViewById(R.id.tv_collections_empty);
        ArrayList<String> tags = getIntent().getStringArrayListExtra(KEY_TAGS);
        // This runs on every creation, including recreation, so the shared manager carries this
        // page's filter.
        CollectionsDataManager.getInstance().setExtraTag(tags);
        CollectionsListFragment fragment = (CollectionsListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        // After recreation the fragment manager restores the earlier fragment, so a new fragment
        // is added only on first creation.
        if (fragment == null) {
            fragment = new CollectionsListFragment();
            fragment.setExtraTag(tags);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    public void showEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
