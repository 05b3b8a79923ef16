package nd.sdp.android.im.sdk.im.message;

/**
 * A picture's data for a picture message (local path, or md5 / dentry id of a picture on the content service),
 * with its size in pixels.
 */
public class MessagePictureInfo implements com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo {
    public java.lang.Object dentryId;
    public java.lang.Object height;
    public CharSequence md5;
    public CharSequence mime;
    public java.lang.Object name;
    public CharSequence path;
    public java.lang.Object size;
    public java.lang.Object width;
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
    @Override
    public int getWidth() { return width instanceof Number ? ((Number) width).intValue() : 0; }
    @Override
    public int getHeight() { return height instanceof Number ? ((Number) height).intValue() : 0; }
}
