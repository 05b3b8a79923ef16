package com.nd.sdp.android.proxylayer.environment;

/**
 * IEnvironmentProxy of the IM SDK, with the members that its callers use.
 */
public interface IEnvironmentProxy extends com.nd.sdp.android.proxylayer.Sortable {
    default android.content.Context getContext() { return null; }
    default String getLocaleLanguage() { return null; }
    default int getPriority() { return 0; }
}
