/*
 * Hosts FriendsNewFragment in fl_container under the chat-friend title. The static start works
 * from any Context, adding FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which
 * Android requires for such launches.
 */
package com.nd.im.friend.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.ui.fragment.FriendsNewFragment;

/**
 * The friend list page (page friend_list of the friend component, and the friend entry of the
 * contacts page): holds FriendsNewFragment.
 */
public class FriendActivity extends AppCompatActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_friend_activity);
        setTitle(R.string.im_chat_friend);
        // On recreation the fragment manager restores the existing fragment. Replacing it again
        // would discard that instance for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new FriendsNewFragment())
                    .commit();
        }
    }
}
