/*
 * Relays one activity's upload-task callbacks to EventBus as Android Message objects that carry
 * the task id. Progress and failure messages are posted directly. Success starts a background
 * thread that registers the uploaded dentry as an image of the activity through ActivityOperator.
 * That thread then posts a success message with the returned record, or falls back to
 * onNotifyFail. A failure also removes the task's upload record from ActGlobalVariable, which
 * keeps that registry in step with the posted events.
 */
package com.nd.sdf.activityui.images;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.ActGlobalVariable;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

public class ActUploadListener implements IUploadProcessListener {
    private static final String TAG = "ActUploadListener";

    /**
     * Fixed for the listener's lifetime; it is stamped into every progress and failure message and
     * into the image record sent to the server.
     */
    private final String mActId;

    /**
     * The constructor is package-private, so only classes in this package can create listeners.
     */
    ActUploadListener(String actId) {
        this.mActId = actId;
    }

    @Override
    public void onNotifyProgress(final String taskId, long progress, long total, float speed) {
        Logger.d(TAG, "uploadListener onNotifyProgress : taskId = " + taskId
                + " ,mActId = " + mActId + " ,progress = " + progress);

        // Posts raw byte counts under PROGRESS and TOTAL with what 257, leaving any percentage to
        // subscribers; speed is not put in the bundle.
        Message message = new Message();
        Bundle b = new Bundle();
        b.putString("task_id", taskId);
        b.putString("activity_id", mActId);
        b.putLong("PROGRESS", progress);
        b.putLong("TOTAL", total);
        message.setData(b);
        message.what = 257;
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotifySuccess(final String taskId, final Dentry dentry) {
        Log.d(TAG, "uploadListener onNotifySuccess : taskId = " + taskId
                + " ,mActId = " + mActId + " ,dentryId = " + dentry.getDentryId());

        // The server call runs on a new thread so the upload callback returns at once; the success
        // message, or a failure routed through onNotifyFail, is posted from that worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 执行接口访问
                ActActivityImageModule param = new ActActivityImageModule();
                param.setActivity_id(mActId);
                param.setImage_id(dentry.getDentryId().toString());
                param.setUid(String.valueOf(ActUserUtil.getUid()));

                try {
                    ActActivityImageModule result = ActivityOperator.instance().
                            addActivityImage(param);
                    // A result with an empty image id, activity id or uid is reported through
                    // the failure path, so that task still gets a final event.
                    if (!TextUtils.isEmpty(result.getImage_id())
                            && !TextUtils.isEmpty(result.getActivity_id())
                            && !TextUtils.isEmpty(result.getUid())) {

                        // 成功后，通知EventBus
                        Message message = new Message();
                        Bundle b = new Bundle();
                        b.putString("task_id", taskId);
                        b.putString("path", dentry.getPath());
                        b.putParcelable("activity", result);
                        message.setData(b);
                        message.what = 258;
                        EventBus.getDefault().post(message);
                    } else {
                        // The plain Exception has no message, so FAILED_MSG is null for this case.
                        onNotifyFail(taskId, new Exception());
                    }
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage(), e);
                    onNotifyFail(taskId, e);
                }
            }
        }).start();
    }

    @Override
    public void onNotifyFail(final String taskId, Exception e) {
        Logger.d(TAG, "uploadListener onNotifyFail : taskId = " + taskId
                + " ,mActId = " + mActId);

        Message message = new Message();
        Bundle b = new Bundle();
        b.putString("task_id", taskId);
        b.putString("activity_id", mActId);
        // May store null, for example when the plain Exception from onNotifySuccess is passed in.
        b.putString("FAILED_MSG", e.getMessage());
        message.setData(b);
        message.what = 259;
        EventBus.getDefault().post(message);

        // 通知失败后，移除ActGlobalVariable中对应的uploadData
        ActGlobalVariable.getInstance().removeUploadData(mActId, taskId);
    }
}
