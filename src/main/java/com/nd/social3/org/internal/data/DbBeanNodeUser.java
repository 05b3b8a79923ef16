/*
 * Maps one row of the "node_user" table, linking a user id to a node within an org, and can also
 * be filled from JSON through its annotated fields only. The row key is a generated dbId, not the
 * user and node pair, so nothing here stops the same pair being stored twice. The user id and org
 * id carry no @JsonProperty, so they must be set with setUid and setOrgId after parsing.
 */
package com.nd.social3.org.internal.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

@DatabaseTable(tableName = "node_user")
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DbBeanNodeUser {

    public DbBeanNodeUser() {
    }

    /**
     * Indexed with node_id and org_id; not JSON-mapped, so it stays 0 until setUid is called.
     */
    @DatabaseField(columnName = "user_id", index = true)
    private long mUid;
    @DatabaseField(columnName = "node_id", index = true)
    @JsonProperty("node_id")
    private long mNodeId;

    /**
     * generatedId means the database assigns this value when the row is created; before that it
     * holds 0.
     */
    @DatabaseField(columnName = "dbId", generatedId = true)
    private long id;

    @DatabaseField(columnName = "org_id", index = true)
    private long mOrgId;

    @JsonProperty("node_name")
    @DatabaseField(columnName = "node_name")
    private String mNodeName;

    @JsonProperty("node_type")
    @DatabaseField(columnName = "node_type")
    private String mNodeType;
    @JsonProperty("user_seq")
    @DatabaseField(columnName = "user_seq")
    private int mUserSeq = 100000;

    @JsonProperty("is_org")
    @DatabaseField(columnName = "is_org")
    private boolean isOrg;

    public long getOrgId() {
        return mOrgId;
    }

    public void setOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public void setNodeId(long mNodeId) {
        this.mNodeId = mNodeId;
    }

    @Override
    public String toString() {
        String ret = null;
        try {
            ret = Util.obj2json(this);
        } catch (IOException e) {
            // On IOException from Util.obj2json, prints the stack trace and falls back to the
            // default Object.toString text.
            e.printStackTrace();
            ret = super.toString();
        }

        return ret;
    }
}
