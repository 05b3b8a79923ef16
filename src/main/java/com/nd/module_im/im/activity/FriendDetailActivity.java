/*
 * Shows the settings of a one-to-one chat built in code: the partner's name, a "put on top"
 * switch, a history button and a clear button. The conversation is looked up in the cache by its
 * id. If the id is missing or the lookup fails, the switch and both buttons are disabled. Their
 * click handlers depend on this, because they use mConversation without a null check.
 */
package com.nd.module_im.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.im.dialog.ClearHistoryDialog;
import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Action0;

/**
 * Settings of a one-to-one chat (or the file assistant): the partner's name, "put on top", the chat
 * history and clearing it. Extras: CONVERSATION_ID, FRIEND_ID, CONVERSATION_NAME.
 */
public class FriendDetailActivity extends BaseIMCompatActivity {
    public static final String KEY_CONVERSATION_ID = "CONVERSATION_ID";
    public static final String KEY_FRIEND_ID = "FRIEND_ID";
    public static final String KEY_CONVERSATION_NAME = "CONVERSATION_NAME";

    /**
     * Null when no id was passed or the cache has no conversation for it; every control that uses
     * it is disabled in that case.
     */
    private IConversation mConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String conversationId = intent.getStringExtra(KEY_CONVERSATION_ID);
        String name = intent.getStringExtra(KEY_CONVERSATION_NAME);
        // Falls back to the friend id as the shown name, and to an empty title when both extras
        // are absent.
        if (name == null) {
            name = intent.getStringExtra(KEY_FRIEND_ID);
        }
        mConversation = conversationId == null ? null : ConversationUtils.getConversationFromCache(conversationId);
        setTitle(name == null ? "" : name);

        // Converts 16 dp to pixels; for example, at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView nameView = new TextView(this);
        nameView.setText(name);
        nameView.setTextSize(18);
        root.addView(nameView);

        ExtendSwitchCompat top = new ExtendSwitchCompat(this);
        top.setText(R.string.im_chat_recent_conversation_up);
        // The initial state is set before the listener is attached, so showing the current value
        // does not call switchTopTime.
        top.setCheckedFromCode(ConversationUtils.getTopTime(mConversation) > 0);
        top.setEnabled(mConversation != null);
        top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // switchTopTime runs on the fixed thread pool rather than the main thread. The
                // captured isChecked carries the new state to it.
                RxUtils.startActionWithFixedThreadPool(new Action0() {
                    @Override
                    public void call() {
                        ConversationUtils.switchTopTime(mConversation, isChecked);
                    }
                });
            }
        });
        root.addView(top);

        Button history = new Button(this);
        history.setText(R.string.im_chat_top_menu_p2p_history);
        history.setEnabled(mConversation != null);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only when mConversation is non-null, because the button is disabled
                // otherwise.
                ChatHistoryMsgActivity.start(FriendDetailActivity.this, mConversation.getChatterURI(),
                        mConversation.getConversationId(), null);
            }
        });
        root.addView(history);

        Button clear = new Button(this);
        clear.setText(R.string.im_chat_clear_history);
        clear.setEnabled(mConversation != null);
        // Needed because name is reassigned above and so cannot be captured by the anonymous
        // listener.
        final String finalName = name;
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClearHistoryDialog(FriendDetailActivity.this, finalName, mConversation).show();
            }
        });
        root.addView(clear);
        setContentView(root);
    }
}
