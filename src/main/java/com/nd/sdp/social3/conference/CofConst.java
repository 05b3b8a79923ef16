/*
 * Holds the shared constant codes for the conference and activity module, grouped into nested
 * holder classes by the field or request parameter they describe. Most groups are int codes and
 * some are string keys. Nothing here has behaviour: callers compare incoming or stored values
 * against these fields, or send them out. The same number carries different meanings in different
 * groups, so a value is only meaningful inside the group it was taken from.
 */
package com.nd.sdp.social3.conference;

/**
 * Some nested holders are static and some are inner (non-static) classes, but every field is a
 * compile-time constant, so both kinds are read as CofConst.Group.NAME with no enclosing instance.
 */
public class CofConst {

    //region 活动审核状态
    public final class AuditStatus {
        /**
         * 待审核
         */
        public static final int TO_BE_AUDITED = 0;

        /**
         * 审核通过
         */
        public static final int AUDIT_PASS = 1;

        /**
         * 审核驳回
         */
        public static final int AUDIT_REJECTED = 2;

        /**
         * 撤销
         */
        public static final int CANCEL = -1;
    }
    //endregion

    //region 成员报名状态
    public final class MemberSignUpStatus {
        /**
         * 未签到
         */
        public static final int UNCONFIRMED = 1;
        /**
         * 已签到
         */
        public static final int CONFIRMED = 2;
        /**
         * 已退出
         */
        public static final int LEAVE = 5;
    }
    //endregion

    //region 获取已发活动列表接口活动屏蔽状态
    public final class GetPublishListStatus {
        /**
         * ALL is -3, below the audit filters -2 and -1 and the phase codes 0 to 2, so one int
         * parameter can carry a time phase, an audit filter or "all" without two meanings sharing
         * a number.
         */
        public static final int ALL = -3;
        public static final int NOT_BEGIN = 0;
        public static final int ACTING = 1;
        public static final int END = 2;
        public static final int AUDIT_REJECTED = -2;
        public static final int TO_BE_AUDITED = -1;
    }
    //endregion

    //region 活动提醒类型
    public final class ActRemindType {
        /**
         * 即将开始
         */
        public static final int ACT_WILL_START = 1;
        /**
         * 变更
         */
        public static final int ACT_CHANGED = 2;
    }
    //endregion

    //region 报名状态
    public static final class ApplyStatus {
        /**
         * 未报名
         */
        public static final int NOT = 0;
        /**
         * 审核中
         */
        public static final int NOT_APPROVE = 1;
        /**
         * 已通过
         */
        public static final int APPROVED = 2;
        /**
         * 已拒绝
         */
        public static final int REJECTED = 3;
        /**
         * 已退出
         */
        public static final int QUIT = 4;
        /**
         * 已离开
         */
        public static final int LEFT = 5;
    }
    //endregion

    //region 会议总结状态
    public static final class SummaryStatus {
        /**
         * Only these two summary codes are defined; any other number matches neither.
         */
        public static final int INVALID = -1;
        public static final int NORMAL = 0;
    }
    //endregion

    //region 证件审核状态
    public static final class AssessorStatus {
        /**
         * 不是证件审核人
         */
        public static final int NOT_ASSESSOR = -1;
        /**
         * 待审核
         */
        public static final int AUDIT_NOT = 0;
        /**
         * 审核通过
         */
        public static final int AUDIT_PASS = 1;
        /**
         * 审核拒绝
         */
        public static final int AUDIT_REFUSE = 2;
    }
    //endregion

    //region 报名表单字段类型
    public static final class ApplyFormFieldType {
        /**
         * Field types are upper-case strings equal to their constant names, so comparisons must
         * use String equality and are case-sensitive.
         */
        public static final String NAME = "NAME";
        public static final String MOBILE = "MOBILE";

        /**
         * 文本
         */
        public static final String TEXT = "TEXT";

        /**
         * 文本域
         */
        public static final String TEXTAREA = "TEXTAREA";

        /**
         * 单选
         */
        public static final String RADIO = "RADIO";

        /**
         * 多选
         */
        public static final String CHECKBOX = "CHECKBOX";

        /**
         * 日期
         */
        public static final String DATE = "DATE";

        /**
         * 上传所附材料
         */
        public static final String ATTACHMENT = "ATTACHMENT";
    }
    //endregion

    public static final class TabName {
        /**
         * 详情
         */
        public static final String DETAIL = "detail";

        /**
         * 参会成员
         */
        public static final String USER = "user";

        /**
         * 图集
         */
        public static final String ATLAS = "atlas";

        /**
         * 总结
         */
        public static final String SUMMARY = "summary";

        /**
         * 议程
         */
        public static final String AGENDA = "agenda";
    }

    //region 消息通知类型
    public static final class MessageNotifyType {
        /**
         * 获赞
         */
        public static final int EXHIBITS_LIKED = 1;
        /**
         * 审核失败/驳回
         */
        public static final int EXHIBITS_FEEDBACK = 2;
        /**
         * 举报通知
         */
        public static final int TIP_OFF_NOTIFY = 3;
        /**
         * 举报反馈
         */
        public static final int TIP_OFF_FEEDBACK = 4;
        /**
         * 预登记成功
         */
        public static final int ACT_APPLY_APPROVE = 5;
        /**
         * 审核成功
         */
        public static final int ACT_APPROVE = 6;
        /**
         * 作品通过审核
         */
        public static final int EXHIBITS_APPROVE = 7;
    }
    //endregion

    //region 活动详情Tab名称
    public static final class ActDetailTabName {
        /**
         * 详情
         */
        public static final String DETAIL = "detail";
        /**
         * 作品
         */
        public static final String PRODUCTION = "production";
        /**
         * 成员
         */
        public static final String USER = "user";
        /**
         * 图集
         */
        public static final String ATLAS = "atlas";
        /**
         * 评论
         */
        public static final String COMMENT = "comment";
    }
    //endregion

    //region 查看作品列表的来源（是web端还是客户端）
    public static final class CreateSourceFlag {
        /**
         * Three distinct codes, 0 to 2; 0 is the default an int field takes when it is never set.
         */
        public static final int CLIENT = 0;
        public static final int ADMIN = 1;
        public static final int WEB = 2;
    }
    //endregion

    //region 作品状态
    public static final class ProductionStatus {
        /**
         * Pass and reject share the numbers 1 and 2 with AuditStatus, but this group has no cancel
         * code, and 0 matches AuditStatus.TO_BE_AUDITED.
         */
        public static final int NOT = 0;
        public static final int APPROVE = 1;
        public static final int REJECTED = 2;
    }
    //endregion

    //region 作品类型
    public static final class ProductionType {
        /**
         * Lower-case type keys, unlike the upper-case ApplyFormFieldType strings, so the two
         * groups' values cannot be mixed.
         */
        public static final String TYPE_PICTURE = "picture";
        public static final String TYPE_VIDEO = "video";
        public static final String TYPE_FILE = "file";
        public static final String TYPE_VR = "vr";
    }
    //endregion

    //region 作品投票类型
    public static final class ProductionVoteType {
        /**
         * 投票
         */
        public static final int VOTE = 0;

        /**
         * 打分+投票
         */
        public static final int VOTE_SCORE = 1;
    }
    //endregion

    //region 签到范围类型
    public static final class SignScopeType {
        /**
         * Plain scope codes run from 0 to 4.
         */
        public static final int OTHER = 0;
        public static final int ACTIVITY = 1;
        public static final int COURSE = 2;
        public static final int CONFERENCE = 3;
        public static final int TASK = 4;

        /**
         * Each QR-code scope is its plain scope plus 100: CONFERENCE 3 becomes QRCODE_CONFERENCE
         * 103, and OTHER 0 becomes QRCODE_OTHER 100. The offset is the same for all five pairs.
         */
        public static final int QRCODE_OTHER = 100;
        public static final int QRCODE_ACTIVITY = 101;
        public static final int QRCODE_COURSE = 102;
        public static final int QRCODE_CONFERENCE = 103;
        public static final int QRCODE_TASK = 104;
    }
    //endregion

    //region 拒绝类型/关停类型
    public static final class ActRefuseType {
        /**
         * TYPE_OTHER is 0 and the numbered types match their suffix, TYPE_1 through TYPE_3 being 1
         * through 3.
         */
        public static final int TYPE_OTHER = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
    }
    //endregion

    //region 活动模式
    public static final class ActPattern {
        /**
         * Patterns start at 1, so an unset int field (0) matches no pattern here.
         */
        public static final int NORMAL = 1;
        public static final int WJT = 2;
    }
    //endregion

    //region 活动签到方式
    public final class ActSignMode {
        /**
         * ONLINE is 0 and OFFLINE is 1 here, the reverse of ActMode below, so a sign mode value
         * read as an ActMode flips its meaning.
         */
        public static final int ONLINE = 0;
        public static final int OFFLINE = 1;
    }
    //endregion

    public final class ActMode {
        /**
         * OFFLINE is 0 and ONLINE is 1 here, the reverse of ActSignMode, and COMBINE 2 has no
         * counterpart in that group.
         */
        public static final int OFFLINE = 0;
        public static final int ONLINE = 1;
        public static final int COMBINE = 2;
    }

    /**
     * Business type keys are lower-case strings and are compared by String equality.
     */
    public final class BizType {
        public static final String ACTIVITY = "activity";
        public static final String CONFERENCE = "conference";
    }

    /**
     * Only the pinned value 1 is named; any other number has no constant in this group.
     */
    public final class ActTop {
        public static final int TOP = 1;
    }

    //region 活动启动策略
    public final class ActStrategy {
        /**
         * Strategy codes 0 to 3, with DEFAULT at 0 so an unset int field reads as the default
         * strategy.
         */
        public static final int DEFAULT = 0;
        public static final int MULTIPLE = 1;
        public static final int TIME = 2;
        public static final int HOT = 3;
    }
    //endregion

    //region 时间类型
    public final class ActTimeType {
        /**
         * WEEK 0, MONTH 1, and OTHER 2 for any other span.
         */
        public static final int WEEK = 0;
        public static final int MONTH = 1;
        public static final int OTHER = 2;
    }
    //endregion

    //region 会议活动状态筛选
    public final class CofStatus {
        /**
         * Phase codes 0 to 2 match GetPublishListStatus, but ALL is -2 here and -3 there; -2 in
         * that group means AUDIT_REJECTED, so filters must not be copied between the two groups.
         */
        public static final int ALL = -2;
        public static final int NOT_BEGIN = 0;
        public static final int ACTING = 1;
        public static final int END = 2;
    }
    //endregion

    //region 排序
    public final class Order {
        /**
         * Lower-case sort direction strings.
         */
        public static final String ASC = "asc";
        public static final String DESC = "desc";
    }
    //endregion

    //region BannerTabIndex跳转类型判断
    public final class BannerLinkType{
        /**
         * Banner link type: 0 for an activity link, 1 for a URL link.
         */
        public static final int LINK_ACTIVITY = 0;
        public static final int LINK_URL = 1;
    }
    //endregion

    //region 所有活动类型
    public static final String ALL_COF_TYPE = "allCofType";
    //endregion
}
