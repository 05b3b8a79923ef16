package com.nd.uc.account.internal.bean.db;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.KeyConst;

@DatabaseTable(tableName = "nodeuser")
public class NodeUserDb {

    @DatabaseField(columnName = "db_id", generatedId = true)
    private long mId;

    @DatabaseField(columnName = "node_id", index = true)
    @JsonProperty(KeyConst.KEY_NODE_ID)
    private long mNodeId;

    @DatabaseField(columnName = "user_id", index = true)
    private long mUserId;

    @DatabaseField(columnName = "org_id", index = true)
    private long mOrgId;

    @DatabaseField(columnName = "node_name")
    @JsonProperty(KeyConst.KEY_NODE_NAME)
    private String mNodeName;

    @DatabaseField(columnName = "node_type")
    @JsonProperty(KeyConst.KEY_NODE_TYPE)
    private String mNodeType;

    @DatabaseField(columnName = "is_org")
    @JsonProperty(KeyConst.KEY_IS_ORG)
    private boolean mIsOrg;

    @DatabaseField(columnName = "user_seq")
    @JsonProperty(KeyConst.KEY_USER_SEQ)
    private int mUserSeq;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public NodeUserDb(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NodeUserDb(long userId, long nodeId, long orgId,String nodeName, String nodeType, boolean isOrg, int userSeq){
        this.mUserId = userId;
        this.mNodeId = nodeId;
        this.mOrgId = orgId;
        this.mNodeName = nodeName;
        this.mNodeType = nodeType;
        this.mIsOrg = isOrg;
        this.mUserSeq = userSeq;
    }
    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public void setOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }
}
