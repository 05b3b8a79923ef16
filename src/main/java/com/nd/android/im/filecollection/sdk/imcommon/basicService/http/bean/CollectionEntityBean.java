/*
 * Holds one file-collection entry decoded by Jackson. Each protected field is bound to a
 * snake_case JSON key through @JsonProperty, and the class implements IEntityBean so
 * DataConverter.genFromBean can copy every value into a CommonDbEntity. Unknown JSON keys are
 * skipped rather than failing the decode. Every field starts at 0 or an empty string, so a key
 * missing from the JSON keeps that default instead of null.
 */
package com.nd.android.im.filecollection.sdk.imcommon.basicService.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.IEntityBean;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionEntityBean implements Serializable, IEntityBean {

    /**
     * Bound to JSON key id and read back through getEntityID, which genFromBean passes to the
     * entity's setEntityID.
     */
    @JsonProperty("id")
    protected long mEnityID = 0;
    @JsonProperty("parent_id")
    protected long mParentID = 0;
    @JsonProperty("dentry_id")
    protected String mDentryID = "";
    @JsonProperty("name")
    protected String mName = "";
    @JsonProperty("uid")
    protected long mOwnerID = 0;
    @JsonProperty("file_type")
    protected String mFileType = "";
    /**
     * Directory flag kept as the raw int from is_dir; genFromBean copies it unchanged, so no
     * boolean conversion happens here.
     */
    @JsonProperty("is_dir")
    protected int mDirFlag = 0;
    @JsonProperty("is_top")
    protected int mTopFlag = 0;
    /**
     * Held as a long, so sizes beyond the int range decode without overflow.
     */
    @JsonProperty("size")
    protected long mFileSize = 0;
    @JsonProperty("secret")
    protected int mSecretFlag = 0;
    @JsonProperty("mime")
    protected String mMime = "";
    @JsonProperty("md5")
    protected String mMd5 = "";
    /**
     * Times stay as the JSON strings; nothing here parses them, so format handling falls to
     * whoever reads them.
     */
    @JsonProperty("create_time")
    protected String mCreateTime = "";
    @JsonProperty("update_time")
    protected String mUpdateTime = "";
    /**
     * Bound to is_system_file and copied by genFromBean into the entity's system-file flag.
     */
    @JsonProperty("is_system_file")
    protected int mSystemFileFlag = 0;

    public CollectionEntityBean() {
        // Boolean.FALSE unboxes to false, so the print never runs and the block only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public long getEntityID() {
        return mEnityID;
    }

    /**
     * The setter's name differs from the getter's, but both act on the same mEnityID field.
     */
    @JsonIgnore
    public void setEnityID(long pEnityID) {
        this.mEnityID = pEnityID;
    }

    @JsonIgnore
    public long getParentID() {
        return mParentID;
    }

    @JsonIgnore
    public void setParentID(long pParentID) {
        this.mParentID = pParentID;
    }

    @JsonIgnore
    public String getDentryID() {
        return mDentryID;
    }

    @JsonIgnore
    public void setDentryID(String pDentryID) {
        this.mDentryID = pDentryID;
    }

    @JsonIgnore
    public String getName() {
        return mName;
    }

    @JsonIgnore
    public void setName(String pName) {
        this.mName = pName;
    }

    @JsonIgnore
    public long getOwnerID() {
        return mOwnerID;
    }

    @JsonIgnore
    public void setOwnerID(long pOwnerID) {
        this.mOwnerID = pOwnerID;
    }

    @JsonIgnore
    public String getFileType() {
        return mFileType;
    }

    @JsonIgnore
    public void setFileType(String pFileType) {
        this.mFileType = pFileType;
    }

    @JsonIgnore
    public int getDirFlag() {
        return mDirFlag;
    }

    @JsonIgnore
    public void setDirFlag(int pDirFlag) {
        this.mDirFlag = pDirFlag;
    }

    @JsonIgnore
    public int getTopFlag() {
        return mTopFlag;
    }

    @JsonIgnore
    public void setTopFlag(int pTopFlag) {
        this.mTopFlag = pTopFlag;
    }

    @JsonIgnore
    public long getFileSize() {
        return mFileSize;
    }

    @JsonIgnore
    public void setFileSize(long pFileSize) {
        this.mFileSize = pFileSize;
    }

    @JsonIgnore
    public int getSecretFlag() {
        return mSecretFlag;
    }

    @JsonIgnore
    public void setSecretFlag(int pSecretFlag) {
        this.mSecretFlag = pSecretFlag;
    }

    @JsonIgnore
    public String getMime() {
        return mMime;
    }

    @JsonIgnore
    public void setMime(String pMime) {
        this.mMime = pMime;
    }

    @JsonIgnore
    public String getMd5() {
        return mMd5;
    }

    @JsonIgnore
    public void setMd5(String pMd5) {
        this.mMd5 = pMd5;
    }

    @JsonIgnore
    public String getCreateTime() {
        return mCreateTime;
    }

    @JsonIgnore
    public void setCreateTime(String pCreateTime) {
        this.mCreateTime = pCreateTime;
    }

    @JsonIgnore
    public String getUpdateTime() {
        return mUpdateTime;
    }

    @JsonIgnore
    public void setUpdateTime(String pUpdateTime) {
        this.mUpdateTime = pUpdateTime;
    }

    @Override
    public int getSystemFileFlag() {
        return this.mSystemFileFlag;
    }

    public void setSystemFileFlag(int pSystemFileFlag) {
        this.mSystemFileFlag = pSystemFileFlag;
    }
}
