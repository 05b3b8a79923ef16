package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * Passes the events of one DataTransfer upload task to every IUploadProcessListener attached to
 * it, so merged uploads of the same file all hear of it. The task id is made the way DataTransfer
 * makes it.
 */
public class UploadDataProcessListener extends TransferProcessListener<Dentry, IUploadProcessListener> {

    public UploadDataProcessListener() {
        super(Dentry.class, "upload returned no dentry");
    }

    @Override
    protected float rate(long transedSize, long totalSize) {
        return totalSize > 0 ? transedSize * 100f / totalSize : 0f;
    }
}
