// Stand-in for the net-disk UI's file chooser (com.nd.android.sdp.netdisk.ui.activity), absent from the sources: the
// file list of the signed-in user's net disk; a tapped file is handed back as the one entry of "send_list" (a map of
// dentry id, file name, md5, file size, and its download url from the content service when asked for).
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.smartcan.content.obj.CSClient;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseNetDiskFileActivity extends FileListActivity {

    public static final String KEY_NEED_URL = "netdisk_key_need_url";
    public static final String RESULT_DENTRY_ID = "dentry_id";
    public static final String RESULT_FILE_NAME = "file_name";
    public static final String RESULT_MD5 = "md5";
    public static final String RESULT_FILE_SIZE = "file_size";
    public static final String RESULT_URL = "url";
    public static final String RESULT_SEND_LIST = "send_list";

    public static void startForResult(Activity activity, boolean needUrl, int requestCode) {
        Intent intent = new Intent(activity, ChooseNetDiskFileActivity.class);
        intent.putExtra(KEY_NEED_URL, needUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onFileClick(final NetDiskDentry dentry) {
        final HashMap<String, Object> file = new HashMap<>();
        file.put(RESULT_DENTRY_ID, dentry.getDentryId());
        file.put(RESULT_FILE_NAME, dentry.getName());
        file.put(RESULT_MD5, dentry.getMd5());
        // the net disk keeps no size: the content service gives it when the file is sent by its md5
        file.put(RESULT_FILE_SIZE, 0L);
        ArrayList<HashMap<String, Object>> sendList = new ArrayList<>();
        sendList.add(file);
        final Intent data = new Intent().putExtra(RESULT_SEND_LIST, sendList);
        if (!getIntent().getBooleanExtra(KEY_NEED_URL, false)) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // the content service is asked for the url off the main thread
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(CSClient.getDownloadUrlByDentryId(NetdiskSdk.getInstance().getCsToken(),
                            dentry.getDentryId(), 0, null));
                } catch (Exception e) {
                    Log.w("ChooseNetDiskFile", "no download url for " + dentry.getDentryId(), e);
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                file.put(RESULT_URL, url);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
