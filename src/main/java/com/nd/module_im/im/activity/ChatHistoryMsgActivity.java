/*
 * Opens a history page for one conversation. start packs the chatter URI, the conversation id, an
 * optional message and the fragment class name into the intent. onCreate turns these back into the
 * fragment's arguments under the same keys. The fragment class is passed by name and created by
 * reflection, with ChatFragment_HistoryOld used for a null name or any failure. The fragment is
 * added only on first creation; after recreation the fragment manager brings it back.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.ChatFragment_HistoryOld;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat history of a conversation, opened around a message (or at its end when none is given).
 * The page is a {@link ChatFragment_HistoryOld} unless the caller names another fragment class
 * (the big-group history does).
 */
public class ChatHistoryMsgActivity extends BaseIMCompatActivity {
    public static final String KEY_CHATTER_URI = "chatterUri";
    public static final String KEY_CONVERSATION_ID = "conversationId";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_FRAGMENT = "fragment_class";

    public static void start(Context context, String chatterUri, String conversationId, ISDPMessage msg) {
        start(context, chatterUri, conversationId, msg, ChatFragment_HistoryOld.class);
    }

    public static void start(Context context, String chatterUri, String conversationId, ISDPMessage msg,
                             Class<? extends Fragment> fragmentClass) {
        // A null context starts nothing and reports nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChatHistoryMsgActivity.class);
        intent.putExtra(KEY_CHATTER_URI, chatterUri);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        // The message is added only when present, so onCreate reads null for it otherwise.
        if (msg != null) {
            intent.putExtra(KEY_MESSAGE, msg);
        }
        // The class is sent as a name string and read back with Class.forName; a null class sends
        // the default's name.
        intent.putExtra(KEY_FRAGMENT, (fragmentClass == null ? ChatFragment_HistoryOld.class : fragmentClass).getName());
        // Only the application context itself gets NEW_TASK, which starting an activity from it
        // requires.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied before setContentView, so the container and fragment are inflated
        // with it.
        getTheme().applyStyle(R.style.im_chat_HistoryActionBar, true);
        setTitle(R.string.im_chat_top_menu_p2p_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.im_chat_fragment_container);
        setContentView(container);
        // A restored activity already has its fragment back; adding another here would replace it.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String name = intent.getStringExtra(KEY_FRAGMENT);
            Fragment fragment;
            try {
                // The named class must be a Fragment with a public no-argument constructor.
                // Otherwise any exception, including ClassNotFoundException or ClassCastException,
                // leads to the default fragment.
                fragment = (Fragment) Class.forName(name == null ? ChatFragment_HistoryOld.class.getName() : name).newInstance();
            } catch (Exception e) {
                fragment = new ChatFragment_HistoryOld();
            }
            Bundle args = new Bundle();
            args.putString(KEY_CHATTER_URI, intent.getStringExtra(KEY_CHATTER_URI));
            args.putString(KEY_CONVERSATION_ID, intent.getStringExtra(KEY_CONVERSATION_ID));
            // When no message was given this stores null, which is what the fragment reads.
            args.putSerializable(KEY_MESSAGE, intent.getSerializableExtra(KEY_MESSAGE));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.im_chat_fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this page instead of moving to a parent screen.
        finish();
        return true;
    }
}
