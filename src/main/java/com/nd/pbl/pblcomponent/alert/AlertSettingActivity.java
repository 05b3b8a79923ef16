/*
 * Settings screen with one switch for the daily reminder; the switch starts from the stored
 * per-user value and each toggle writes straight back through DailyComponent.
 */
package com.nd.pbl.pblcomponent.alert;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;

/**
 * 提醒设置：每日提醒的开关（按用户存放，见 DailyComponent）
 */
public class AlertSettingActivity extends BaseActivity {

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_alert_setting);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CompoundButton alert = findView(R.id.starapp_life_alert_daily);
        // The value is set before the listener is attached, so the initial state is not written
        // back as a change.
        alert.setChecked(DailyComponent.isAlertOn(this));
        alert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // There is no save step: each toggle is stored at once under the current user's
                // key.
                DailyComponent.setAlertOn(AlertSettingActivity.this, isChecked);
            }
        });
    }
}
