/*
 * Runs a demo screen with two buttons that open the date picker, one for a single day and one for
 * a date range, and shows the picked time text in a result view.
 */
package com.nd.sdp.android.common.timepicker2.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;

import java.util.Calendar;

/**
 * 日历选择演示：单日与日期区间
 */
public class DateActivity extends Activity implements View.OnClickListener {

    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_demo_date);
        tvResult = (TextView) findViewById(R.id.tv_date_result);
        ((Button) findViewById(R.id.btn_date_single)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_date_range)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One builder call serves both buttons; the range flag passed to setDisplayType is true
        // only for the range button.
        boolean range = v.getId() == R.id.btn_date_range;
        new TimePickerBuilder(this)
                .setDisplayType(DisplayType.YEAR_MONTH_DAY, range)
                .setOnSelectResultListener(new OnSelectResultListener() {
                    @Override
                    public void onSelectResultTime(Calendar start, Calendar end, String time) {
                        // Only the formatted text is shown; the start and end Calendars are not
                        // read.
                        tvResult.setText(time);
                    }
                }).build().show();
    }
}
