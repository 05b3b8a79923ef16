/*
 * Lets a caller pick the visibility scope of a live from two fixed options built here. The
 * caller's current scope arrives as a long extra and is narrowed to int for the adapter. Confirm
 * returns the focused option, which the caller reads back with unzipData.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.bean.RegionalOptions;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mapply.adapter.RegionalOptionsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks who can find a live (scope 0: the user's own organization, 1: everyone); OK hands the one
 * marked back.
 */
public class RegionalOptionsActivity extends BaseFragmentActivity {
    private static final String KEY_SCOPE_TYPE = "KEY_SCOPE_TYPE";
    private static final String KEY_RESULT = "KEY_RESULT";

    private RegionalOptionsAdapter adapter;

    public static void startThisActivityForResult(Activity activity, int requestCode, long scopeType) {
        Intent intent = new Intent(activity, RegionalOptionsActivity.class);
        intent.putExtra(KEY_SCOPE_TYPE, scopeType);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The option picked, null when none came back. */
    public static RegionalOptions unzipData(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored, so callers must match it themselves. A cancel, or a result with
        // no data, yields null.
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        return (RegionalOptions) data.getSerializableExtra(KEY_RESULT);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_select_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.ndl_apply_regional_options_title);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        List<RegionalOptions> options = new ArrayList<>();
        // Ids 0 and 1 are the scope values, and the order they are added here is the order of the
        // list rows.
        options.add(new RegionalOptions(0, getString(R.string.ndl_apply_form_regional_options_school)));
        options.add(new RegionalOptions(1, getString(R.string.ndl_apply_form_regional_options_common)));
        // The cast keeps the scope values 0 and 1 as they are. A missing extra gives 0, which is
        // the first option.
        adapter = new RegionalOptionsAdapter(this, options, (int) getIntent().getLongExtra(KEY_SCOPE_TYPE, 0));
        rvList.setAdapter(adapter);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is built before this listener, so it is never null here. Only the
                // focus can be missing, and then the page closes as a cancel.
                if (adapter.getFocusItem() != null) {
                    setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, adapter.getFocusItem()));
                }
                finish();
            }
        });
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
