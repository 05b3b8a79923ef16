package com.nd.sdp.slp.common;

/**
 * slpSdk 常量
 */
public class SlpSdkConstant {

    /**
     * sdp控制面板component id
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.slp-sdk";

    /**
     * sdp控制面板component名字
     */
    public static final String COMPONENT_NAME = "slp-sdk";

    /**
     * sdp控制面板component命名空间
     */
    public static final String COMPONENT_NAMESPACE = "com.nd.sdp.component";

    /**
     * sdp控制面板component入口类
     */
    public static final String COMPONENT_ENTRY_CLASS = "com.nd.sdp.slp.sdk.SlpSdkComponent";

    /**
     * 组件base_api环境变量名，在配置组件声明中定义，所有环境共用此名称，通过值区分各环境
     */
    public static final String COMPONENT_ENV_NAME_BASE_API = "base_api";

    /**
     * 组件base_web环境变量名，在配置组件声明中定义，所有环境共用此名称，通过值区分各环境
     */
    public static final String COMPONENT_ENV_NAME_BASE_WEB = "base_web";

    /**
     * Property name for the roles the component is available to, read from the same component
     * declaration as the base_api and base_web names above.
     */
    public static final String COMPONENT_PROPERTY_NAME_AVAILABLE_ROLES = "available_roles";

    /**
     * 高中阶段的代码
     */
    @Deprecated
    public static final String SENIOR_PERIOD = "P3";

    /**阶段小学的年级*/
    public static final String[] GRADE_CODE_OF_PRIMARY = new String[]{"K1", "K2", "K3", "K4", "K5", "K6"};

    /**阶段初中的年级*/
    public static final String[] GRADE_CODE_OF_JUNIOR = new String[]{"K7", "K8", "K9"};

    /**阶段高中的年级*/
    public static final String[] GRADE_CODE_OF_SENIOR = new String[]{"K10", "K11", "K12"};
	
    /**
     *  课标属性标识
     */
    public static final String CURRICULUM_CRITERIA = "2011";
	
    /**
     * 教务年级自定义属性的键
     */
    public interface CODE_TYPE {
        /**
         * 年级
         */
        String GRADE = "grade";

        /**
         * 荣誉称号
         */
        String HONORARY_TITLE = "honorary_title";

        /**
         * 学科
         */
        String COURSE = "course";
        /**
         * 专业技术职务
         */
        String PROFESSIONAL_TITLE = "professional_title";

        /**
         * 学生状态
         */
        String UTS_STATUS = "uts_status";
    }

    public interface CMP {
        String APP_SETTING = "cmp://com.nd.social.appsetting/appsetting";
        String UC_LOGIN_OUT = "cmp://com.nd.sdp.uc_component/logout";
        String NET_DISK = "cmp://com.nd.social.netdisk/netdisk_main";
        /**
         * The {0} placeholder must be replaced with the uid value before the route is opened.
         */
        String NET_PHOTO_ALBUM = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid={0}";
        String APP_MAIN_PAGE = "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab";
    }

    public interface RESOURCE_MEDIA_TYPE{
        String H5 = "h5";
        String AUDIO = "audio";
        String VIDEO = "video";
        String DOCUMENT = "document";
    }

    public interface RESOURCE_ORIGIN {
        String LOCAL = "local";
        String THIRD = "third";
        String MASTER = "master";
    }

    public interface ResourceType {
        /**
         * 微课
         */
        String MICRO_COURSE = "micro_course";
        /**
         * 资源包
         */
        String RESOURCE_PACKAGE = "resource_package";
    }

    /**
     * Tag type codes; all are lowercase except ABILITY_LEVEL.
     */
    public interface TAG_TYPE {
        String ABILITY = "ability"; //能力标签
        String KNOWLEDGE = "knowledge"; //知识标签
        String SITUATION_FAMILIAR = "situation_familiar"; //熟知情景
        String SITUATION_CONTENT = "situation_content"; //情景内容
        String SITUATION_INDIRECT = "situation_indirect"; //隐含情景

        /**
         * Unlike the other tag codes this value is uppercase, so an exact string comparison must
         * match that case.
         */
        String ABILITY_LEVEL = "ABILITY_LEVEL"; //能力层级

        String CORE = "core"; //核心要点
    }

    /**
     * 学生码表代码
     */
    public interface STUDENT_STATUS_CODE {
        /**
         * 在读
         */
        String STUDYING = "studying";

        /**
         *毕业
         */
        String GRADUATED = "graduated";
    }

    /**
     * 教育码表学段名称
     */
    @Deprecated
    public interface STAGE_CODE{
        /**
         * Same P1, P2 and P3 codes as EDU_PERIOD_CODE, which is the group that is not deprecated.
         */
        String PRIMARY_PERIOD = "P1";

        String JUNIOR_PERIOD = "P2";

        String SENIOR_PERIOD = "P3";
    }

    /**
     * 教育码表学段名称
     */
    public interface  EDU_PERIOD_CODE{
        /**
         * P1, P2 and P3 line up with GRADE_CODE_OF_PRIMARY (K1 to K6), GRADE_CODE_OF_JUNIOR (K7 to
         * K9) and GRADE_CODE_OF_SENIOR (K10 to K12).
         */
        String PRIMARY_PERIOD = "P1";

        String JUNIOR_PERIOD = "P2";

        String SENIOR_PERIOD = "P3";
    }

    /**
     * 用户角色
     */
    public interface USER_ROLE {

        /**
         * 老师
         */
        String ROLE_TEACHER = "TEACHER";

        /**
         * 学生
         */
        String ROLE_STUDENT = "STUDENT";
    }

    /**
     * 引导状态
     */
    public interface GUIDE_STATUS{

        /**
         * 离线
         */
        int OFFLINE = 0;

        /**
         * 在线
         */
        int ONLINE = 10;

        /**
         * 引导中
         */
        int GUIDING = 20;
    }

    public interface AFT {
        String DOWNLOAD_TEMPLATE_ID = "1aft_android_app";
        String DOWNLOAD_TEMPLATE_CATEGORY = "AFT_APPDOWNLOAD";
    }

}
