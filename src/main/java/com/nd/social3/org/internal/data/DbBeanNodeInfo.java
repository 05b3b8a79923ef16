/*
 * Maps one organisation node both to a row of the ORMLite "node" table and to a JSON object read
 * and written by Jackson. Jackson getter and setter detection is off, so only fields marked
 * @JsonProperty take part in JSON, and unknown JSON keys are ignored. Several values have two
 * forms: JSON fills mTagIdList and mUpdateTimeDate, while the table stores mTagIds and
 * mUpdateTime, which are JSON-ignored. Nothing in this class converts one form into the other, so
 * whoever saves a parsed node sets the stored forms through setTagIds and setUpdateTime.
 * mDbBeanOrgInfo and mIsDeleted are JSON-only, and mIsOrg is a column only.
 */
package com.nd.social3.org.internal.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DatabaseTable(tableName = "node")
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DbBeanNodeInfo {
    /**
     * Nested org object from JSON; it is not a column, so it is lost when the node is read back
     * from the table.
     */
    @JsonProperty("org_info")
    private DbBeanOrgInfo mDbBeanOrgInfo;
    @JsonProperty("update_time")
    private Date mUpdateTimeDate;
    /**
     * Parsed from JSON only; the persisted form is the mTagIds string.
     */
    @JsonProperty("tag_ids")
    private List<Long> mTagIdList;
    @JsonProperty("is_deleted")
    private int mIsDeleted;
    @DatabaseField(columnName = "is_org")
    private int mIsOrg;

    /**
     * Primary key of the node table, so saving a row with an existing node_id targets that row.
     */
    @DatabaseField(columnName = "node_id", id = true, index = true)
    @JsonProperty("node_id")
    private long mNodeId;

    @DatabaseField(columnName = "org_id")
    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("parent_id")
    @DatabaseField(columnName = "parent_id")
    private long mParentId;

    @DatabaseField(columnName = "node_name")
    @JsonProperty("node_name")
    private String mNodeName;

    @DatabaseField(columnName = "node_type")
    @JsonProperty("node_type")
    private String mNodeType;

    @DatabaseField(columnName = "node_name_py")
    @JsonProperty("node_name_py")
    private String mNodeNamePy;

    @DatabaseField(columnName = "node_name_pinyin")
    @JsonProperty("node_name_pinyin")
    private String mNodeNamePinyin;

    @DatabaseField(columnName = "node_path")
    @JsonProperty("node_path")
    private String mNodePath;

    @DatabaseField(columnName = "user_amount")
    @JsonProperty("user_amount")
    private int mUserAmount;

    /**
     * Stored form of the tag ids; JSON reading never sets it, only setTagIds or the constructor.
     */
    @JsonIgnore
    @DatabaseField(columnName = "tag_ids")
    private String mTagIds;

    /**
     * Stored update time as a long; JSON reading never sets it, only setUpdateTime or the
     * constructor.
     */
    @JsonIgnore
    @DatabaseField(columnName = "update_time")
    private long mUpdateTime;

    @JsonProperty("seq")
    @DatabaseField(columnName = "seq")
    private String mSeq;

    /**
     * Written to the column through DbBeanUserInfo.MapStringPersister; it starts as an empty map,
     * so it is non-null unless a null is passed in.
     */
    @JsonProperty("ext_info")
    @DatabaseField(columnName = "ext_info", persisterClass = DbBeanUserInfo.MapStringPersister.class)
    private Map<String, Object> extInfo = new HashMap<>();

    @JsonProperty("child_user_update")
    @DatabaseField(columnName = "child_user_update")
    private int childUserUpdate;

    @JsonProperty("child_node_update")
    @DatabaseField(columnName = "child_node_update")
    private int childNodeUpdate;

    @JsonProperty("level")
    @DatabaseField(columnName = "level")
    private long level;

    public DbBeanNodeInfo() {
    }

    /**
     * Sets ten fields only; parent id, node path, seq, level and both child update flags keep
     * their defaults of 0 or null.
     */
    public DbBeanNodeInfo(long mNodeId, long mOrgId, String mNodeName, String mNodeType, String mNodeNamePy, String mNodeNamePinyin, int mUserAmount, String mTagIds, long mUpdateTime, Map<String, Object> extInfo) {
        this.mNodeId = mNodeId;
        this.mOrgId = mOrgId;
        this.mNodeName = mNodeName;
        this.mNodeType = mNodeType;
        this.mNodeNamePy = mNodeNamePy;
        this.mNodeNamePinyin = mNodeNamePinyin;
        this.mUserAmount = mUserAmount;
        this.mTagIds = mTagIds;
        this.mUpdateTime = mUpdateTime;
        this.extInfo = extInfo;
    }

    public void setIsOrg(int mIsOrg) {
        this.mIsOrg = mIsOrg;
    }

    public DbBeanOrgInfo getDbBeanOrgInfo() {
        return mDbBeanOrgInfo;
    }

    public void setDbBeanOrgInfo(DbBeanOrgInfo dbBeanOrgInfo) {
        this.mDbBeanOrgInfo = dbBeanOrgInfo;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public void setNodeId(long mNodeId) {
        this.mNodeId = mNodeId;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public void setOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long parentId) {
        this.mParentId = parentId;
    }

    public String getNodeName() {
        return mNodeName;
    }

    public void setNodeName(String mNodeName) {
        this.mNodeName = mNodeName;
    }

    public String getNodeType() {
        return mNodeType;
    }

    public void setNodeType(String mNodeType) {
        this.mNodeType = mNodeType;
    }

    public String getNodeNamePy() {
        return mNodeNamePy;
    }

    public void setNodeNamePy(String mNodeNamePy) {
        this.mNodeNamePy = mNodeNamePy;
    }

    public String getNodeNamePinyin() {
        return mNodeNamePinyin;
    }

    public void setNodeNamePinyin(String mNodeNamePinyin) {
        this.mNodeNamePinyin = mNodeNamePinyin;
    }

    public String getNodePath() {
        return mNodePath;
    }

    public void setNodePath(String mNodePath) {
        this.mNodePath = mNodePath;
    }

    public int getUserAmount() {
        return mUserAmount;
    }

    public void setUserAmount(int mUserAmount) {
        this.mUserAmount = mUserAmount;
    }

    public String getTagIds() {
        return mTagIds;
    }

    public void setTagIds(String tag_ids) {
        this.mTagIds = tag_ids;
    }

    /**
     * Only JSON parsing fills this, so a node loaded from the table returns null here.
     */
    public Date getUpdateTimeDate() {
        return mUpdateTimeDate;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public String getSeq() {
        return mSeq;
    }

    public void setSeq(String seq) {
        this.mSeq = seq;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public int getIsDeleted() {
        return mIsDeleted;
    }

    public void setIsDeleted(int mIsDeleted) {
        this.mIsDeleted = mIsDeleted;
    }

    public int getChildNodeUpdate() {
        return childNodeUpdate;
    }

    public void setChildNodeUpdate(int childNodeUpdate) {
        this.childNodeUpdate = childNodeUpdate;
    }

    public int getChildUserUpdate() {
        return childUserUpdate;
    }

    public void setChildUserUpdate(int childUserUpdate) {
        this.childUserUpdate = childUserUpdate;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    /**
     * Only JSON parsing fills this list; for rows loaded from the table it is null and getTagIds
     * holds the stored value.
     */
    public List<Long> getTagIdList() {
        return mTagIdList;
    }

    @Override
    public String toString() {
        String ret = null;
        // If Util.obj2json throws IOException, the stack trace is printed and the default
        // Object.toString text, class name plus hash, is returned instead.
        try {
            ret = Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            ret = super.toString();
        }

        return ret;
    }
}
