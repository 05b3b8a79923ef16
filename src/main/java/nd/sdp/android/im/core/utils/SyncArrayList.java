package nd.sdp.android.im.core.utils;

/**
 * SyncArrayList of the IM SDK, with the members that its callers use.
 */
public class SyncArrayList<T> {
    public void add(String p0) {}
    public void add(nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener p0) {}
    public void addAll(nd.sdp.android.im.core.utils.SyncArrayList p0) {}
    public boolean contains(String p0) { return false; }
    public boolean contains(nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener p0) { return false; }
    public <R0> R0 get(int p0) { return null; }
    public void remove(String p0) {}
    public void remove(nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener p0) {}
    public <R0> R0 size() { return null; }
}
