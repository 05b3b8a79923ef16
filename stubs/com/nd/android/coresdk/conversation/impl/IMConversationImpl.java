// Stand-in for IMConversationImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.conversation.impl;

/**
 * IMConversationImpl of the IM SDK, with the members that its callers use.
 */
public class IMConversationImpl implements com.nd.android.coresdk.conversation.interfaces.IIMConversation {
    public IMConversationImpl() { }
    protected com.nd.android.coresdk.conversation.ConversationBean mBean;
    /** The newest message of the conversation, once read. */
    protected final java.util.concurrent.atomic.AtomicReference<com.nd.android.coresdk.message.impl.IMMessage> mLastMessage = new java.util.concurrent.atomic.AtomicReference<>();
    public IMConversationImpl(com.nd.android.coresdk.conversation.ConversationBean bean) { mBean = bean; }
    protected void commonProcessOnMessageRecalled(com.nd.android.coresdk.message.impl.IMMessage message) {}
    protected boolean commonProcessOnDeleteAllMessages() { return false; }
    protected boolean commonProcessOnDeleteMessage(com.nd.android.coresdk.message.interfaces.IMessage message) { return false; }
    protected void resetLastMsg(com.nd.android.coresdk.message.impl.IMMessage message) { mLastMessage.set(message); }
    public void addMessageObserver(nd.sdp.android.im.sdk.im.conversation.ConversationObserverImpl p0) {}
    public void deleteAllMessageAndExtraInfo() {}
    public boolean deleteAllMessages() { return false; }
    public boolean deleteMessage(com.nd.android.coresdk.message.interfaces.IMessage message) { return false; }
    public com.nd.android.coresdk.conversation.ConversationBean getBean() { return mBean; }
    public <R0> R0 getBusiness(Class p0) { return null; }
    public String getConversationId() { return null; }
    public com.nd.android.coresdk.message.interfaces.IMessage getConversationLastMessage() { return null; }
    protected java.util.List<com.nd.android.coresdk.message.impl.IMMessage> getEarlierMessages(long curSeq, int nCount) { return null; }
    public String getEntityGroupId() { return null; }
    public <R0> R0 getLastMsgTime() { return null; }
    public rx.Observable getLatestMsg() { return null; }
    public <R0> R0 getMessageByLocalId(String p0) { return null; }
    public <R0> R0 getMoreMessages(long p0, int p1, com.nd.android.coresdk.common.enumConst.Direction p2) { return null; }
    public rx.Observable getUnreadCountObservable() { return null; }
    public <R0> R0 getUnreadMessageAmount() { return null; }
    protected void initMessageParam(com.nd.android.coresdk.message.impl.IMMessage msg) {}
    public void onMessageFlagUpdate(com.nd.android.coresdk.message.impl.IMMessage p0, int p1, int p2, java.lang.Object p3) {}
    public void onMessageRecalled(com.nd.android.coresdk.message.impl.IMMessage message) {}
    public boolean onMessageReceived(com.nd.android.coresdk.message.impl.IMMessage message) { return false; }
    public void onMessageSend(com.nd.android.coresdk.message.impl.IMMessage p0) {}
    public boolean recallMessage(com.nd.android.coresdk.message.interfaces.IMessage msg) { return false; }
    public void resetMessageStatus(com.nd.android.coresdk.message.impl.IMMessage p0) {}
    protected void saveConversationOnReceive(com.nd.android.coresdk.message.impl.IMMessage message, boolean pIsNeedResetUnreadCount) {}
    public void saveOrUpdateMessage(com.nd.android.coresdk.message.impl.IMMessage p0) {}
    public boolean setAllMessagesRead() { return false; }
    public void setMessageRead(com.nd.android.coresdk.message.impl.IMMessage p0) {}
    protected boolean subClassProcessMessageSend(com.nd.android.coresdk.message.impl.IMMessage message) { return false; }
    public void syncReadMessage(long msgId) {}
    public void updateMessageFlag(com.nd.android.coresdk.message.impl.IMMessage p0, int p1) {}
}
