/*
 * Activity for one barrier's map. launch() puts the barrier id in the intent. afterCreate reads
 * that id, binds the header's back action, and adds a BarrierMapFragment for that id to the
 * container.
 */
package com.nd.ele.android.barrier.main.vp.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierMvpActivity;
import com.nd.ele.android.barrier.main.vp.widget.HeaderView;
import com.nd.ele.android.mvp.presenter.EleMvpPresenter;
import com.nd.hy.android.commons.data.Restore;

/**
 * The barrier map page (cmp barrier_map): a header and the map fragment of the barrier.
 */
public class BarrierMapActivity extends BaseBarrierMvpActivity {

    private static final String BARRIER_MAP_ID = "barrier_map_id";

    @Restore(BARRIER_MAP_ID)
    private String mBarrierMapId;

    public static void launch(Context context, String barrierMapId) {
        Intent intent = new Intent(context, BarrierMapActivity.class);
        intent.putExtra(BARRIER_MAP_ID, barrierMapId);
        // On Android, starting an activity from a non-activity context, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_bar_main_activity_barrier_map;
    }

    @Override
    protected EleMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The intent extra is read only when the field was not already filled.
        if (mBarrierMapId == null) {
            mBarrierMapId = getIntent().getStringExtra(BARRIER_MAP_ID);
        }
        HeaderView headerView = findView(R.id.hv_header);
        headerView.bindBackAction(this);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // After a recreation the fragment manager already holds the map fragment, so a new one is
        // added only when none is found.
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, BarrierMapFragment.newInstance(mBarrierMapId, R.id.fl_container))
                    .commit();
        }
    }
}
