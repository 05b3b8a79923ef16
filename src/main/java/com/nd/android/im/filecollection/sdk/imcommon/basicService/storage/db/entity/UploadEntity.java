/*
 * ORMLite-mapped row for one upload: a generated id plus three string columns. Each column is
 * mapped to the name held in a public constant.
 */
package com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of the upload_info table: one file being uploaded into a collection. The columns
 * service_name, local_path and cs_store_path came with database version 2 (see
 * CommonDatabaseHelper.onUpgrade).
 */
@DatabaseTable(tableName = "upload_info")
public class UploadEntity implements Serializable {
    /**
     * The annotations below refer to these constants, so changing a value changes the column the
     * field is stored in.
     */
    public static final String Field_ID = "id";
    public static final String Field_Service_Name = "service_name";
    public static final String Field_Local_Path = "local_path";
    public static final String Field_CS_Store_Path = "cs_store_path";

    /**
     * generatedId lets the database assign this value on insert. There is no setter, and a new
     * entity reads 0 until it is inserted.
     */
    @DatabaseField(columnName = Field_ID, generatedId = true)
    private long mID;
    /**
     * Defaults to an empty string. An entity whose setters are never called therefore stores empty
     * strings, not null, in all three text columns.
     */
    @DatabaseField(columnName = Field_Service_Name)
    private String mServiceName = "";
    @DatabaseField(columnName = Field_Local_Path)
    private String mLocalPath = "";
    @DatabaseField(columnName = Field_CS_Store_Path)
    private String mCsStorePath = "";

    public long getID() {
        return mID;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String pServiceName) {
        mServiceName = pServiceName;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String pLocalPath) {
        mLocalPath = pLocalPath;
    }

    public String getCsStorePath() {
        return mCsStorePath;
    }

    public void setCsStorePath(String pCsStorePath) {
        mCsStorePath = pCsStorePath;
    }
}
