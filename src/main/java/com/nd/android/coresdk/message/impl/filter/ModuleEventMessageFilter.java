package com.nd.android.coresdk.message.impl.filter;

/**
 * ModuleEventMessageFilter of the IM SDK, with the members that its callers use.
 */
public class ModuleEventMessageFilter implements com.nd.android.coresdk.message.interfaces.IMessageFilter {
}
