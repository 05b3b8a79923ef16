package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ActivityUtil;

/**
 * Target of a chat's desktop shortcut: opens the chat of the contact the shortcut names, then closes.
 */
public class ChatShortCutActivity extends Activity {
    public static final String KEY_CONTACT_ID = "shortcut_contact_id";
    public static final String KEY_CONTACT_TYPE = "shortcut_contact_type";
    /** Contact type of a group chat (the page "chat"'s type values: 1 person, 2 group). */
    public static final int CONTACT_TYPE_GROUP = 2;

    /**
     * The intent a shortcut starts to open the chat of a contact.
     *
     * @param contactType 1 a person, 2 a group
     */
    public static Intent getShortCutIntent(Context context, String contactId, int contactType) {
        Intent intent = new Intent(context, ChatShortCutActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(KEY_CONTACT_ID, contactId);
        intent.putExtra(KEY_CONTACT_TYPE, contactType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String contactId = intent == null ? null : intent.getStringExtra(KEY_CONTACT_ID);
        if (!TextUtils.isEmpty(contactId)) {
            int type = intent.getIntExtra(KEY_CONTACT_TYPE, 1);
            ActivityUtil.goChatActivity(this, contactId, null, null, type == CONTACT_TYPE_GROUP);
        }
        finish();
    }
}
