package com.nd.module_im.chatfilelist.model;

/**
 * A local file being sent into a conversation: the transfer task kept until the message is sent.
 */
public class CachedFile {

    private final String id;
    private int contactType;
    private long contactId;
    private String localPath;
    private String md5;
    private long size;
    private String localMsgId;
    private String messageId;
    private String dentryId;

    public CachedFile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    /**
     * The id of the chat message that carries the file; the local message id until the server's is
     * known.
     */
    public String getMessageId() {
        return messageId == null ? localMsgId : messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * The task's key in the group file list: the message that carries the file.
     */
    public String getDentryId() {
        return dentryId == null ? getMessageId() : dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }
}
