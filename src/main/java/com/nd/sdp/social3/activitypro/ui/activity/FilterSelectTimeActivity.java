/*
 * Lets the user pick a custom date range with two date pickers and returns it as epoch
 * milliseconds under "begin_time" and "end_time"; the toolbar arrow finishes without a result.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.DatePicker;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

import java.util.Calendar;

/**
 * 筛选自定义时间段：以 "begin_time"（当天 0 点）与 "end_time"（当天 23:59:59）毫秒值返回
 */
public class FilterSelectTimeActivity extends BasicActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_filter_select_time);
        new ActToolBar(this).setTitle(R.string.act_filter_time_other).setNavigationOnClickListener(v -> finish());
        DatePicker begin = (DatePicker) findViewById(R.id.dp_filter_begin);
        DatePicker end = (DatePicker) findViewById(R.id.dp_filter_end);
        Button done = (Button) findViewById(R.id.btn_filter_time_done);
        done.setOnClickListener(v -> {
            Calendar beginDay = Calendar.getInstance();
            // Calendar.getInstance uses the default time zone, so the begin is local midnight;
            // DatePicker months are zero-based like Calendar's, so they pass through unchanged.
            beginDay.set(begin.getYear(), begin.getMonth(), begin.getDayOfMonth(), 0, 0, 0);
            // set() with date and time keeps the current milliseconds, so they are cleared to make
            // the begin exact.
            beginDay.set(Calendar.MILLISECOND, 0);
            Calendar endDay = Calendar.getInstance();
            // The end runs to 23:59:59 of its day so the whole last day falls in the range; the
            // two pickers are not compared, so an end before the begin is returned as chosen.
            endDay.set(end.getYear(), end.getMonth(), end.getDayOfMonth(), 23, 59, 59);
            Intent data = new Intent();
            data.putExtra("begin_time", beginDay.getTimeInMillis());
            data.putExtra("end_time", endDay.getTimeInMillis());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
