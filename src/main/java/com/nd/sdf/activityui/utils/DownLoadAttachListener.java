/*
 * Download listener for an attachment opened from ActDetailActivity. showLoadingDialog puts up a
 * cancelable loading dialog, and the completion, cancel and error callbacks each remove it through
 * the same fixed tag. When the download completes while the activity is in the foreground, the
 * attachment's dentry id is recorded in shared preferences and the file is opened if it exists.
 * The activity is held only weakly, so each method that uses it first checks that it is still
 * there and otherwise does nothing.
 */
package com.nd.sdf.activityui.utils;

import android.support.v4.app.FragmentActivity;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownLoadAttachListener implements DownloadObserver.OnDownloadLisener {
    private static final String DOWNLOAD_DIG_TAG = "downloadAttachDialog";
    /**
     * Weak, so the listener does not keep the detail screen in memory; get() returns null once it
     * is collected.
     */
    private WeakReference<ActDetailActivity> mWeakReference;
    public DownLoadAttachListener(ActDetailActivity act) {
        mWeakReference = new WeakReference<ActDetailActivity>(act);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showLoadingDialog() {
        ActDetailActivity actDetailActivity = mWeakReference.get();
        if(actDetailActivity == null) {
            return;
        }
        DialogUtil.showLoadingDialog(actDetailActivity, DOWNLOAD_DIG_TAG,
                actDetailActivity.getString(R.string.act_loading), true);
    }

    /**
     * Pause and progress events are ignored, so the loading dialog stays up.
     */
    @Override
    public void onPause(String s) {

    }

    @Override
    public void onComplete(String dmKey) {
        ActDetailActivity actDetailActivity = mWeakReference.get();
        if (actDetailActivity == null) {
            return;
        }
        DialogUtil.dismissLoadingDialog(actDetailActivity, DOWNLOAD_DIG_TAG);
        // This returns early when isForeground() is false, so the file is not recorded or opened in
        // that case.
        if (!actDetailActivity.isForeground()) {
            return;
        }

        // ActFileHelp derives the dentry id and file name from the download key, and the local
        // path from that file name and the activity.
        String dentry_id = ActFileHelp.getDownloadAttachDentryIdName(dmKey);
        String fileName = ActFileHelp.getDownloadAttachFileName(dmKey);
        String filePath = ActFileHelp.getDownloadAttachFilePath(fileName, actDetailActivity);
        // 记录该附件已下载
        new ActSharedPreferencesUtil(actDetailActivity).putString(dentry_id, dentry_id);
        assert filePath != null;
        File file = new File(filePath);
        // A missing file at the computed path is skipped silently; only an existing file is handed
        // to openAttachIntent.
        if (file.exists()) {
            ActivityDetailUtil.openAttachIntent(filePath, actDetailActivity);
        }
    }

    @Override
    public void onProgress(String s, long l, long l1) {

    }

    @Override
    public void onCancel(String s) {
        ActDetailActivity actDetailActivity = mWeakReference.get();
        if (actDetailActivity != null) {
            // The callback's string argument is shown directly as the toast text.
            EntToastUtil.show(actDetailActivity, s);
            DialogUtil.dismissLoadingDialog(actDetailActivity, DOWNLOAD_DIG_TAG);
        }
    }

    @Override
    public void onError(String s, int i) {
        ActDetailActivity actDetailActivity = mWeakReference.get();
        if (actDetailActivity != null) {
            EntToastUtil.show(actDetailActivity, actDetailActivity.getResources().getString(R.string.act_loaded_fail));
            DialogUtil.dismissLoadingDialog(actDetailActivity, DOWNLOAD_DIG_TAG);
        }
    }

    public FragmentActivity getCurrentActivity() {
        return mWeakReference.get();
    }
}
