/*
 * Names of analytics events, plus the page-type attribute sent with them. Every event name is a
 * snake_case string prefixed with "social_comment_". The events cover page views (create-comment,
 * comment list), actions (source click, report, praise and cancelled praise, send, inserting @ or
 * emoji) and message-center views. TYPE is the attribute key and TYPE_NORMAL its only defined
 * value.
 */
package com.nd.sdp.android.commentui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 统计分析常量
 */
public class StaticsConstant {
    /**
     * 统计需要携带页面类型
     */
    public static final String TYPE = "type";

    /**
     * 统计需要携带的类型值，针对type
     */
    public static final String TYPE_NORMAL = "normal";

    /**
     * 创建评论页面浏览统计
     */
    public static final String SOCIAL_COMMENT_VIEW_CREATE_COMMENT = "social_comment_view_create_comment";
    /**
     * 点击来源统计
     */
    public static final String SOCIAL_COMMENT_ACTION_CLICK_SOURCE = "social_comment_action_click_source";
    /**
     * 举报统计
     */
    public static final String SOCIAL_COMMENT_ACTION_REPORT = "social_comment_action_report";
    /**
     * 微详情页列表点赞按钮点击统计
     */
    public static final String SOCIAL_COMMENT_ACTION_PRAISE = "social_comment_action_praise";
    /**
     * 微详情页列表取消点赞
     */
    public static final String SOCIAL_COMMENT_ACTION_CANCEL_PRAISE = "social_comment_action_cancel_praise";
    /**
     * 评论列表页面浏览统计
     */
    public static final String SOCIAL_COMMENT_VIEW_COMMENT_LIST = "social_comment_view_comment_list";
    /**
     * 微详情页列表发送按钮点击
     */
    public static final String SOCIAL_COMMENT_ACTION_SEND_COMMENT = "social_comment_action_send_comment";
    /**
     * 评论页面中@功能按钮点击
     */
    public static final String SOCIAL_COMMENT_COMPOSE_ACTION_INSERT_AT = "social_comment_compose_action_insert_at";
    /**
     * 评论页面中表情按钮点击
     */
    public static final String SOCIAL_COMMENT_COMPOSE_ACTION_INSERT_EMOJI = "social_comment_compose_action_insert_emoji";
    /**
     * 消息中心点击@我的评论消息
     */
    public static final String SOCIAL_COMMENT_MESSAGECENTER_VIEW_AT_ME_COMMENT = "social_comment_messagecenter_view_at_me_comment";
    /**
     * 消息中心点赞数统计
     */
    public static final String SOCIAL_COMMENT_MESSAGECENTER_VIEW_PRAISE = "social_comment_messagecenter_view_praise";

    /**
     * Public constructor with no effect; every member is a static constant, so callers read the
     * fields directly rather than through an instance.
     */
    public StaticsConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
