/*
 * Holds shared constants for the org module: component and JS identifiers, host and user-info
 * keys, sentinel ids and counts, default sort values, batch and sync limits, and the error message
 * strings nested in ErrorConst.
 */
package com.nd.social3.org.internal;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @brief 组织架构常量
 */
public final class OrgConst {

    public static final String COM_ID = "com.nd.social3.orgs";
    public static final String JS_NAME = "sdp.org";
    public static final String CS_SERVICE_NAME = "cs_service_name";
    /**
     * 无效count
     */
    public static final int INVALID_COUNT = -1;
    /**
     * 无效OrgId
     */
    public static final long INVALID_ORG_ID = Long.MIN_VALUE;

    /**
     * 根节点id
     */
    static final long ROOT_NODE_ID = 0;
    /**
     * 组织架构服务host的key
     */
    public static final String HOST_KEY_ORG = "org_host";
    /**
     * 中联服务host的key
     */
    public static final String HOST_KEY_UC_OEM = "uc_eom_host";

    /**
     * 0 is also the uid that doEventUpdateUser rejects as empty.
     */
    public static final long DEFAULT_CURRENT_UID = 0L;
    public static final long DEFAULT_CURRENT_NODE_ID = 0L;

    public static final String CURRENT_UID_KEY = "com.nd.sdp.uc_component";

    public static final String UC_REALM = "uc.sdp.nd";
    public static final String REALM = "realm";
    public static final String UC_SIGNATURE = "personal_signature";
    public static final String UC_SIGNATURE_OLD = "uc.sdp.nd.signature"; // 旧版签名key
    public static final String UC_SIGNATURE_KEY = "signature"; // extInfo中的key

    /**
     * 默认用户排序
     */
    public static final int DEFAULT_USER_SEQ = 100000;
    /**
     * 默认部门排序
     */
    public static final int DEFAULT_NODE_SEQ = 1000;
    /**
     * 多条查询节点 分批查询的最大节点 容量
     */
    public static final int MAX_MULTI_NODE_LIST = 50;
    /**
     * 最大全量同步数据线程数
     */
    public static final int MAX_THREAD_SYNC_DATA = 4;
    /**
     * 最大全量同步数据的时间
     */
    public static final long MAX_TIME_SYNC_FULL = 1000 * 60 * 60 * 24;

    public OrgConst() {
        // Boolean.FALSE unboxes to false, so the print never runs; only the Hack class literal is
        // referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 错误信息常量类
     */
    public static final class ErrorConst{
        public static final String MAP_IS_EMPTY = "map is empty!!!";
        public static final String UNSTABLE_OFFSET = "unstable offset!!!";
        public static final String ILLEGAL_THREAD = "illegal thread!!!";
        public static final String ILLEGAL_AUTH_ID = "illegal auth id!!!";
        public static final String ILLEGAL_UID = "illegal uid!!!";
        public static final String ILLEGAL_NODE_ID = "illegal node id!!!";
        public static final String ILLEGAL_LIMIT = "illegal limit!!!";
        public static final String ILLEGAL_OFFSET = "illegal offset!!!";
        public static final String ILLEGAL_LIST_SIZE = "illegal list size!!!";
        public static final String LIST_IS_EMPTY = "list is empty!!!";
        public static final String S_IS_EMPTY = "value is empty!!!";
        public static final String RESPONSE_IS_NULL = "response is null";
        public static final String USER_NOT_FOUND = "not found user";

        public ErrorConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
