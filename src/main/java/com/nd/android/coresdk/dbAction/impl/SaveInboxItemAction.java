package com.nd.android.coresdk.dbAction.impl;

/**
 * SaveInboxItemAction of the IM SDK, with the members that its callers use.
 */
public class SaveInboxItemAction implements com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction {
    public SaveInboxItemAction() { }
    public SaveInboxItemAction(com.nd.android.coresdk.message.messageComplete.InboxItem p0) { }
}
