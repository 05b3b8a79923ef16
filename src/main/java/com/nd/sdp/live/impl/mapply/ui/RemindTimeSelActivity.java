/*
 * Lets a caller pick a reminder setting for a live application. The current type, the current time
 * and the live's begin millis go in as extras, and RemindTimeAdapter shows the choices. The chosen
 * one comes back through the IWorker callback onResultBack, which sets the result and closes the
 * page. The caller then reads it with unzipData.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;
import com.nd.sdp.live.impl.mapply.adapter.RemindTimeAdapter;

/**
 * Picks when the people of a live application are reminded (none, at the start, some minutes,
 * an hour, a day before, or a custom time); the reminder tapped goes back at once, moved to the
 * latest one still ahead of now.
 */
public class RemindTimeSelActivity extends BaseFragmentActivity implements RemindTimeAdapter.IWorker {
    private static final String KEY_REMIND_TYPE = "KEY_REMIND_TYPE";
    private static final String KEY_REMIND_TIME = "KEY_REMIND_TIME";
    private static final String KEY_BEGIN_MILLIS = "KEY_BEGIN_MILLIS";
    private static final String KEY_RESULT = "KEY_RESULT";

    private RemindTimeAdapter adapter;

    public static void startThisActivityForResult(Activity activity, int requestCode, String remindType, long remindTime, long beginMillis) {
        Intent intent = new Intent(activity, RemindTimeSelActivity.class);
        intent.putExtra(KEY_REMIND_TYPE, remindType);
        intent.putExtra(KEY_REMIND_TIME, remindTime);
        intent.putExtra(KEY_BEGIN_MILLIS, beginMillis);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The reminder picked, null when none came back. */
    public static ApplyRemindTimeData unzipData(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, and a cancel such as a back press yields null.
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        return (ApplyRemindTimeData) data.getSerializableExtra(KEY_RESULT);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_select_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.ndl_apply_remind_time_title);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed both as the context and as the adapter's IWorker, and the
        // fragment manager is handed to the adapter. The remind time is narrowed from long to int,
        // and a missing begin time arrives as 0.
        adapter = new RemindTimeAdapter(this, getSupportFragmentManager(), this,
                getIntent().getStringExtra(KEY_REMIND_TYPE), (int) getIntent().getLongExtra(KEY_REMIND_TIME, 0),
                getIntent().getLongExtra(KEY_BEGIN_MILLIS, 0));
        rvList.setAdapter(adapter);
        // There is no confirm step, because the adapter's callback is what ends the page.
        findViewById(R.id.btn_confirm).setVisibility(View.GONE);
    }

    @Override
    public void onResultBack(ApplyRemindTimeData viewData) {
        // The result is set before finish, so the caller receives RESULT_OK along with the data.
        setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, viewData));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is ended along with the page. The null check covers a page destroyed before
        // initComponent built the adapter.
        if (adapter != null) {
            adapter.destroy();
        }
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
