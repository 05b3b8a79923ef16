/*
 * A row of the upload_info table for one local file being uploaded by one owner, holding its md5,
 * path, the uploaded entry's id, the bytes sent and a time. UploadInfoDbOperator saves, finds and
 * deletes these rows, and builds its queries from the column names declared here. It treats a row
 * whose dentry id is null or empty as unfinished. The uploading flag lives only in memory.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;

/**
 * One upload of a local file to the content service, kept in the IM database per owner (a conversation
 * or a group) so that an unfinished upload is found again.
 */
@Table(name = UploadInfo.TABLE_NAME)
public class UploadInfo implements IUploadInfo {
    /**
     * The table and column names are shared with UploadInfoDbOperator's where clauses, so renaming
     * one here changes those queries too.
     */
    public static final String TABLE_NAME = "upload_info";
    public static final String COLUMN_OWNER_ID = "ownerId";
    public static final String COLUMN_MD5 = "md5";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_DENTRY_ID = "dentryId";

    @Id
    @Column(column = "id")
    private int id;
    @Column(column = COLUMN_OWNER_ID)
    private String ownerId;
    @Column(column = COLUMN_MD5)
    private String md5;
    @Column(column = COLUMN_PATH)
    private String path;
    @Column(column = COLUMN_DENTRY_ID)
    private String dentryId;
    @Column(column = "now")
    private long now;
    @Column(column = "total")
    private long total;
    @Column(column = "time")
    private long time;
    /**
     * Transient: never written to the table, so every row read back from the database starts as
     * false.
     */
    @Transient
    private boolean isUploading;

    public UploadInfo() {
    }

    /**
     * Leaves path and dentry id null, so the row is listed as unfinished until setDentryId gets a
     * non-empty value.
     */
    public UploadInfo(String ownerId, String md5) {
        this.ownerId = ownerId;
        this.md5 = md5;
    }

    /** Whether the upload runs now. */
    public boolean isUploading() {
        return isUploading;
    }

    public void setIsUploading(boolean uploading) {
        isUploading = uploading;
    }

    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    @Override
    public String getMD5() {
        return md5;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    @Override
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
