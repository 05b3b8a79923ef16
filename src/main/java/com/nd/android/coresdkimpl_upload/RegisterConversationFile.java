/*
 * Registers an uploaded file with its conversation once the transfer succeeds. It posts the
 * FileInfo built in upload to the conversation's files endpoint and returns the server-assigned
 * id.
 */
package com.nd.android.coresdkimpl_upload;

import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;

/**
 * 上传成功后向im传输中间层注册会话文件
 */
public class RegisterConversationFile implements IDoAfterTransmit<Dentry> {
    private final String mConversationId;
    private final FileInfo mInfo;

    RegisterConversationFile(String pConversation, FileInfo pFileInfo) {
        if (pConversation == null || pFileInfo == null) {
            throw new IllegalArgumentException("conversation id and info can't neither be null");
        }
        mConversationId = pConversation;
        mInfo = pFileInfo;
    }

    @Override
    public String doAfterTransmit(Dentry dentry) throws Exception {
        // This mutates the FileInfo passed in, which is the same instance created in upload,
        // before that instance is posted.
        mInfo.setDentryId(dentry.getDentryId().toString());

        String url = String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files", mConversationId);
        FileInfo info = HttpDaoProxyFactory.createProxy()
                .post(url, mInfo, null, FileInfo.class);
        // A null response is turned into an exception so the transmit task sees the registration
        // as failed instead of receiving a null id.
        if (info == null) {
            throw new Exception("RegisterConversationFileDao post and return null");
        }

        return info.getId();
    }
}
