// Stands in for the clock-in module's detail page (absent from the sources): loads a clock-in through
// ClockInDetailViewModel and shows its name, time and place.
package com.nd.social3.clockin.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social3.clockin.helper.TimeUtil;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.viewmodel.ClockInDetailViewModel;

public class ClockInDetailActivity extends AppCompatActivity {

    private static final String EXTRA_BIZ_CONTEXT_ID = "bizContextId";
    private static final String EXTRA_CLOCK_ID = "clockId";
    private static final String EXTRA_FROM = "from";

    /** from: where the page is opened from (1 = the list of clock-ins the user created). */
    public static void start(Context context, String bizContextId, String clockId, int from) {
        Intent intent = new Intent(context, ClockInDetailActivity.class);
        intent.putExtra(EXTRA_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(EXTRA_CLOCK_ID, clockId);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView mName;
    private TextView mTime;
    private TextView mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bizContextId = getIntent().getStringExtra(EXTRA_BIZ_CONTEXT_ID);
        String clockId = getIntent().getStringExtra(EXTRA_CLOCK_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mName = new TextView(this);
        mTime = new TextView(this);
        mAddress = new TextView(this);
        root.addView(mName);
        root.addView(mTime);
        root.addView(mAddress);
        setContentView(root);

        ClockInDetailViewModel vm = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ClockInDetailViewModel.class);
        vm.mClockInLiveData.observe(this, this::bind);
        vm.mGetClockInResponse.observe(this, response -> {
            if (response != null && !response.isSuccess()) {
                ToastUtil.show(this, response.getMessage());
            }
        });
        if (clockId != null) {
            vm.getClockIn(bizContextId, clockId);
        }
    }

    private void bind(ClockIn clockIn) {
        if (clockIn == null) {
            return;
        }
        mName.setText(clockIn.getName());
        if (clockIn.getBeginTime() > 0 && clockIn.getEndTime() > 0) {
            mTime.setText(TimeUtil.getDataTime(clockIn.getBeginTime(), "yyyy-MM-dd HH:mm") + " - "
                    + TimeUtil.getDataTime(clockIn.getEndTime(), "yyyy-MM-dd HH:mm"));
        }
        String address = clockIn.getAddress();
        if (address != null && clockIn.getAddressLast() != null) {
            address += " " + clockIn.getAddressLast();
        }
        mAddress.setText(address);
    }
}
