/*
 * Maps one row of the collection_entity table through ORMLite annotations, keyed by entity_id.
 * Each mapped column is a private field with a getter and setter, and most getters implement
 * IEntityBean. Yes/no properties such as directory, top, secret, system file and load success are
 * stored as int columns, and create and update times are stored as text. A bean made by the
 * no-argument constructor holds zeros and empty strings until setters or ORMLite fill it from a
 * row.
 */
package com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.IEntityBean;

import java.io.Serializable;

@DatabaseTable(tableName = "collection_entity")
public class CommonDbEntity implements Serializable, IEntityBean {
    /**
     * Column names used by the annotations below and open to queries elsewhere; renaming one
     * changes the column ORMLite expects, which an existing database only gains through an upgrade
     * step in CommonDatabaseHelper.
     */
    public static final String Field_Tenant_ID = "tenant_id";
    public static final String Field_Entity_ID = "entity_id";
    public static final String Field_Parent_Entity_ID = "parent_id";
    public static final String Field_Name = "name";
    public static final String Field_Dentry_ID = "dentry_id";
    public static final String Field_Owner_ID = "uid";
    public static final String Field_File_Type = "file_type";
    public static final String Field_Is_Dir = "is_dir";
    public static final String Field_Is_Top = "is_top";
    public static final String Field_Size = "size";
    public static final String Field_Mime = "mime";
    public static final String Field_Md5 = "md5";
    public static final String Field_Is_Secret = "secret";
    public static final String Field_Create_Time = "create_time";
    public static final String Field_Update_Time = "update_time";
    /**
     * Existing databases gain this column through the upgrade to version 3 in
     * CommonDatabaseHelper.
     */
    public static final String Field_System_File = "system_file";
    public static final String Field_Load_Data_Succced = "load_data_succed";
    @DatabaseField(columnName = Field_Tenant_ID)
    private long mTenantID = 0;
    /**
     * Primary key column: ORMLite finds, updates and deletes rows by this value, so two beans with
     * the same entity ID address the same row.
     */
    @DatabaseField(columnName = Field_Entity_ID, id = true)
    private long mEntityID = 0;
    @DatabaseField(columnName = Field_Parent_Entity_ID)
    private long mParentID = 0;
    @DatabaseField(columnName = Field_Name)
    private String mName = "";
    @DatabaseField(columnName = Field_Dentry_ID)
    private String mDentryID = "";
    @DatabaseField(columnName = Field_Owner_ID)
    private long mOwnerID = 0;
    @DatabaseField(columnName = Field_File_Type)
    private String mFileType = "";
    /**
     * Directory marker kept as an int column, like the other flag fields below.
     */
    @DatabaseField(columnName = Field_Is_Dir)
    private int mDirFlag = 0;
    @DatabaseField(columnName = Field_Is_Top)
    private int mTopFlag = 0;
    @DatabaseField(columnName = Field_Size)
    private long mFileSize = 0;
    @DatabaseField(columnName = Field_Mime)
    private String mMime = "";
    @DatabaseField(columnName = Field_Md5)
    private String mMd5 = "";
    @DatabaseField(columnName = Field_Is_Secret)
    private int mSecretFlag = 0;
    /**
     * Times are kept as text exactly as set; nothing here parses or checks their format.
     */
    @DatabaseField(columnName = Field_Create_Time)
    private String mCreateTime = "";
    @DatabaseField(columnName = Field_Update_Time)
    private String mUpdateTime = "";
    @DatabaseField(columnName = Field_System_File)
    private int mSystemFileFlag = 0;
    @DatabaseField(columnName = Field_Load_Data_Succced)
    private int mLoadDataSucced = 0;

    /**
     * ORMLite builds beans from rows through this no-argument constructor and then sets the
     * annotated fields.
     */
    public CommonDbEntity() {

    }

    /**
     * Not part of IEntityBean, unlike most getters here; it returns the load_data_succed column
     * value.
     */
    public int getLoadDataSucced() {
        return mLoadDataSucced;
    }

    public void setLoadDataSucced(int pLoadDataSucced) {
        mLoadDataSucced = pLoadDataSucced;
    }

    @Override
    public long getEntityID() {
        return mEntityID;
    }

    public void setEntityID(long pEntityID) {
        mEntityID = pEntityID;
    }

    @Override
    public long getParentID() {
        return mParentID;
    }

    /**
     * The only setter that overrides IEntityBean, so code holding just the interface can change
     * the parent and no other field.
     */
    @Override
    public void setParentID(long pParentID) {
        mParentID = pParentID;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }

    @Override
    public String getDentryID() {
        return mDentryID;
    }

    public void setDentryID(String pDentryID) {
        mDentryID = pDentryID;
    }

    @Override
    public long getOwnerID() {
        return mOwnerID;
    }

    public void setOwnerID(long pOwnerID) {
        mOwnerID = pOwnerID;
    }

    @Override
    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String pFileType) {
        mFileType = pFileType;
    }

    @Override
    public int getDirFlag() {
        return mDirFlag;
    }

    public void setDirFlag(int pDirFlag) {
        mDirFlag = pDirFlag;
    }

    @Override
    public int getTopFlag() {
        return mTopFlag;
    }

    public void setTopFlag(int pTopFlag) {
        mTopFlag = pTopFlag;
    }

    @Override
    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long pFileSize) {
        mFileSize = pFileSize;
    }

    @Override
    public String getMime() {
        return mMime;
    }

    public void setMime(String pMime) {
        mMime = pMime;
    }

    @Override
    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String pMd5) {
        mMd5 = pMd5;
    }

    @Override
    public int getSecretFlag() {
        return mSecretFlag;
    }

    public void setSecretFlag(int pSecretFlag) {
        mSecretFlag = pSecretFlag;
    }

    @Override
    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String pCreateTime) {
        mCreateTime = pCreateTime;
    }

    @Override
    public String getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * Reads the system_file column, which databases older than version 3 gain by upgrade.
     */
    @Override
    public int getSystemFileFlag() {
        return mSystemFileFlag;
    }

    public void setSystemFileFlag(int pSystemFileFlag) {
        mSystemFileFlag = pSystemFileFlag;
    }

    public void setUpdateTime(String pUpdateTime) {
        mUpdateTime = pUpdateTime;
    }

    /**
     * The tenant ID is a plain column and not part of the key, so a given entity ID maps to one
     * row whatever the tenant.
     */
    public long getTenantID() {
        return mTenantID;
    }

    public void setTenantID(long pTenantID) {
        mTenantID = pTenantID;
    }

}
