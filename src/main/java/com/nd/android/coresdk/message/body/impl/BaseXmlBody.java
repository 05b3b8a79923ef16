package com.nd.android.coresdk.message.body.impl;

/**
 * BaseXmlBody of the IM SDK, with the members that its callers use.
 */
public class BaseXmlBody extends com.nd.android.coresdk.message.body.impl.BaseBody {
    public boolean equals(Object o) { return false; }
    public int hashCode() { return 0; }
    public void onFail(com.nd.android.coresdk.message.file.interfaces.IFile fileBody, Throwable throwable) {}
    public void onProgress(com.nd.android.coresdk.message.file.interfaces.IFile fileBody, long total, long current, float percent) {}
    public void onStart(com.nd.android.coresdk.message.file.interfaces.IFile fileBody, String taskId) {}
    public void onSuccess(com.nd.android.coresdk.message.file.interfaces.IFile fileBody, com.nd.smartcan.content.base.bean.Dentry dentry) {}
    public void upload(com.nd.android.coresdk.message.body.interfaces.IUploadBody.IUploadCallBack callBack) {}
}
