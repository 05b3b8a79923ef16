/*
 * Shared string constants for the QA component. They include keys for values passed between
 * screens, custom-type and biz-view values, config property names and the component id.
 * EleQaConfig and GlobalCensorDelegate use COMPONENT_ID as their config lookup id. EleQaConfig
 * also takes BIZ_VIEW_COURSE as its default biz view and the SENSITIVE_* names as property keys.
 * Senders and readers must use the same constant, since a changed value splits them silently.
 */
package com.nd.hy.android.sdp.qa.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Bundle中需要共用的参数
 */
public class BundleKey {

    public static final String IS_COURSE = "is_course";

    public static final String TYPE = "type";

    public static final String CUSTOM_TYPE_HOMEWORK = "homework";       //公开作业

    public static final String CUSTOM_TYPE_COURSE = "business_course";  //公开课程

    public static final String CUSTOM_TYPE_COURSE_NEW = "business_course_new";   //新版课程问答

    public static final String CUSTOM_ID = "custom_id";

    public static final String CUSTOM_TYPE = "custom_type";

    public static final String TARGET_ID = "target_id";

    public static final String TARGET_NAME = "target_name";

    public static final String IS_MINE = "is_mine";

    public static final String IS_FROM_COURSE = "is_from_course";

    public static final String CONTEXT_ID = "context_id";

    public static final String BIZ_VIEW = "biz_view";

    public static final String MODULE_COLLECTION = "module_collection";

    /**
     * Default value of EleQaConfig's biz view until setBiz_view replaces it.
     */
    public static final String BIZ_VIEW_COURSE = "course_biz_view";

    public static final String BIZ_VIEW_COURSE2 = "course2_biz_view";

    /**
     * Same text as the literal property name that EleQaConfig passes to getServerHost for the
     * gateway host, so the two must change together.
     */
    public static final String ENV_PARAM = "gateway_host";

    /**
     * Matches the literal web_host property name used in EleQaConfig's host lookups.
     */
    public static final String ENV_PARAM_WEB = "web_host";

    /**
     * Matches the literal mystudy_host property name used in EleQaConfig's host lookups.
     */
    public static final String ENV_PARAM_MY_STUDY = "mystudy_host";

    public static final String QUESTION_ID = "question_id";

    public static final String QUESTION_INFO = "question_info";

    public static final String QUESTION_TITLE = "question_title";

    public static final String QUESTION_TYPE = "question_type";

    public static final String QUESTION_DETAIL = "question_detail";

    public static final String QUESTION_REPLAY_ITEM = "question_reply_item";

    public static final String ELE_QA_HOST = "ele_qa_host";

    public static final String COURSE_NAME = "course_name";

    public static final String CHAPTER_NAME = "chapter_name";

    public static final String BIZ_PARAM = "biz_param";

    /**
     * Config-manager id that EleQaConfig uses in setPlatform and initSensitive, and that
     * GlobalCensorDelegate uses for its scope-code lookup.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-qa";

    /**
     * Equals the "eqa" literal passed as the second argument to getServerHost in EleQaConfig.
     */
    public static final String COMPONENT_FLAG = "eqa";

    public static final String BIZ_URL = "biz_url";

    public static final String KEYWORD = "keyword";

    public static final String QA_LIST = "qa_list";

    public static final String MINE_QA_LIST = "qacenter";

    public static final String MAIN = "main";

    public static final String SHOW_ASK_ENTRANCE = "show_ask_entrance";

    public static final String FROM = "from";

    public static final String IS_AUTO_REFRESH = "is_auto_refresh";

    public static final String TOTAL_COUNT = "total_count";

    public static final String EDIT_QUESTION_VO = "edit_question_vo";

    public static final String EDIT_REPLY_VO = "edit_reply_vo";

    public static final String DELETE_REPLY_VO = "delete_reply_vo";

    public static final String IS_NEED_REFRESH = "is_need_refresh";

    public static final String CREATE_QUESTION = "create_question";

    public static final String CREATE_QUESTION_VO = "create_question_vo";

    public static final String CREATE_REPLY_VO = "create_reply_vo";

    public static final String ATTACH_PICTURES = "attach_pictures";

    public static final String IS_ALTER_QUESTION = "is_alter_question";

    public static final String QALIST_MODE = "qa_list_mode";

    public static final String HEADER_TITLE = "header_title";

    public static final String FILTER_POSITION = "filter_position";

    public static final String TAB_POSITION = "tab_position";

    public static final String COURSE_INFO_MAP = "course_info_map";

    public static final String IS_SUPPORT_TRANS_IMG = "is_support_trans_img";

    /**
     * Read as a boolean from the component config bean in initSensitive, with false as the
     * default.
     */
    public final static String SENSITIVE_ENABLE = "sensitive_enable";

    /**
     * Read as a string in initSensitive, where an empty value leaves the highlight color unset.
     */
    public final static String SENSITIVE_HIGHLIGHT_COLOR = "sensitive_highlight_color";

    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
