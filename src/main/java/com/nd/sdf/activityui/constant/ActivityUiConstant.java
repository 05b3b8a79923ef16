/*
 * Collects the activity UI's constants in one interface: request codes, intent and bundle keys,
 * and nested classes that group integer flags for visibility, apply status, roles, tab positions,
 * sign-in warnings and paging. Fields declared directly in the interface are implicitly public,
 * static and final, while the nested classes declare theirs explicitly. ActAuthority reads
 * AtyApplyStatus.APPROVE_APPLY to decide upload rights, so those values must agree with the
 * apply_status values it is given.
 */
package com.nd.sdf.activityui.constant;

import com.nd.sdp.imapp.fix.Hack;

public interface ActivityUiConstant {
    /**
     * 选择图片请求码
     */
    int SELECT_IMAGE_REQUEST = 0x0222;

    /**
     * 参数key
     */
    String ACTIVITY_FIRST_BUILD_YEAR = "ACTIVITY_FIRST_BUILD_YEAR";

    /**
     * 区域父id参数key
     */
    String ACTIVITY_AREA_PARENT_ID = "ACTIVITY_AREA_PARENT_ID";

    /**
     * 跳转活动详情请求码key
     */
    String ACTIVITY_ID = "ACTIVITY_ID";

    /**
     * 当activity时间轴使用searchprovider的时候需要使用此key
     */
    String SEARCH_PROVIDER_KEY = "social_activity";

    /**
     * 赋值类
     */
    final class ApplyEditViewDisplayFlag {
        /**
         * HIDE is 0 and SHOW is 1, the same pair that SignBtnDisplayFlag and VIEW use, so the
         * three classes are interchangeable by value.
         */
        public static final int HIDE = 0;
        public static final int SHOW = 1;

        public ApplyEditViewDisplayFlag() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 最大可选标签
     */
    int MAX_SELECTED_TAG = 3;

    /**
     * 当用户未传入用户对象时，我们默认从用户的接口中返回用户
     * 参数key
     */
    java.lang.String ACTIVITY_USER_ITEM = "ACTIVITY_USER_ITEM";

    /**
     * 赋值类
     */
    final class SignBtnDisplayFlag {
        public static final int HIDE = 0;
        public static final int SHOW = 1;

        public SignBtnDisplayFlag() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 赋值类
     */
    final class SignBtnEnableFlag {
        /**
         * The values are the same 1 and 0 as the display flags, but OPEN is declared first.
         */
        public static final int OPEN = 1;
        public static final int CLOSE = 0;

        public SignBtnEnableFlag() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 赋值类
     */
    final class AllowApplyStatus {
        /**
         * FORBIT_APPLY is 0 and ALLOW_APPLY is 1, so an unset int field defaults to forbidding
         * apply.
         */
        public static final int FORBIT_APPLY = 0;
        public static final int ALLOW_APPLY = 1;

        public AllowApplyStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 登陆广播频道
     */
    String BROADCAST_LOGIN = "act_login_logout_broadcast";

    /**
     * 活动是否需要审核
     */
    final class ActRequireApprove {
        /**
         * Unlike the 0/1 flags, these use 2 and 1, so a zero value matches neither constant.
         */
        public static final int REQUIRE = 2;
        public static final int NO_REQUIRE = 1;

        public ActRequireApprove() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 赋值类
     */
    final class AtyApplyStatus { // 报名状态
        /**
         * Of these, only APPROVE_APPLY (2) grants image upload in ImageOptRole.hasUploadImgRole.
         */
        public static final int NO_APPLY = 0; // 未报名
        public static final int APPLIED = 1; // 已报名
        public static final int APPROVE_APPLY = 2; // 申请通过
        public static final int REFUCE = 3; // 申请被拒，若报名时不需要审核将不会出现这个状态
        public static final int QUIT = 4; // 已退出

        public AtyApplyStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Unlike most of its siblings, this class is not final, but as an interface member it is still
     * implicitly public and static.
     */
    class ACT_APPLY_FORM_SUBMIT_FLAG {
        public static final int SUBMIT = 1;
        public static final int EDIT = 2;

        public ACT_APPLY_FORM_SUBMIT_FLAG() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 赋值类
     */
    final class AdminRole {   // 三种角色
        /**
         * Roles take the values 0, 1 and 2, so 0 (NOTHING) is also what an unset int field holds.
         */
        public static final int NOTHING = 0;  // 空 游客
        public static final int ADMIN = 1; // 管理员
        public static final int CREATOR = 2; // 活动发起人

        public AdminRole() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 活动详情分页位置
     */
    final class TAB_PAGER_POSITION {
        /**
         * The positions run from 0 to 3 in the order detail, comment, picture, attachment;
         * inserting a tab means shifting the later values.
         */
        public static final int POSITION_DETAIL = 0; // 详情
        public static final int POSITION_COMMENT = 1; // 评论
        public static final int POSITION_PICTURE = 2; // 图片
        public static final int POSITION_ATTACH = 3; // 附件

        public TAB_PAGER_POSITION() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 活动筛选组件
     */
    final class ACTIVITY_FILTER {
        /**
         * Each filter key's value equals its name, so the four area levels are told apart only by
         * their digit suffix.
         */
        public static final java.lang.String AREA0_ID = "AREA0_ID";
        public static final java.lang.String AREA1_ID = "AREA1_ID";
        public static final java.lang.String AREA2_ID = "AREA2_ID";
        public static final java.lang.String AREA3_ID = "AREA3_ID";
        public static final java.lang.String BEGIN_DATE = "BEGIN_DATE";
        public static final java.lang.String END_DATE = "END_DATE";
        public static final java.lang.String NAME = "NAME";
        public static final java.lang.String TYPE_ID = "TYPE_ID";

        public ACTIVITY_FILTER() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 签到签离
     */
    final class ACTIVITY_SING {
        public static final int OUT = 2;
        public static final int IN = 1;
        /**
         * The submit and warning values reuse 0 and 1, like IN, so these groups can be told apart
         * only by which field holds them.
         */
        public static final int WARNING_SUBMIT_IGNORE = 1; // 签到异常信息忽略，继续上传
        public static final int WARNING_SUBMIT_UNIGNORE = 0; // 签到异常信息忽略，不继续上传
        public static final int WARNING_TYPE_NONE_ERROR = 0; // 时间和定位信息均无异常
        public static final int WARNING_TYPE_ADDRESS_ERROR = 1; // 定位异常
        public static final int WARNING_TYPE_TIME_ERROR = 2; // 时间异常
        /**
         * BOTH_ERROR equals ADDRESS_ERROR | TIME_ERROR, since 1 | 2 = 3, and NONE_ERROR is 0.
         */
        public static final int WARNING_TYPE_BOTH_ERROR = 3; // 时间和定位均异常

        public ACTIVITY_SING() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 分页数据
     */
    final class PaginationInfo {
        // 默认一页大小级起始位置
        public static final int DEFAULT_PAGE_OFFSET = 0;
        /**
         * Offset-style paging starts at 0 and page-number paging starts at 1; limit and size are
         * both 20 items.
         */
        public static final int DEFAULT_PAGE_NUM = 1;
        public static final int DEFAULT_PAGE_LIMIT = 20;
        public static final int DEFAULT_PAGE_SIZE = 20;
        public static final long DEFAULT_PAGE_TIMELINE_ID = Long.MAX_VALUE;

        // 刷新列表动作
        public static final int ACTION_GETNEW = 97;

        // 加载更多动作
        public static final int ACTION_LOADMORE = 98;

        // 重新刷新列表动作
        public static final int ACTION_REFRESH = 99;

        public PaginationInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 活动参数key
     */
    java.lang.String PARAM_ACTIVITY = "activity";

    /**
     * 活动发布后刷新列表
     */
    java.lang.String TAB_NUM = "tab_num";

    /**
     * Uses the same HIDE 0 and SHOW 1 values as ApplyEditViewDisplayFlag and SignBtnDisplayFlag.
     */
    final class VIEW { // view是隐藏还是显示
        public static final int HIDE = 0;
        public static final int SHOW = 1;

        public VIEW() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * log需要
     */
    class INTENT_KEY {
        /**
         * Both keys are lowercase strings, unlike most keys here, whose values repeat their
         * uppercase names.
         */
        public static final java.lang.String LOG_CONTENT = "log_content";
        public static final java.lang.String LOG_TYPE = "log_type";

        public INTENT_KEY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 赋值类
     */
    final class LOG_TYPE {
        public final static int LOG_HTTP = 0x100;

        public LOG_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 视图结构中使用的常量
     */
    java.lang.String I_PAGER_ADAPTER = "IPagerAdapter";
    java.lang.String ACTIVITY_ITEM = "ACTIVITY_ITEM";

    /**
     * 报单js注入方法名
     */
    java.lang.String ACT_JS_INTERFACE_NAME = "ActAndroid";

    /**
     * 报单的url, 携带参数
     */
    java.lang.String ACT_APPLY_FORM_URL = "ACT_APPLY_FORM_URL";

    /**
     * 内置报单的html内容
     */
    java.lang.String ACT_APPLY_FORM_HTML = "ACT_APPLY_FORM_HTML";

    /**
     * 报单的活动id
     */
    java.lang.String ACT_APPLY_FORM_ACTIVITY_ID = "ACT_APPLY_FORM_ACTIVITY_ID";

    java.lang.String ACT_TITLE_TEXT = "ACT_TITLE_TEXT";

    /**
     * 传递uid
     */
    java.lang.String PARAM_UID = "uid";

    /**
     * 本地文件路径前缀
     */
    java.lang.String LOCAL_FILE_PREFIX = "file://";

    /**
     * 位置
     */
    java.lang.String POSITION = "POSITION";

    /**
     * 赋值类
     */
    final class LinkType {
        /**
         * LINK_TYPE_ACT is 0 and LINK_TYPE_URL is 1, so an unset int field reads as an activity
         * link.
         */
        public static final int LINK_TYPE_ACT = 0;
        public static final int LINK_TYPE_URL = 1;

        public LinkType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 路径分隔符
     */
    java.lang.String SPRIT = "/";

    /**
     * 用于搜索默认区域
     */
    java.lang.String DEFAULT_AREA_CODE = "100000";
}
