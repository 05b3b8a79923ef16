package com.nd.im.friend.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.ui.helper.AddFriendManager;

/**
 * The friend request page, for a user who asks to be asked: the note typed goes with the request
 * to the user "uid"; the page closes once the request is sent.
 */
public class SendFriendRequestActivity extends AppCompatActivity {
    public static final String KEY_UID = "uid";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void start(Activity activity, String uid) {
            Intent intent = new Intent(activity, SendFriendRequestActivity.class);
            intent.putExtra(KEY_UID, uid);
            activity.startActivity(intent);
        }
    }

    private String mUid;
    private EditText mEtNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_friend_activity_edit);
        mUid = getIntent().getStringExtra(KEY_UID);
        mEtNote = (EditText) findViewById(R.id.et_text);
        mEtNote.setHint(R.string.im_chat_add_friend_note_hint);
        Button send = (Button) findViewById(R.id.btn_ok);
        send.setText(R.string.im_chat_add_friend);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    protected String getMessage() {
        return mEtNote.getText().toString().trim();
    }

    protected void onSent() {
        finish();
    }

    private void send() {
        AddFriendManager.addFriend(this, mUid, getMessage(), new AddFriendManager.OnAddFriendListener() {
            @Override
            public void onSuccess() {
                onSent();
            }

            @Override
            public void onFaild(Exception exception) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    protected String getUid() {
        return mUid;
    }
}
