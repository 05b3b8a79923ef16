/*
 * Constant keys and values shared by the comment component: intent-extra keys, request parameter
 * names, send-result field names, reply-menu action ids, event and method names, addresses of
 * other components, and a few limits and defaults. The nested classes only group related
 * constants, and none holds state. Several strings recur across groups, such as "org_id" and
 * "object_id", so matching is by value.
 */
package com.nd.sdp.android.commentui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 评论相关参数Key
 */
public class CommentConstant {
    /**
     * Tag name "font", kept apart from the grouped keys below.
     */
    public static final String TAG_FONT = "font";

    /**
     * 评论业务bizType
     * */
    public static final String COMMENT_COMMENT = "COMMENT";
    /**
     * ORG_ID默认值
     */
    public static final long ORG_ID_DEFAULT = 0;
    /**
     * 消息中心评论系统消息
     */
    public static final String PAGE_COMMENT_MSG_CENTER = "messageCenter";
        /**
     * 评论列表评论系统消息
     */
    public static final String PAGE_COMMENT_COMMENT_LIST = "commentList";
    /**
     * 创建评论系统消息
     */
    public static final String PAGE_COMMENT_CREATE_COMMENT = "createComment";
    /**
     * 最大评论数
     */
    public static final int MAX_CMT_COUNT = 9999;

    /**
     * Public constructor; the class carries only static constants, so an instance has no state of
     * its own.
     */
    public CommentConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 参数keys
     */
    public static class DataSourceParamsKeyConstant {
        /**
         * Parameter keys for data-source calls; ORG_ID, VORG_ID, BIZ_TYPE and OBJECT_ID hold the
         * same strings as the KeyCostant keys of the same names, so either group yields identical
         * parameter names.
         */
        public static final String ORG_ID = "org_id";
        public static final String VORG_ID = "vorg_id";
        public static final String BIZ_TYPE = "biz_type";
        public static final String OBJECT_ID = "object_id";
        public static final String OBJECT_IDS = "object_ids";
        /**
         * MAX_CMT_ID and MAX_ID are distinct keys, "max_cmt_id" and "max_id", and are not
         * interchangeable.
         */
        public static final String MAX_CMT_ID = "max_cmt_id";
        public static final String ALL_COUNTER_OBJECT_TYPES = "all_counter_object_types";
        public static final String MAX_ID = "max_id";
        public static final String PAGE = "page";

        public DataSourceParamsKeyConstant() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Field names for the result of sending a comment; the five keys line up with the values
     * PostTweetService passes to CommentUtils.sendCommentPostStatus: status code, error, content,
     * object id and object type.
     */
    public static class SendCommentResultKeyConstant {
        public static final String CODE = "code";
        public static final String ERROR = "error";
        public static final String CONTENT = "content";
        public static final String OBJECT_ID = "object_id";
        public static final String OBJECT_TYPE = "object_type";

        public SendCommentResultKeyConstant() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class KeyCostant {
        /**
         * Intent extra under which PostTweetService reads its serialized PostParam.
         */
        public static final String COMMENT_POST_PARAM_KEY = "postParam";
        /**评论创建参数*/
        public static final String COMMENT_CREATE_KEY = "param";

        /**********************微博**********************/

        // 微博摘要参数
        public static final String OBJECT_ID = "object_id";
        public static final String ORG_ID = "org_id";
        public static final String VORG_ID = "vorg_id";
        public static final String BIZ_TYPE = "biz_type";
        public static final String COMMENT_ID = "comment_id";
        /**
         * 更多微博(短评)model所需类型
         */
        public static final String COMMENT = "comment";
        /**
         * 是否发送微博评论状态
         */
        public static final String COMMENT_CAN_SEND_KEY = "can_send";
        /**
         * 是否来源于评论组件
         */
        public static final String COMMENT_IS_FROM_COMMENT_COMPONENT_KEY = "comment_is_from_comment_component";


        // 本地需要添加的时间
        public static final String LOCAL_CREATE_AT = "localCreateAt";

        public KeyCostant() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 评论控件回复菜单常量
     */
    public static final class CommentMenu {
        /**
         * The reply action id is "reply" even though the constant is named COMMENT; compare
         * values, not constant names.
         */
        public static final String COMMENT = "reply";
        public static final String PRAISE = "praise";

        public CommentMenu() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 评论组件各种事件名和处理方法名
     */
    public static final class EventAndMethodNameConstant {
        // 删除评论事件名
        public static final String DELETE_COMMENT_EVENT = "delete_comment_event";

        //处理升级应用事件接收方法
        public static final String HANDLER_HAVE_UPGRADE_APP_EVENT_RECEIVE_METHOD = "handler_have_upgrade_app_event_receive_method";

        public EventAndMethodNameConstant() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**********************以下为获取其它组件地址**********************/

    /**创建评论地址*/
    public static final String SOCIALEVENT_CREATE_COMMENT = "socialevent_create_comment";
    /**头像部件地址*/
    public static final String CMP_WEIBO_HOME_PAGE = "cmp://com.nd.social.weibo/weiboHomePage?uid=";
    /**VIP部件地址*/
    public static final String CMP_VIP_KEY = "com.nd.pbl.vip-component";
    /**部件ID*/
    public static final String CMP_COMMENT_KEY = "com.nd.social.commentsocialcomponent";
    /**IM部件地址*/
    public static final String CMP_IM_KEY = "com.nd.social.im";
    /**
     * 是否从微博的一级页面（会影响评论的一级回复的头像的拉伸效果）
     */
    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
    /**
     * 是否在虚拟组织中
     */
    public static final String IS_IN_VIRTUAL_ORG = "is_in_virtual_org";
    /**
     * 是否来自于评论列表页
     */
    public static final String IS_FROM_COMMENT_LIST = "is_from_comment_list";

    public static final String UNREAD = "unread";
    public static final String UNREADCOUNT = "unreadcount";
    /**
     * Same "postParam" value as KeyCostant.COMMENT_POST_PARAM_KEY, so an extra stored under either
     * constant is read back under the other.
     */
    public static final String POST_PARAM = "postParam";
}
