/*
 * Holds one organization tree node: its ids, name, user count and whether it is an organization.
 * Optional type, join-type, org-code and area-code fields are filled in through setters after
 * construction. Extra per-node data is fetched separately as an Observable from the Map cache,
 * keyed by node id.
 */
package com.nd.android.im.orgtree_ui.bean;

import com.nd.android.im.orgtree_ui.cache.CacheManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class OrgTreeNodeInfo {
    private long mNodeId;
    private String mNodeName;
    private long mOrgId;
    private int mUserCount;
    private NodeInfo mNodeInfo;
    private boolean mIsOrg;

    private String mNodeType;
    private String mTypeName;
    private int mJoinType;
    private String mOrgCode;
    private String mAreaCodeLevelOne;
    private String mAreaCodeLevelTwo;

    /**
     * Only these five fields are set here; type, join, org-code and area fields stay null or 0
     * until their setters run.
     */
    public OrgTreeNodeInfo(long nodeId, String nodeName, long orgId, int userCount, boolean orgFlag){
        mNodeId = nodeId;
        mNodeName = nodeName;
        mUserCount = userCount;
        mOrgId = orgId;
        mIsOrg = orgFlag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getOrgId(){
        return mOrgId;
    }

    public String getNodeName(){
        return mNodeName;
    }

    public void setNodeName( String name){
        mNodeName = name;
    }

    public long getNodeId(){
        return mNodeId;
    }

    public NodeInfo getNodeInfo(){
        return mNodeInfo;
    }

    public int getUserCount(){
        return mUserCount;
    }

    public boolean isOrg(){
        return mIsOrg;
    }

    public void setUserCount( int count ) {
        mUserCount = count;
    }

    public String getNodeType() {
        return mNodeType;
    }

    public void setNodeType(String nodeType) {
        this.mNodeType = nodeType;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String typeName) {
        this.mTypeName = typeName;
    }

    public int getJoinType() {
        return mJoinType;
    }

    public void setJoinType(int joinType) {
        this.mJoinType = joinType;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public void setOrgCode(String mOrgCode) {
        this.mOrgCode = mOrgCode;
    }

    public String getAreaCodeLevelOne() {
        return mAreaCodeLevelOne;
    }

    public void setAreaCodeLevelOne(String areaCodeLevelOne) {
        this.mAreaCodeLevelOne = areaCodeLevelOne;
    }

    public String getAreaCodeLevelTwo() {
        return mAreaCodeLevelTwo;
    }

    public void setAreaCodeLevelTwo(String areaCodeLevelTwo) {
        this.mAreaCodeLevelTwo = areaCodeLevelTwo;
    }

    /**
     * The cache key is the node id as a decimal string, so node 42 is looked up under "42". Any
     * lookup error is replaced by an empty HashMap. Subscribers therefore never receive onError
     * from this call and cannot tell a failure apart from a node with no extra data.
     */
    public Observable<Map> getExtInfoObs(){
        return CacheManager.getInstance().getCache(Map.class).get(""+mNodeId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Map>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<? extends Map> call( Throwable throwable ) {
                        return Observable.just(new HashMap());
                    }
                });
    }
}
