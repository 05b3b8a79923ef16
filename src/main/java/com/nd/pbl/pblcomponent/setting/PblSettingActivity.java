/*
 * Settings menu with four rows that share this activity as their click listener. onClick turns the
 * tapped row's id into a component page address, which AppFactory opens. The QR code, avatar and
 * reminder rows open pages of this component. The app settings row opens another component's
 * settings page.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 设置：我的二维码、头像、提醒设置、应用设置
 */
public class PblSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_setting);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView(R.id.starapp_life_setting_qrcode).setOnClickListener(this);
        findView(R.id.starapp_life_setting_avatar).setOnClickListener(this);
        findView(R.id.starapp_life_setting_alert).setOnClickListener(this);
        findView(R.id.starapp_life_setting_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Exactly one branch below assigns the page, so a page is always opened.
        String page;
        int id = v.getId();
        if (id == R.id.starapp_life_setting_qrcode) {
            page = "cmp://com.nd.pbl.pblcomponent/qrcode";
        } else if (id == R.id.starapp_life_setting_avatar) {
            page = "cmp://com.nd.pbl.pblcomponent/settingAvatar";
        } else if (id == R.id.starapp_life_setting_alert) {
            page = "cmp://com.nd.pbl.pblcomponent/alertSetting";
        } else {
            // Reached by the app settings row and by any other view this listener is attached to.
            page = "cmp://com.nd.social.appsetting/appsetting";
        }
        AppFactory.instance().goPage(this, page);
    }
}
