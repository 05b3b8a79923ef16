package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.common.tools.xmlUtils.XmlParser;

/**
 * A body whose content is the XML of its annotated fields (XmlParser): what is stored and sent is written from
 * the fields, and a received content is read back into them.
 */
public class BaseXmlBody extends com.nd.android.coresdk.message.body.impl.BaseBody {
    @Override
    public String getContent() { return encode(); }
    @Override
    public String encode() { return XmlParser.encode(this); }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && mContentType.equals(((BaseXmlBody) o).mContentType) && android.text.TextUtils.equals(encode(), ((BaseXmlBody) o).encode()); }
    public int hashCode() { return mContentType.hashCode(); }
    public void onFail(com.nd.android.coresdk.message.file.interfaces.IFile fileBody, Throwable throwable) {}
    public void onProgress(com.nd.android.coresdk.message.file.interfaces.IFile fileBody, long total, long current, float percent) {}
    public void onStart(com.nd.android.coresdk.message.file.interfaces.IFile fileBody, String taskId) {}
    public void onSuccess(com.nd.android.coresdk.message.file.interfaces.IFile fileBody, com.nd.smartcan.content.base.bean.Dentry dentry) {}
    public void upload(com.nd.android.coresdk.message.body.interfaces.IUploadBody.IUploadCallBack callBack) {}
}
