package com.nd.android.coresdk.message.messageSender.impl;

/**
 * DefaultMessageSender of the IM SDK, with the members that its callers use.
 */
public class DefaultMessageSender implements com.nd.android.coresdk.message.messageSender.IMessageSender {
}
