/*
 * Starts an image upload for an activity through the content service client, using the session
 * held in ActGlobalVariable, and records each task against the activity there. Progress and the
 * result go to an ActUploadListener made for that activity. When no usable session exists, no
 * upload starts: a placeholder task id is recorded and the listener is told at once that it
 * failed.
 */
package com.nd.sdf.activityui.images;

import android.text.TextUtils;

import com.nd.sdp.entiprise.activity.sdk.ActGlobalVariable;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.UUID;

/**
 * 活动图片上传：用当前内容服务会话（{@link ActGlobalVariable#getCSession()}）把本地图片传到会话的目录，
 * 进度与结果经 {@link ActUploadListener} 广播；每个任务记在 {@link ActGlobalVariable} 里（没有会话时记为空会话任务并报失败）
 */
public final class ActUpdateImageManager {

    private static final ActUpdateImageManager INSTANCE = new ActUpdateImageManager();

    private ActUpdateImageManager() {
    }

    public static ActUpdateImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return 上传任务 id
     */
    public String uploadImage(String activityId, String filePath) {
        ActUploadListener listener = new ActUploadListener(activityId);
        final ActCSession session = ActGlobalVariable.getInstance().getCSession();
        // A null session, empty session text or empty path all count as having no session.
        if (session == null || TextUtils.isEmpty(session.getSession()) || TextUtils.isEmpty(session.getPath())) {
            String taskId = ActGlobalVariable.getInstance().getEmptySessionTaskId(filePath);
            ActGlobalVariable.getInstance().addUploadData(activityId, taskId, filePath);
            listener.onNotifyFail(taskId, new IllegalStateException("no content service session"));
            return taskId;
        }
        // The file keeps its local name inside the session directory, so /pics/a.jpg is uploaded
        // as a.jpg under the session path.
        String remotePath = session.getPath() + "/" + new File(filePath).getName();
        String taskId = CSClient.upload(Dentry.serviceOf(session.getPath()), filePath, remotePath, null, 1,
                listener, null, new IGetSession() {
                    @Override
                    public UUID getSession() {
                        // Parsed on each call; session text that is not a UUID string makes this
                        // throw IllegalArgumentException.
                        return UUID.fromString(session.getSession());
                    }
                });
        ActGlobalVariable.getInstance().addUploadData(activityId, taskId, filePath);
        return taskId;
    }
}
