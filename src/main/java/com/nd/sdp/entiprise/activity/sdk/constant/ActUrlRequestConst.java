/*
 * Collects the string keys the SDK uses to talk to the activity service: URL punctuation for
 * building query strings, an activity's field names, the query keys of the activity list request,
 * keys and message codes for file uploads, and session keys. Nested classes group keys by request,
 * so one wire name can appear in more than one group. For example, scope_type is both SCOPE_TYPE
 * here and PARAM_GET_ACTS.SCOPE_TYPE, and either constant gives the same string.
 */
package com.nd.sdp.entiprise.activity.sdk.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * HTTP请求常量
 */
public final class ActUrlRequestConst {

    /**
     * Pieces of a query string: "?" starts it, "=" joins a key to its value and "&" separates
     * pairs, as in ?scope_id=5&$limit=10.
     */
    public static final String URL_QUESTION_MARK = "?";
    public static final String URL_AND = "&";
    public static final String URL_EQUAL_SIGN = "=";
    public static final String UrlActivity = "activity";


    // 过滤条件
    public static final String NAME = "name";
    public static final String SCOPE_TYPE = "scope_type";
    public static final String SCOPE_ID = "scope_id";

    public static final String ID = "id";
    public static final String DESCRIPTION = "description";
    public static final String BEGIN_DATE = "begin_date";
    public static final String END_DATE = "end_date";
    public static final String SING_IN_BEGIN_DATE = "apply_begin_date";
    public static final String SING_IN_END_DATE = "apply_end_date";
    public static final String REQUIRE_APPROVE = "require_approve";
    /**
     * One key per area slot, area0_id through area3_id; PARAM_GET_ACTS repeats the same four
     * strings.
     */
    public static final String AREA0_ID = "area0_id";
    public static final String AREA1_ID = "area1_id";
    public static final String AREA2_ID = "area2_id";
    public static final String AREA3_ID = "area3_id";
    public static final String IMAGE_ID = "image_id";
    public static final String BRIEF = "brief";
    /**
     * 参加该活动的组织
     */
    public static final String APPLY_NODES = "apply_nodes";
    /**
     * 参加该活动的区域
     */
    public static final String APPLY_AREAS = "apply_areas";

    /**
     * 报名的字段类型的id
     */
    public static final String APPLY_TYPE_ID = "type_id";

    public static final String MODE = "mode";
    public static final String GEO_ADDRESS = "geo_name";
    public static final String MODEL_ID = "model_id";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String TAG_IDS = "tag_ids";

    public ActUrlRequestConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * GET /activities 的参数key
     */
    public final static class PARAM_GET_ACTS {
        /**
         * Keys with a leading $ (limit, offset, filter and count) are query options rather than
         * field filters. For example, $limit=10&$offset=20 asks for up to ten records starting
         * from offset 20.
         */
        public static final String SCOPE_TYPE = "scope_type";
        public static final String SCOPE_ID = "scope_id";
        /**
         * $limit=10;
         */
        public static final String LIMIT = "$limit";
        /**
         * 表示从第几个开始获取资源记录
         */
        public static final String OFFSET = "$offset";
        /**
         * 按状态筛选
         * 0 新建；
         * 1 可报名 （开始时间到截止时间）；
         * 2 开始清点（由系统定时器控制）；
         * 3 结束（由系统定时器控制）；
         * 300表示删除
         * e.g. name=abcd
         */
        public static final String FILTER = "$filter";
        public static final String COUNT = "$count";
        public static final String NAME = "name";
        public static final String CREATOR = "creator";


        /**
         * Same strings as the top-level AREA*_ID keys, so using either constant sends an identical
         * query.
         */
        public static final String AREA0_ID = "area0_id";
        public static final String AREA1_ID = "area1_id";
        public static final String AREA2_ID = "area2_id";
        public static final String AREA3_ID = "area3_id";
        public static final String STATUS = "status";
        public static final String UID = "uid";
        public static final String JOIN = "join";
        public static final String TAG_IDS = "tag_ids";
        /**
         * Wire name is geo_location, which differs from the top-level GEO_ADDRESS key, geo_name.
         */
        public static final String GEO_LOCATION = "geo_location";
        public static final String MODE = "mode";
        public static final String STRATEGY = "strategy";

        public PARAM_GET_ACTS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 文件上传下载 有关key
     */
    public final static class FILES {
        /**
         * Keys for an upload's values, such as its path, the server-issued task id, its creation
         * time, a failure message and its progress figures.
         */
        public static final String PATH = "path";
        /**
         * 任务id，每次请求服务器后，返回的上传请求的唯一标识
         */
        public static final String TASK_ID = "task_id";
        public static final String CREATED_AT = "created_at";

        public static final String FAILED_MSG = "FAILED_MSG";
        /**
         * 文件上传进度，range百分比
         */
        public static final String RANGE = "RANGE";
        /**
         * 文件上传进度
         */
        public static final String PROGRESS = "PROGRESS";
        /**
         * 上传文件总大小
         */
        public static final String TOTAL = "TOTAL";

        /**
         * 文件上传进度
         */
        public static final int UPLOAD_PROGRESS = 257;
        /**
         * Together with UPLOAD_PROGRESS and REFRESH these codes run from 257 to 260 with no
         * repeats, so a receiver can switch on them without one code clashing with another.
         */
        public static final int UPLOAD_SUCCESS = 258;
        public static final int UPLOAD_FAILED = 259;

        /**
         * 刷新页面
         */
        public static final int REFRESH = 260;

        public FILES() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 当前登录用户 有关key
     */
    public final static class SESSION {
        /**
         * Keys for the logged-in user's session data. Each string equals its constant's name.
         */
        public static final String ACT_SESSION = "ACT_SESSION";
        public static final String ACT_SESSION_PATH = "ACT_SESSION_PATH";
        public static final String ACT_SESSION_ID = "ACT_SESSION_ID";
        public static final String ACT_SESSION_UID = "ACT_SESSION_UID";

        public SESSION() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
