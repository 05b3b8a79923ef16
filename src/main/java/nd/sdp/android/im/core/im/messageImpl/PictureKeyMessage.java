package nd.sdp.android.im.core.im.messageImpl;

/**
 * PictureKeyMessage of the IM SDK, with the members that its callers use.
 */
public class PictureKeyMessage {
    public <R0> R0 compareTo(nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage p0) { return null; }
    public <R0> R0 getConversationId() { return null; }
    public <R0> R0 getMd5() { return null; }
    public <R0> R0 getMsgContentType() { return null; }
    public <R0> R0 getName() { return null; }
    public <R0> R0 getPath() { return null; }
    public <R0> R0 getPictureId() { return null; }
    public <R0> R0 getSize() { return null; }
    public <R0> R0 getThumb() { return null; }
    public <R0> R0 getThumbPath() { return null; }
    public long getTime() { return 0; }
    public java.lang.String getUrl() { return null; }
    public int hasOrigin() { return 0; }
    public void setConversationId(String p0) {}
    public void setHasOrigin(int p0) {}
    public void setMd5(String p0) {}
    public void setMsgContentType(Object p0) {}
    public void setName(String p0) {}
    public void setName(java.lang.Object p0) {}
    public void setPath(String p0) {}
    public void setPath(java.lang.Object p0) {}
    public void setPictureId(String p0) {}
    public void setSize(long p0) {}
    public void setThumb(String p0) {}
    public void setThumbPath(String p0) {}
    public void setTime(long p0) {}
    public void setUrl(String p0) {}
}
