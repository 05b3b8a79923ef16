package com.nd.module_im.chatfilelist.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.chatfilelist.model.FileDentry;

/**
 * Picks one of the files of a group chat (page sel_chat_file of the IM component); the file comes back
 * to the caller (RESULT_DENTRY_ID, RESULT_FILE_NAME, RESULT_MD5).
 */
public class ChatFileListActivity_SelGroupFile extends ChatFileListActivity_P2P {

    public static final int REQUEST_CODE = 4100;

    public static void start(Activity activity, long chatId) {
        Intent intent = new Intent(activity, ChatFileListActivity_SelGroupFile.class);
        intent.putExtra(KEY_CONTACT_TYPE, CONTACT_TYPE_GROUP);
        intent.putExtra(KEY_CONTACT_ID, chatId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onFileClick(FileDentry file) {
        Intent data = new Intent();
        data.putExtra(RESULT_DENTRY_ID, file.getDentryId());
        data.putExtra(RESULT_FILE_NAME, file.getName());
        data.putExtra(RESULT_MD5, file.getMd52());
        setResult(RESULT_OK, data);
        finish();
    }
}
