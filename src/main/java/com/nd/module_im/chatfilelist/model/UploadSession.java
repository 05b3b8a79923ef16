package com.nd.module_im.chatfilelist.model;

/**
 * The content-service upload session of a conversation: where its files go and the session token.
 */
public class UploadSession {

    public String sessionId;
    public String path;
    public String session;
}
