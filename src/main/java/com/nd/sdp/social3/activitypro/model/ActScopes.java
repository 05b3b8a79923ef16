/*
 * Builds comma-joined "type:id" scope strings that describe where an activity may be seen. Each
 * ActScopes pairs a type constant with an id, and toString joins them with a colon. The static
 * helpers combine these into fixed lists. getAllScopes picks the list by
 * CommonHelper.isWJTPattern, and the org and detail helpers take their ids from the ActInstance
 * singleton.
 */
package com.nd.sdp.social3.activitypro.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;

/**
 * 该类为活动有权限可见的范围
 */
public class ActScopes {
    public static final String NORMAL_SCOPE_EMPTY = "";
    /**
     * 普通活动
     */
    public static final String NORMAL_SCOPE_ID = "0";
    /**
     * 默认
     */
    public static final String TYPE_NORMAL = "0";
    /**
     * 组织
     */
    public static final String TYPE_ORG = "org";
    /**
     * 社群
     */
    public static final String TYPE_GROUP = "group";
    /**
     * 公共
     */
    public static final String TYPE_PUBLIC = "public";
    /**
     * 自动分享群
     */
    public static final String TYPE_AUTO_GROUP = "auto_group";
    /**
     * 范围类型：普通 默认为0
     */
    private String mScopeType;
    /**
     * 范围ID：活动赋权组织ID或其他ID，由赋权活动的类型决定
     */
    private String mScopeId;

    /**
     * constructor
     *
     * @param scopeType scopeType
     * @param scopeId   scopeId
     */
    public ActScopes(String scopeType, String scopeId) {
        mScopeType = scopeType;
        mScopeId = scopeId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String mScopeType) {
        this.mScopeType = mScopeType;
    }

    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String mScopeId) {
        this.mScopeId = mScopeId;
    }

    @Override
    public String toString(){
        // A null part prints as "null"; the empty id gives a trailing colon, for example "group:".
        return mScopeType + ':' + mScopeId;
    }

    /**
     * 获取ActScopes列表
     */
    public static String getAllScopes(ActCenterConfig actCenterConfig) {

        if (CommonHelper.isWJTPattern(actCenterConfig)) {
            // With an orgId of "123", this yields "org:123,auto_group:,public:,group:".
            return getOrgScopes() + ',' + getPublicScopes() + ',' + getGroupScopes();
        } else {
            // This branch always yields "0:,auto_group:,group:".
            return getNormalScopes() + ',' + getGroupScopes();
        }
    }

    /**
     * 根据ActScopeType获取list
     */
    public static String getNormalScopes() {
        return new ActScopes(TYPE_NORMAL, NORMAL_SCOPE_EMPTY).toString() + ',' + new ActScopes(TYPE_AUTO_GROUP, NORMAL_SCOPE_EMPTY).toString();
    }


    /**
     * 根据ActScopeType获取list
     */
    public static String getOrgScopes() {
        // The org id is read from ActInstance each time this is called.
        return new ActScopes(TYPE_ORG, ActInstance.instance().orgId).toString() + ',' + new ActScopes(TYPE_AUTO_GROUP, NORMAL_SCOPE_EMPTY).toString();
    }

    /**
     * 根据ActScopeType获取list
     */
    public static String getPublicScopes() {
        return new ActScopes(TYPE_PUBLIC, NORMAL_SCOPE_EMPTY).toString();
    }

    /**
     * 根据ActScopeType获取list
     */
    public static String getGroupScopes() {
        return new ActScopes(TYPE_GROUP, NORMAL_SCOPE_EMPTY).toString();
    }
    /**
     * Uses the scope type and id stored on ActInstance rather than a fixed type. Type "group" with
     * id "88" gives "group:88".
     */
    public static String getDetailGroupScopes() {
        return new ActScopes(ActInstance.instance().scopeType, ActInstance.instance().scopeId).toString();
    }
}
