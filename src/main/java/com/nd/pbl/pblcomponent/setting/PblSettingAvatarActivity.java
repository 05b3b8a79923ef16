/*
 * Shows the current user's avatar, with a button that opens another component's avatar editing
 * page.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 头像：显示当前用户的头像，“更换”打开 UC 的头像页修改
 */
public class PblSettingAvatarActivity extends BaseActivity {

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_setting_avatar);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView(R.id.starapp_life_avatar_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing happens in that other page; this activity only navigates to it.
                AppFactory.instance().goPage(PblSettingAvatarActivity.this, "cmp://com.nd.sdp.uc_component/avatar");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than afterCreate means the avatar is requested again each
        // time the user returns from the editing page.
        NDAvatarLoader.with(this).uid(URLParam.getUserId()).into((ImageView) findView(R.id.starapp_life_avatar_image));
    }
}
