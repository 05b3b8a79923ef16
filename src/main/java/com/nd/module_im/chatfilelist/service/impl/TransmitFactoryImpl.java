/*
 * Creates transfer tasks that send a local file as a chat message and record the task in
 * TransferTaskCache. createTransmitTask looks the file up by conversation and path. It then either
 * sends a new message or resends the stored one, depending on whether isMessageSent sees the
 * stored message as delivered. UploadTransmitFactory overrides the protected steps isMessageSent,
 * sendFileMessage and resendTask.
 */
package com.nd.module_im.chatfilelist.service.impl;

import android.text.TextUtils;

import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.module_im.chatfilelist.db.TransferTaskCache;
import com.nd.module_im.chatfilelist.model.CachedFile;
import com.nd.module_im.chatfilelist.service.FileInfoDao;
import com.nd.module_im.chatfilelist.service.TransmitFactory;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class TransmitFactoryImpl implements TransmitFactory {

    @Override
    public FileInfoDao getFileInfoDao() {
        return FileInfoDaoImpl.getInstance();
    }

    /**
     * True only when the conversation exists and holds the task's message, found by its local
     * message id, with status SEND_SUCCESS; a missing conversation or message counts as not sent.
     */
    protected boolean isMessageSent(String conversationId, CachedFile messageFile) {
        boolean bool = false;
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null) {
            ISDPMessage localMessage = conversation.getMessageById(messageFile.getLocalMsgId());
            if (localMessage != null && localMessage.getStatus() == MessageStatus.SEND_SUCCESS) {
                bool = true;
            }
        }
        return bool;
    }

    @Override
    public CachedFile createTransmitTask(final String conversationId, String fullPath,
                                         String md5, int contactType,
                                         long contactId) throws Exception {
        FileInfoDao dao = getFileInfoDao();
        // There are three cases. With no stored task, the file is sent fresh. A stored task whose
        // message did not succeed is resent. A stored task whose message already succeeded leads
        // to a new message and a new task with a new id, so the file goes out again.
        CachedFile cachedFile = dao.findTransferTask(contactType, contactId, fullPath);
        // 传入的md5不使用，由文件重新计算
        if (cachedFile == null) {
            cachedFile = sendFileMessage(conversationId, fullPath, null, contactType, contactId);
        } else {
            if (!isMessageSent(conversationId, cachedFile)) {
                cachedFile = resendTask(conversationId, cachedFile);
            } else {
                cachedFile = sendFileMessage(conversationId, fullPath, null, contactType, contactId);
            }
        }
        return cachedFile;
    }

    /**
     * 发送文件消息
     */
    protected CachedFile sendFileMessage(String conversationId, String fullPath,
                                      String md5, int contactType, long contactId) throws Exception {
        CachedFile cachedFile = null;
        // An empty path or an unknown conversation returns null with nothing sent or saved.
        if (!TextUtils.isEmpty(fullPath)) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                ISDPMessage message = MessageFactory.createFileMessage(fullPath).create();
                // The message is sent before the task is built, because the task records that
                // message's local id.
                conversation.sendMessage(message);

                if (TextUtils.isEmpty(md5)) {
                    md5 = MD5Utils.getFileMd5(fullPath);
                }
                // Each task gets a random UUID as id, so two sends of the same path give two tasks
                // with different ids.
                cachedFile = new CachedFile(UUID.randomUUID().toString());
                cachedFile.setContactId(contactId);
                cachedFile.setContactType(contactType);
                cachedFile.setLocalPath(fullPath);
                cachedFile.setMd5(md5);
                cachedFile.setLocalMsgId(message.getLocalMsgID());
                File file = new File(fullPath);
                // The size is set only when a file exists at that path; otherwise it is not set.
                if (file.exists()) {
                    cachedFile.setSize(file.length());
                }
                TransferTaskCache.getInstance().saveTask(cachedFile);
            }
        }
        return cachedFile;
    }

    protected CachedFile resendTask(String conversationId, CachedFile cachedFile) throws Exception {
        // Returns null when the task is null or the conversation is not found.
        CachedFile result = null;
        if (cachedFile != null) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                // Sends the stored message again, found by its local message id. The same task
                // object is returned, and no new row is saved. If the message is gone, the file
                // goes out in a new message, as when no task is stored.
                ISDPMessage message = conversation.getMessageById(cachedFile.getLocalMsgId());
                if (message != null) {
                    conversation.sendMessage(message);
                    result = cachedFile;
                } else {
                    result = sendFileMessage(conversationId, cachedFile.getLocalPath(), null,
                            cachedFile.getContactType(), cachedFile.getContactId());
                }
            }
        }
        return result;
    }
}
