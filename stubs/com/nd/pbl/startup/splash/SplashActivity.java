// Stand-in for the startup module's splash screen (com.nd.pbl.startup.splash, not in the repository): the splash
// picture in force (a blocking one while it lasts) for its "time" seconds, then the startup component's
// startup-go-page (the page "startup") or back to the app (launch2Finish, start).
package com.nd.pbl.startup.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.startup.base.StartupComponent;
import com.nd.pbl.startup.splash.db.SplashPicDb;
import com.nd.pbl.startup.splash.domain.SplashPicInfo;
import com.nd.pbl.startup.utils.SharedPreferenceHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class SplashActivity extends Activity {

    private static final String EXTRA_FINISH_ONLY = "finish_only";

    private final Handler mHandler = new Handler();

    /** Shows the blocking picture in force over the app. */
    public static void start(Context context) {
        launch(context, true);
    }

    /** Shows the picture in force again, then goes back to the app. */
    public static void launch2Finish(Context context) {
        launch(context, true);
    }

    private static void launch(Context context, boolean finishOnly) {
        Intent intent = new Intent(context, SplashActivity.class).putExtra(EXTRA_FINISH_ONLY, finishOnly);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView picture = new ImageView(this);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(picture);
        long now = System.currentTimeMillis();
        SplashPicDb db = new SplashPicDb(this);
        SplashPicInfo block = db.getBlockInfoByTime(now);
        SplashPicInfo info = block != null ? block : db.getLivingInfo(now);
        long showMillis = 1000;
        if (info != null) {
            Glide.with(this).load(info.url).into(picture);
            SharedPreferenceHelper.getInstance(this).saveKey("last_show_pic_info_str", info.toString());
            showMillis = block != null ? Math.max(block.endTime - now, 0) : Math.max(info.time, 1) * 1000;
        }
        final boolean blocked = block != null;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                done(blocked);
            }
        }, showMillis);
    }

    private void done(boolean blocked) {
        if (blocked) {
            StartupComponent.setBlockEnd();
            EventBus.postEvent("event_block_end");
        }
        if (!getIntent().getBooleanExtra(EXTRA_FINISH_ONLY, false)) {
            ComponentBase component = AppFactory.instance().getComponent("com.nd.pbl.startup-alert");
            IConfigBean config = component == null ? null : component.getComponentConfigBean();
            AppFactory.instance().goPage(this, config == null ? "cmp://com.nd.sdp.uc_component/login"
                    : config.getProperty("startup-go-page", "cmp://com.nd.sdp.uc_component/login"));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
