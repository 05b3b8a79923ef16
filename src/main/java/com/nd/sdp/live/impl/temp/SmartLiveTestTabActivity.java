/*
 * Runs a test screen with an ID text field and three buttons. The first button opens
 * SmartLivePlayActivity directly. The second and third build a "cmp" page address from the typed
 * ID, append an sdp-biz-type query parameter when SmartLiveEnvironment has one, and hand the
 * address to the AppFactory page router. start() launches the screen from any Context.
 */
package com.nd.sdp.live.impl.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoLivePage;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.AppFactory;

public class SmartLiveTestTabActivity extends BaseFragmentActivity {

    /**
     * Holds the room or replay ID typed by the user. The click handlers read its text on every
     * click, so they always use the current input.
     */
    EditText id;

    public SmartLiveTestTabActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SmartLiveTestTabActivity.class);

        // A Context that is not an Activity, such as the application or a service, has no task to
        // join. Android then requires FLAG_ACTIVITY_NEW_TASK to start an activity. When the caller
        // is an Activity, the screen opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_smart_live_test_tab;
    }

    @Override
    public String getThisActivityName() {
        return "直播测试Tab";
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        // This must be assigned before any click, because the second and third handlers
        // dereference it.
        id = (EditText) findViewById(R.id.et_s_id);

        findViewById(R.id.btn_open_im_test).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Starts the player with no extras, so the typed ID is not passed along.
                Intent intent = new Intent(SmartLiveTestTabActivity.this, SmartLivePlayActivity.class);
                SmartLiveTestTabActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.btn_jump_live).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The raw text goes to getFullCmp unchanged, including an empty string.
                String cmp = CompPage_GoLivePage.getFullCmp(SmartLiveTestTabActivity.this.id.getText().toString());
                // The biz type is appended only when it is non-empty. For example, a value "x"
                // adds "&sdp-biz-type=x"; an empty value adds nothing.
                cmp += TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : ("&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
                // Navigation uses the application context rather than this activity.
                AppFactory.instance().getIApfPage().goPage(getApplicationContext(), cmp);
            }
        });
        findViewById(R.id.btn_jump_reply).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // An empty field becomes rid=-1, for example "...replay_detail?rid=-1". Typing 42
                // gives "?rid=42", so the "&" added on the next line follows an existing query.
                String cmp = "cmp://com.nd.sdp.component.videolive/replay_detail?rid=" + (TextUtils.isEmpty(SmartLiveTestTabActivity.this.id.getText().toString()) ? -1 : SmartLiveTestTabActivity.this.id.getText().toString());
                cmp += TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : ("&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
                AppFactory.instance().getIApfPage().goPage(getApplicationContext(), cmp);
            }
        });
    }
}
