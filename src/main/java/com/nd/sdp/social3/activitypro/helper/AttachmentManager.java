/*
 * Holds one process-wide list of attachments for the form being edited. The enum's single constant
 * shares that list across screens. The list can be filled from upload results or from a caller's
 * list, turned back into plain Attachment objects, or cleared. Clearing first stops any upload
 * whose task id is still set.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.support.annotation.NonNull;

import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public enum AttachmentManager {
    INSTANCE;

    /**
     * The getter returns this same list, not a copy, so changes made by callers change the shared
     * state.
     */
    private List<AttachmentModel> mAttachmentList = new ArrayList<>();

    @NonNull
    public List<AttachmentModel> getAttachmentModel() {
        return mAttachmentList;
    }

    /**
     * 停止未完成的上传任务并清空附件列表
     *
     */
    public void clearAttachments() {
        // Only models with a non-empty task id are stopped through CSClient. The list is emptied
        // after the loop, so it is not changed while being iterated.
        for (AttachmentModel model : mAttachmentList) {
            if (!StringUtil.isEmpty(model.getTaskId())) {
                CSClient.stop(model.getTaskId());
            }
        }

        mAttachmentList.clear();
    }

    /**
     * A null list clears the current entries. A non-null list is appended to the existing entries,
     * so call clearAttachments first to replace them.
     */
    public void setAttachmentList(List<AttachmentModel> list) {
        if (list == null) {
            mAttachmentList.clear();
        } else {
            mAttachmentList.addAll(list);
        }
    }

    public List<AttachmentModel> wrapUploadResult(List<Attachment> uploadResults) {
        // Any previous entries are dropped. Each upload result becomes one model with no local
        // file, no progress and no task id.
        mAttachmentList.clear();

        if (uploadResults != null) {
            for (Attachment uploadResult : uploadResults) {
                mAttachmentList.add(new AttachmentModel().setUploadResult(uploadResult));
            }
        }

        // Returns the shared list itself, so the caller and the manager see the same entries.
        return mAttachmentList;
    }

    public List<Attachment> convertUploadResult() {
        List<Attachment> uploadResults = new ArrayList<>();

        if (mAttachmentList != null) {
            for (AttachmentModel attachment : mAttachmentList) {
                // Models that have no upload result add a null entry, so the output always has as
                // many entries as the list has models.
                uploadResults.add(attachment.getUploadResult());
            }
        }

        return uploadResults;
    }

    /**
     * One attachment as it moves through upload: its local file, the server result once known,
     * progress, and the CSClient task id used to stop it.
     */
    public static class AttachmentModel {
        private File localFile;
        private Attachment uploadResult;
        private int progress;
        private String taskId;

        public File getLocalFile() {
            return localFile;
        }

        public AttachmentModel setLocalFile(File localFile) {
            this.localFile = localFile;
            return this;
        }

        public Attachment getUploadResult() {
            return uploadResult;
        }

        public AttachmentModel setUploadResult(Attachment uploadResult) {
            this.uploadResult = uploadResult;
            return this;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
