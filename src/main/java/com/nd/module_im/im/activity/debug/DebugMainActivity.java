/*
 * Builds a vertical list of buttons that lead to the IM module's debug tools. The single button
 * present opens the box message preview. The static start method adds FLAG_ACTIVITY_NEW_TASK when
 * the caller is not an Activity.
 */
package com.nd.module_im.im.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;

/**
 * The IM module's debug screen (page debug_main): entries to its debug tools (the box message
 * preview).
 */
public class DebugMainActivity extends BaseIMCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugMainActivity.class);
        // A context that is not an Activity, such as a service or the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button box = new Button(this);
        box.setText(R.string.im_debug_box_view);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the box view debug screen from this activity, so it stacks in the current
                // task.
                BoxViewDebugActivity.start(DebugMainActivity.this, "");
            }
        });
        root.addView(box);
        setContentView(root);
    }
}
