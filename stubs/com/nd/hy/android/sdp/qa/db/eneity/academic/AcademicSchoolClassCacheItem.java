// Stand-in for the Q&A module's cache entity (absent from the sources): one row of the table
// t_ele_qa_school_class_cache (a user's school and classes as raw JSON, with its expiry time in milliseconds).
package com.nd.hy.android.sdp.qa.db.eneity.academic;

public class AcademicSchoolClassCacheItem {

    private String id;
    private String uid;
    private String schoolId;
    private String data;
    private long expires;
    private long createTime;
    private long modifyTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
