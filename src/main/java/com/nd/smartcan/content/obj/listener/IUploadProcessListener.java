package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * Listener of an upload task; taskId is the id the upload call returned. The rate of its progress
 * is the percent done.
 */
public interface IUploadProcessListener extends ITransferProcessListener<Dentry> {
}
