package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * One picture or video of a conversation as the picture-key table ("pictures") keeps it: the message's local id
 * as the picture's id, its time, the original's url and path, the thumbnail's url and path, name, size, md5,
 * whether the original was sent and the message's content type. Keys sort by their time and are the same key
 * when their picture ids are.
 */
@Table(name = "pictures")
public class PictureKeyMessage implements Comparable<PictureKeyMessage> {
    @Id
    @NoAutoIncrement
    @Column(column = "pictureId")
    private String pictureId;
    @Column(column = "conversationId")
    private String conversationId;
    @Column(column = "time")
    private long time;
    @Column(column = "name")
    private String name;
    @Column(column = "url")
    private String url;
    @Column(column = "thumb")
    private String thumb;
    @Column(column = "thumbpath")
    private String thumbPath;
    @Column(column = "path")
    private String path;
    @Column(column = "size")
    private long size;
    @Column(column = "md5")
    private String md5;
    @Column(column = "hasorigin")
    private int hasOrigin;
    @Column(column = "msgContentType")
    private String msgContentType;

    @Override
    public int compareTo(PictureKeyMessage another) {
        return time < another.time ? -1 : (time == another.time ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PictureKeyMessage && pictureId != null && pictureId.equals(((PictureKeyMessage) o).pictureId);
    }

    @Override
    public int hashCode() {
        return pictureId == null ? 0 : pictureId.hashCode();
    }

    public String getConversationId() { return conversationId; }
    public String getMd5() { return md5; }
    public String getMsgContentType() { return msgContentType; }
    public String getName() { return name; }
    public String getPath() { return path; }
    public String getPictureId() { return pictureId; }
    public long getSize() { return size; }
    public String getThumb() { return thumb; }
    public String getThumbPath() { return thumbPath; }
    public long getTime() { return time; }
    public String getUrl() { return url; }
    public int hasOrigin() { return hasOrigin; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public void setHasOrigin(int hasOrigin) { this.hasOrigin = hasOrigin; }
    public void setMd5(String md5) { this.md5 = md5; }
    public void setMsgContentType(String msgContentType) { this.msgContentType = msgContentType; }
    public void setName(String name) { this.name = name; }
    public void setPath(String path) { this.path = path; }
    public void setPictureId(String pictureId) { this.pictureId = pictureId; }
    public void setSize(long size) { this.size = size; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }
    public void setTime(long time) { this.time = time; }
    public void setUrl(String url) { this.url = url; }
}
