/*
 * Shows, read-only, the people a live application will remind, from a list of uids passed in the
 * starting Intent. Nothing is returned to the caller.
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
import com.nd.sdp.live.impl.mapply.adapter.RemindPersonListAdapter;

import java.util.ArrayList;

/**
 * The people a live application reminds (avatar, name, uid), for reading.
 */
public class RemindPersonListActivity extends BaseFragmentActivity {
    private static final String KEY_UIDS = "KEY_UIDS";

    /**
     * The page is started with startActivity, not for a result, because it gives nothing back.
     */
    public static void startThisActivity(Context context, ArrayList<String> uids) {
        Intent intent = new Intent(context, RemindPersonListActivity.class);
        intent.putStringArrayListExtra(KEY_UIDS, uids);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_select_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.ndl_apply_remind_person_title);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // This is null when the caller passed no list. An empty list replaces it, so the adapter
        // always gets a list and the page then shows no rows.
        ArrayList<String> uids = getIntent().getStringArrayListExtra(KEY_UIDS);
        rvList.setAdapter(new RemindPersonListAdapter(this, uids == null ? new ArrayList<String>() : uids));
        // The shared list layout carries a confirm button, and this page only displays people, so
        // the button is hidden.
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
