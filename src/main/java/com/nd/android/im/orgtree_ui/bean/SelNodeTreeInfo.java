/*
 * Mutable bean for one selectable node, built with the no-arg constructor and filled through
 * setters. The search adapter reads the name for highlighting, the type name for the type label,
 * and the org id, node id and join type to decide and fill the join label.
 */
package com.nd.android.im.orgtree_ui.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeInfo;

public class SelNodeTreeInfo {
    @Deprecated
    private NodeInfo mNodeTree;
    private String mName;
    private long mOrgId;
    private long mNodeId;
    private String mNodeType;
    private String mOrgCode;
    private String mTypeName;//nodetype对应的名称
    /*加入方式 1-随时加入；0-申请加入*/
    private int mPersonJoinType;
    private String mAreaCodeLevelOne;
    private String mAreaCodeLevelTwo;

    public SelNodeTreeInfo(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NodeInfo getNodeTree(){
        return mNodeTree;
    }

    public void setNodeTree(NodeInfo nodeTree){
        mNodeTree = nodeTree;
    }

    public String getName(){
        return mName;
    }

    public void setName(String name){
        mName = name;
    }

    public long getOrgId(){
        return mOrgId;
    }

    /**
     * The search adapter shows the join label only when this equals the node id.
     */
    public void setOrgId(long orgId){
        mOrgId = orgId;
    }

    public long getNodeId(){
        return mNodeId;
    }

    /**
     * The host activity's isCheck and checkOrUncheck use this id to track selection.
     */
    public void setNodeId(long nodeId){
        mNodeId = nodeId;
    }

    /**
     * A value never set stays 0, which the search adapter shows as the apply-to-join label; values
     * other than 0 and 1 clear the label and log a warning.
     */
    public void setPersonJoinType( int personJoinType ) {
        mPersonJoinType = personJoinType;
    }
    public int getPersonJoinType(){
        return mPersonJoinType;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String typeName) {
        this.mTypeName = typeName;
    }

    public String getNodeType() {
        return mNodeType;
    }

    public void setNodeType(String nodeType) {
        this.mNodeType = nodeType;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public void setOrgCode(String orgCode) {
        this.mOrgCode = orgCode;
    }

    public String getAreaCodeLevelOne() {
        return mAreaCodeLevelOne;
    }

    public void setAreaCodeLevelOne(String mAreaCodeLevelOne) {
        this.mAreaCodeLevelOne = mAreaCodeLevelOne;
    }

    public String getAreaCodeLevelTwo() {
        return mAreaCodeLevelTwo;
    }

    public void setAreaCodeLevelTwo(String mAreaCodeLevelTwo) {
        this.mAreaCodeLevelTwo = mAreaCodeLevelTwo;
    }
}
