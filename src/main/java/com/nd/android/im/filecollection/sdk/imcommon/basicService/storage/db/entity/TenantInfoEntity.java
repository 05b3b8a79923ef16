package com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of the TenantInfoEntity table: one tenant (the owner of a file collection, e.g. a group)
 * that CommonDatabaseHelper keeps beside the collection's entries.
 */
@DatabaseTable(tableName = "TenantInfoEntity")
public class TenantInfoEntity implements Serializable {
    public static final String Field_Tenant_ID = "tenant_id";

    @DatabaseField(columnName = Field_Tenant_ID, id = true)
    private long mTenantID = 0;

    public long getTenantID() {
        return mTenantID;
    }

    public void setTenantID(long pTenantID) {
        mTenantID = pTenantID;
    }
}
