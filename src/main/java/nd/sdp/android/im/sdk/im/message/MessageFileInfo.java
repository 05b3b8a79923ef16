/*
 * File info whose fields accept loose types. Each getter converts its field with toString, and a
 * null field stays null. The size is the long value of any Number and is 0 for anything else.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * MessageFileInfo of the IM SDK, with the members that its callers use.
 */
public class MessageFileInfo implements com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo {
    public java.lang.Object dentryId;
    public CharSequence md5;
    public CharSequence mime;
    public java.lang.Object name;
    public CharSequence path;
    public java.lang.Object size;
    @Override
    public String getDentryId() { return dentryId == null ? null : dentryId.toString(); }
    @Override
    public String getMd5() { return md5 == null ? null : md5.toString(); }
    @Override
    public String getMime() { return mime == null ? null : mime.toString(); }
    @Override
    public String getName() { return name == null ? null : name.toString(); }
    @Override
    public String getPath() { return path == null ? null : path.toString(); }
    @Override
    public long getSize() { return size instanceof Number ? ((Number) size).longValue() : 0; }
}
