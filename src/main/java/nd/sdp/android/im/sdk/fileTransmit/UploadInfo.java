package nd.sdp.android.im.sdk.fileTransmit;

/**
 * UploadInfo of the IM SDK, with the members that its callers use.
 */
public class UploadInfo implements IUploadInfo {
    public UploadInfo() { }
    public UploadInfo(String p0, String p1) { }
    public boolean a() { return false; }
    public <R0> R0 getDentryId() { return null; }
    public <R0> R0 getMD5() { return null; }
    public <R0> R0 getPath() { return null; }
    public int getTotal() { return 0; }
    public void setIsUploading(boolean p0) {}
    public void setNow(int p0) {}
    public void setNow(long p0) {}
    public void setPath(String p0) {}
    public void setTime(Object p0) {}
    public void setTotal(long p0) {}
}
