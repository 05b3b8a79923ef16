package com.nd.android.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.service.FlowerService;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The user's own flowers (opened from the flower circle on the user's own card): how many are held, and the
 * way to the flowers to give back and to the rules of the gifts (the server's daily limits, refreshed here).
 */
public class SendFlowerManagerActivity extends SocialBaseCompatActivity {

    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_manager_activity);
        countView = (TextView) findViewById(R.id.flower_manager_count);
        // the daily limits that the rules page shows, fetched again when missing or a day old
        FlowerService.refreshFlowerConfig(this);
        findViewById(R.id.flower_manager_rebate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SendFlowerManagerActivity.this, FlowerRebateActivity.class));
            }
        });
        findViewById(R.id.flower_manager_rebate_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SendFlowerManagerActivity.this, FlowerRebateTipActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlowerService.queryOwnFlowerCount(this, ConstDefine.getFlowerItemTypeFromLocal(this),
                new FlowerService.FlowerCountCallback() {
                    @Override
                    public void onResult(int count, DaoException exception) {
                        if (count >= 0) {
                            FlowerService.setFlowerLeft(SendFlowerManagerActivity.this, count);
                            countView.setText(getString(R.string.flower_manager_count, count));
                        }
                    }
                });
    }
}
