package com.nd.sdp.android.proxylayer.configProxy;

/**
 * IConfigProxy of the IM SDK, with the members that its callers use.
 */
public interface IConfigProxy extends com.nd.sdp.android.proxylayer.Sortable {
    default int getPriority() { return 0; }
    default String getProperty(String pComponent, String pPropertyName, String pDefault) { return null; }
    default String getService(String pComponentName, String pServiceName, String pDefault) { return null; }
}
