/*
 * Opens a page that shows the PK id, followed by the rival id when the PK is a challenge or the
 * answerer's name when it is not. The config travels to the page as a Serializable intent extra
 * under a single key.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * PK 作答页：打开时带着 PkContainerConfig，显示所作答的 PK（挑战时还有对手）。
 * 作答播放器与 PK 标题栏（PkContainerPresenter）要的 PK 模块其余部分不在源码中。
 */
public class PkContainerActivity extends Activity {

    private static final String EXTRA_CONFIG = "pk_container_config";

    public static void launch(Context context, PkContainerConfig config) {
        Intent intent = new Intent(context, PkContainerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Is null when the activity was started without the extra, for example without going
        // through launch. The page then shows an empty TextView.
        PkContainerConfig config = (PkContainerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        TextView textView = new TextView(this);
        if (config != null) {
            // Challenge example: pk id "p1" with rival 42 shows "pk_id=p1" and then "rival_id=42"
            // on the next line.
            textView.setText("pk_id=" + config.getPkId()
                    + (config.isPkChallenge() ? "\nrival_id=" + config.getRivalId() : "\nname=" + config.getName()));
        }
        setContentView(textView);
    }
}
