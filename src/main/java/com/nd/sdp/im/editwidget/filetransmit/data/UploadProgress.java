/*
 * Value object emitted by the uploader: the item being uploaded plus a percent from 0 to
 * MAX_PROGRESS, where MAX_PROGRESS marks a finished upload.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;

public class UploadProgress {
    public static final int MAX_PROGRESS = 100;

    /**
     * 最终上传进度MAX_PROGRESS表示上传完成，获取dentryID可以直接使用
     * 小于MAX_PROGRESS，大于等于零表示上传进度
     */
    protected int progress;
    /**
     * The same Uploadable instance passed to the uploader, attached to every progress value.
     */
    protected Uploadable data;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Uploadable getData() {
        return data;
    }

    public void setData(Uploadable data) {
        this.data = data;
    }
}
