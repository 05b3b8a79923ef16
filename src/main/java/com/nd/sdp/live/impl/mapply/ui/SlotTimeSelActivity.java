/*
 * Lets a caller pick a session slot for a live application from three fixed slots built here. The
 * sid and the live limit go in as extras and are handed to SlotTimeAdapter. The adapter reports
 * the tapped slot through onResultBack, which sets the result and closes the page. The caller then
 * reads the slot with unzipData.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.bean.SlotTimeBean;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mapply.adapter.SlotTimeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the time slot of a live application (all day, morning, afternoon); the slot tapped goes
 * back at once. The org's live limit decides which slots can be taken (see {@link SlotTimeAdapter}).
 */
public class SlotTimeSelActivity extends BaseFragmentActivity implements SlotTimeAdapter.IWorker {
    private static final String KEY_SID = "KEY_SID";
    private static final String KEY_LIVE_LIMIT = "KEY_LIVE_LIMIT";
    private static final String KEY_RESULT = "KEY_RESULT";

    public static void startThisActivityForResult(Activity activity, int requestCode, long sid, long liveLimit) {
        Intent intent = new Intent(activity, SlotTimeSelActivity.class);
        intent.putExtra(KEY_SID, sid);
        intent.putExtra(KEY_LIVE_LIMIT, liveLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The slot picked, null when none came back. */
    public static SlotTimeBean unzipData(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, and a cancel yields null.
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        return (SlotTimeBean) data.getSerializableExtra(KEY_RESULT);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_select_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.ndl_apply_slot_time_title);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        List<SlotTimeBean> slots = new ArrayList<>();
        // Ids 0, 1 and 2 are the slot values. The second argument is a string resource id, not
        // text.
        slots.add(new SlotTimeBean(0, R.string.ndl_apply_form_session_all));
        slots.add(new SlotTimeBean(1, R.string.ndl_apply_form_session_am));
        slots.add(new SlotTimeBean(2, R.string.ndl_apply_form_session_pm));
        // If the sid or live limit extras are missing, they arrive as -1, not 0.
        rvList.setAdapter(new SlotTimeAdapter(this, this, slots,
                getIntent().getLongExtra(KEY_SID, -1), getIntent().getLongExtra(KEY_LIVE_LIMIT, -1)));
        // The button is hidden because the adapter's callback returns the slot, so no confirm step
        // is needed.
        findViewById(R.id.btn_confirm).setVisibility(View.GONE);
    }

    @Override
    public void onResultBack(SlotTimeBean viewData) {
        // The result is set before finish, so the caller sees RESULT_OK together with the slot.
        setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, viewData));
        finish();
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
