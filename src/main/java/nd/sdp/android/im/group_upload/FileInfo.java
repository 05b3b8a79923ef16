/*
 * Jackson-mapped record of an uploaded file that binds each field to a JSON key: biz, dentry_id,
 * name and id. Callers set the type, dentry id and name. The id has only a getter, so within this
 * class it is filled only when Jackson reads JSON into the object.
 */
package nd.sdp.android.im.group_upload;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FileInfo {
    @JsonProperty("biz")
    private int mType;
    @JsonProperty("dentry_id")
    private String mDentryId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("id")
    private String mId;

    public FileInfo(){}

    public void setType(int type) {
        mType = type;
    }

    public void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "mType=" + mType +
                ", mDentryId='" + mDentryId + '\'' +
                ", mName='" + mName + '\'' +
                ", mId='" + mId + '\'' +
                '}';
    }
}
