/*
 * Shows explanatory tips built from two integer config values read through FlowerService. Each tip
 * block stays hidden unless its value is above zero. The divider between the blocks appears only
 * when both are shown.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.android.flower.service.FlowerService;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 送花有礼说明页
 */
public class FlowerRebateTipActivity extends SocialBaseCompatActivity {
    private TextView tipText;
    private TextView birthTipText;
    private View divider;

    public FlowerRebateTipActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.flower_rebate_tip_activity_title));
        setContentView(R.layout.flower_rebate_tip_activity);
        initViews();

        // Each value fills all three placeholders of its format string with the same number.
        int dayReceiveFlower = FlowerService.getConfigInt(this, "day_per_receive_count");
        int dayReceiveFlowerBirth= FlowerService.getConfigInt(this, "day_per_receive_count_birth");

        if (dayReceiveFlowerBirth > 0) {
            findViewById(R.id.ll_rebate_birth_tip).setVisibility(View.VISIBLE);
            birthTipText.setText(String.format(getString(R.string.flower_rebate_flower_birth_tip),
                    dayReceiveFlowerBirth, dayReceiveFlowerBirth, dayReceiveFlowerBirth));
        }
        if (dayReceiveFlower > 0) {
            findViewById(R.id.ll_rebate_tip).setVisibility(View.VISIBLE);
            tipText.setText(String.format(getString(R.string.flower_rebate_flower_tip),
                    dayReceiveFlower, dayReceiveFlower, dayReceiveFlower));
        }
        // For example, day_per_receive_count 3 with day_per_receive_count_birth 0 shows only the
        // normal tip and keeps the divider hidden.
        if (dayReceiveFlowerBirth > 0 && dayReceiveFlower > 0) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before onCreate fills the text views and the divider, since it binds them.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_rebate_tip_activity_title);

        divider = findViewById(R.id.view_rebate_tip_line);
        tipText = (TextView) findViewById(R.id.tv_rebate_tip);
        birthTipText = (TextView) findViewById(R.id.tv_rebate_birth_tip);
    }
}
