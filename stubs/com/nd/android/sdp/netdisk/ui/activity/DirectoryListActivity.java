// Stand-in for the net-disk UI's folder list (com.nd.android.sdp.netdisk.ui.activity), absent from the sources: the
// folders of the signed-in user's net disk; started to save a content-service file (event event_save_to_netdisk:
// md5 and file name), its button saves the file into the folder shown.
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetdiskSession;
import com.nd.android.sdp.netdisk.sdk.user.UserIdHelper;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListActivity extends FileListActivity {

    public static final String KEY_SAVE_MD5 = "netdisk_key_save_md5";
    public static final String KEY_SAVE_FILE_NAME = "netdisk_key_save_file_name";

    public static void startForSave(Context context, String md5, String fileName) {
        Intent intent = new Intent(context, DirectoryListActivity.class);
        intent.putExtra(KEY_SAVE_MD5, md5);
        intent.putExtra(KEY_SAVE_FILE_NAME, fileName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String md5 = getIntent().getStringExtra(KEY_SAVE_MD5);
        final String fileName = getIntent().getStringExtra(KEY_SAVE_FILE_NAME);
        if (!TextUtils.isEmpty(md5)) {
            Button save = new Button(this);
            save.setId(R.id.netdisk_btn_save_here);
            save.setText(R.string.netdisk_save_here);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveHere(md5, fileName);
                }
            });
            mRoot.addView(save);
        }
    }

    private void saveHere(String md5, String fileName) {
        String uid = UserIdHelper.getCurrentUid();
        try {
            NetdiskSession.getInstance().save(uid, mParentId, md5, fileName);
            Toast.makeText(this, R.string.netdisk_save_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, R.string.netdisk_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Only the folders of the folder shown. */
    @Override
    protected List<NetDiskDentry> loadDentries() {
        List<NetDiskDentry> dirs = new ArrayList<>();
        for (NetDiskDentry dentry : super.loadDentries()) {
            if (dentry.getIsDir() == 1) {
                dirs.add(dentry);
            }
        }
        return dirs;
    }
}
