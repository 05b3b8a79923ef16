/*
 * Settings screen with three switches for chat background options: birthday, holiday and friend.
 * Each switch is set from the shared ChatSkinManager config and then given its own change
 * listener; the toolbar's up arrow returns to the previous screen.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatSkinManager;
import com.nd.android.sdp.im_plugin.chat_activity_skin.view.ExtendSwitchCompat;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class ChatBackgroundConfigActivity extends CommonBaseCompatActivity {
    public ChatBackgroundConfigActivity() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_background_config);
        // initView needs the layout set first, since it finds the toolbar and switches by id.
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar may be absent, so its options are set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle(R.string.chat_chat_background);

        ChatBackgroundConfig config = ChatSkinManager.INSTANCE.getChatBackgroundConfig();

        ExtendSwitchCompat sc_birth = (ExtendSwitchCompat) findViewById(R.id.sc_birth_set);
        // The saved state is loaded before the listener is attached, so no listener sees the
        // initial value.
        sc_birth.setCheckedFromCode(config.isBirthSet());
        sc_birth.setOnCheckedChangeListener(new BirthSetChangeListener(this));

        ExtendSwitchCompat sc_holi = (ExtendSwitchCompat) findViewById(R.id.sc_holiday_set);
        sc_holi.setCheckedFromCode(config.isHolidySet());
        sc_holi.setOnCheckedChangeListener(new HolidaySetChangeListener(this));

        ExtendSwitchCompat sc_friend = (ExtendSwitchCompat) findViewById(R.id.sc_friend_set);
        sc_friend.setCheckedFromCode(config.isFriendSet());
        sc_friend.setOnCheckedChangeListener(new FriendSetChangeListener(this));
    }

    /**
     * Launches this screen with an explicit intent, started from the caller's context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatBackgroundConfigActivity.class));
    }
}
