package com.nd.android.coresdk.message.impl.filter;

/**
 * RecallMessageFilter of the IM SDK, with the members that its callers use.
 */
public class RecallMessageFilter implements com.nd.android.coresdk.message.interfaces.IMessageFilter {
}
