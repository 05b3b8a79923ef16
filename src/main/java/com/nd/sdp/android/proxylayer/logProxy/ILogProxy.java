package com.nd.sdp.android.proxylayer.logProxy;

/**
 * ILogProxy of the IM SDK: a log writer, as its implementers (AppFactoryLogger, DefaultLogProxy) declare it.
 */
public interface ILogProxy extends com.nd.sdp.android.proxylayer.Sortable {
    void d(String pTag, String pMessage);
    void e(String pTag, String pMessage);
    int getPriority();
    void i(String pTag, String pMessage);
    void v(String pTag, String pMessage);
    void w(String pTag, String pMessage);
}
