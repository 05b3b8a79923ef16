/*
 * Shows the conversation list as a screen of its own by putting a RecentContactFragment into a
 * FrameLayout that serves as its content view. The static start method adds FLAG_ACTIVITY_NEW_TASK
 * when the caller is the application context.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;

/**
 * The conversation list as a screen of its own (page cmp://com.nd.social.im/chat_list opened
 * with goPage).
 */
public class RecentContactActivity extends BaseIMCompatActivity {

    /** Opens the conversation list. */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecentContactActivity.class);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_recent_contact_title);
        FrameLayout container = new FrameLayout(this);
        // The container needs this id, because the fragment transaction places the fragment by it.
        container.setId(R.id.im_chat_fragment_container);
        setContentView(container);
        // After a recreation the fragment manager restores the fragment it had. Adding a new one
        // then would stack a second list on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.im_chat_fragment_container, new RecentContactFragment())
                    .commit();
        }
    }
}
