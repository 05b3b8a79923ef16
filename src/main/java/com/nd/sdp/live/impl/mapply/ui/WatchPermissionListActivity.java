/*
 * Shows, read-only, the organizations allowed to watch a live application, from a list of org ids
 * in the starting Intent. The page returns nothing to the caller.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mapply.adapter.WatchPermissionListAdapter;

import java.util.ArrayList;

/**
 * The organizations whose people may watch a live of an application (their names), for reading.
 */
public class WatchPermissionListActivity extends BaseFragmentActivity {
    private static final String KEY_ORG_IDS = "KEY_ORG_IDS";

    /**
     * The page is started with startActivity, because the list is only displayed.
     */
    public static void startThisActivity(Context context, ArrayList<String> orgIds) {
        Intent intent = new Intent(context, WatchPermissionListActivity.class);
        intent.putStringArrayListExtra(KEY_ORG_IDS, orgIds);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_select_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.ndl_apply_watch_permission_title);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // This is null when the caller passed no list. An empty list takes its place, so the
        // adapter always has one and no rows show.
        ArrayList<String> orgIds = getIntent().getStringArrayListExtra(KEY_ORG_IDS);
        // The adapter receives only org ids, and what each row shows is worked out inside the
        // adapter.
        rvList.setAdapter(new WatchPermissionListAdapter(this, orgIds == null ? new ArrayList<String>() : orgIds));
        // The button is hidden because the shared list layout's confirm button has nothing to
        // confirm on this page.
        findViewById(R.id.btn_confirm).setVisibility(View.GONE);
    }

    @Override
    public String getThisActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }
}
