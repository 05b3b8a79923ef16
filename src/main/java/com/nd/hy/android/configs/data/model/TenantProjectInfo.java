/*
 * Describes a tenant project as Jackson binds it from JSON: each private field takes the value of
 * the snake_case key named in its @JsonProperty, and nested keys become the other model classes of
 * this package, either as single objects or as lists. Only id, project_settings, domain and
 * hy_client_id have getters and setters; all other fields are filled and written by Jackson
 * through the annotated fields alone. Keys missing from the JSON leave their fields null,
 * including the Boolean ones.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TenantProjectInfo {

    @JsonProperty("id")
    private String                   id;
    @JsonProperty("inst_id")
    private String                   instId;
    @JsonProperty("title")
    private String                   title;
    @JsonProperty("description")
    private String                   description;
    @JsonProperty("alias")
    private String                   alias;
    /**
     * Kept as a String here, whereas the nested item classes declare their status keys as Integer.
     */
    @JsonProperty("status")
    private String                   status;
    @JsonProperty("domain")
    private String                   domain;
    @JsonProperty("logo_url")
    private String                   logoUrl;
    @JsonProperty("favicon_url")
    private String                   faviconUrl;
    @JsonProperty("cover_url")
    private String                   coverUrl;
    @JsonProperty("domain_type")
    private String                   domainType;
    @JsonProperty("org_type")
    private String                   orgType;
    @JsonProperty("active_type")
    private String                   activeType;
    @JsonProperty("create_user_id")
    private String                   createUserId;
    @JsonProperty("migration_status")
    private String                   migrationStatus;
    @JsonProperty("password_modify")
    private String                   passwordModify;
    /**
     * Declared String like most fields in this class, so readers that need a number must parse it
     * themselves.
     */
    @JsonProperty("redirect_encode_count")
    private String                   redirectEncodeCount;
    @JsonProperty("custom_domain")
    private String                   customDomain;
    @JsonProperty("sdp_app_id")
    private String                   sdpAppId;
    @JsonProperty("ndr_bsyskey")
    private String                   ndrBsyskey;
    @JsonProperty("ndr_id")
    private String                   ndrId;
    @JsonProperty("admin99u")
    private String                   admin99u;
    @JsonProperty("hy_client_id")
    private String                   hyClientId;
    /**
     * No accessor exists for hy_client_secret, unlike hy_client_id, so this class offers no method
     * to read it.
     */
    @JsonProperty("hy_client_secret")
    private String                   hyClientSecret;
    @JsonProperty("gaea_key")
    private String                   gaeaKey;
    @JsonProperty("change_project_code")
    private String                   changeProjectCode;
    @JsonProperty("course_maker_type")
    private String                   courseMakerType;
    @JsonProperty("esp_question_bank_editer_code")
    private String                   espQuestionBankEditerCode;
    @JsonProperty("login_url")
    private String                   loginUrl;
    @JsonProperty("logout_url")
    private String                   logoutUrl;
    @JsonProperty("client_id")
    private String                   clientId;
    @JsonProperty("secret_key")
    private String                   secretKey;
    @JsonProperty("solution_code")
    private String                   solutionCode;
    /**
     * Null when project_settings is missing; the getter and setter below hand over this list
     * reference directly, so a caller's changes to it change this object.
     */
    @JsonProperty("project_settings")
    private List<ProjectSettingsItem> projectSettings;
    @JsonProperty("repository_id")
    private String                   repositoryId;
    /**
     * Plain string list, left null rather than empty when catalogs is absent.
     */
    @JsonProperty("catalogs")
    private List<String>             catalogs;
    @JsonProperty("client_secret")
    private String                   clientSecret;
    @JsonProperty("getv_org_id")
    private String                   getvOrgId;
    @JsonProperty("uc_org_name")
    private String                   ucOrgName;
    /**
     * Boxed, so a missing is_repository leaves null, not false; the annotation names the key, so
     * the is prefix in the field name plays no part.
     */
    @JsonProperty("is_repository")
    private Boolean                  isRepository;
    @JsonProperty("eoms_root_id")
    private String                   eomsRootId;
    @JsonProperty("eoms_tenant_id")
    private String                   eomsTenantId;
    @JsonProperty("org_id")
    private String                   orgId;
    @JsonProperty("state_message")
    private String                   stateMessage;
    /**
     * Boxed, so a missing show_navigation stays null rather than false.
     */
    @JsonProperty("show_navigation")
    private Boolean                  showNavigation;
    @JsonProperty("site_navigate_url")
    private String                   siteNavigateUrl;
    //多语言配置
    @JsonProperty("language")
    private Language                 language;
    @JsonProperty("custom_head_config")
    private String                   customHeadConfig;
    @JsonProperty("custom_foot_config")
    private String                   customFootConfig;
    @JsonProperty("head_config_content")
    private String                   headConfigContent;
    @JsonProperty("foot_config_content")
    private String                   footConfigContent;
    @JsonProperty("foot_config")
    private String                   footConfig;
    @JsonProperty("pay_account_id")
    private String                   payAccountId;
    @JsonProperty("site_status")
    private String                   siteStatus;
    @JsonProperty("login_tip")
    private String                   loginTip;
    @JsonProperty("site_domain")
    private String                   siteDomain;
    @JsonProperty("module_settings")
    private List<ModuleSettingsItem> moduleSettings;
    /**
     * Each element is a ResourceTypesItem that Jackson builds from one entry of the resource_types
     * array.
     */
    @JsonProperty("resource_types")
    private List<ResourceTypesItem>  resourceTypes;
    /**
     * Boxed Boolean like resource_audit below, null when its key is absent.
     */
    @JsonProperty("resource_visiable")
    private Boolean                  resourceVisiable;
    @JsonProperty("resource_audit")
    private Boolean                  resourceAudit;
    /**
     * Version limits, jump targets and tips come as separate ios_ and android_ keys, one String
     * field each, so every platform pair is read independently.
     */
    @JsonProperty("ios_version_limit")
    private String                   iosVersionLimit;
    @JsonProperty("android_version_limit")
    private String                   androidVersionLimit;
    @JsonProperty("ios_jump_project_title")
    private String                   iosJumpProjectTitle;
    @JsonProperty("ios_jump_project_id")
    private String                   iosJumpProjectId;
    @JsonProperty("android_jump_project_title")
    private String                   androidJumpProjectTitle;
    @JsonProperty("android_jump_project_id")
    private String                   androidJumpProjectId;
    @JsonProperty("ios_jump_version")
    private String                   iosJumpVersion;
    @JsonProperty("android_jump_version")
    private String                   androidJumpVersion;
    @JsonProperty("offline_remark")
    private String                   offlineRemark;
    @JsonProperty("ios_limit_tip")
    private String                   iosLimitTip;
    @JsonProperty("android_limit_tip")
    private String                   androidLimitTip;
    /**
     * Each rank type string is paired with its own setting object: rank_url_setting fills a
     * RankUrlSetting with exam, person and train strings, while RankUrlSettingWeb and
     * RankUrlSettingH5 declare no fields and keep none of their JSON values.
     */
    @JsonProperty("rank_type")
    private String                   rankType;
    @JsonProperty("rank_url_setting")
    private RankUrlSetting           rankUrlSetting;
    @JsonProperty("rank_type_web")
    private String                   rankTypeWeb;
    @JsonProperty("rank_url_setting_web")
    private RankUrlSettingWeb        rankUrlSettingWeb;
    @JsonProperty("rank_type_h5")
    private String                   rankTypeH5;
    @JsonProperty("rank_url_setting_h5")
    private RankUrlSettingH5         rankUrlSettingH5;
    @JsonProperty("video_report_status")
    private String                   videoReportStatus;
    /**
     * A String like video_report_status, so the interval has to be parsed before use as a number.
     */
    @JsonProperty("video_report_interval")
    private String                   videoReportInterval;
    @JsonProperty("target_project_id")
    private String                   targetProjectId;
    @JsonProperty("admin_mobile")
    private String                   adminMobile;
    @JsonProperty("admin_name")
    private String                   adminName;
    @JsonProperty("crm99u")
    private String                   crm99u;
    @JsonProperty("crm_phone")
    private String                   crmPhone;
    @JsonProperty("crm_qq")
    private String                   crmQq;

    /**
     * Nested object whose fields have no accessors outside Jackson binding.
     */
    @JsonProperty("app_guide_setting")
    private AppGuideSetting          appGuideSetting;

    @JsonProperty("third_app_settings")
    private List<ThirdAppSettingsItem> thirdAppSettings;

    @JsonProperty("mobile_apps")
    private List<MobileAppsItem>      mobileApps;

    @JsonProperty("service_configs")
    private List<ServiceConfigsItem>          serviceConfigs;

    /**
     * Wraps the im99u and im99u_proxy objects; the proxy type declares no fields.
     */
    @JsonProperty("message_config")
    private MessageConfig                 messageConfig;

    @JsonProperty("resource_public_library_type")
    private String                  resourcePublicLibraryType;


    /**
     * Each CustomsItem holds one name and value string pair from the customs array.
     */
    @JsonProperty("customs")
    private List<CustomsItem>        customs;

    /**
     * List of ChannelsItem, each built by Jackson from one entry of the channels array.
     */
    @JsonProperty("channels")
    private List<ChannelsItem>        channels;

    @JsonProperty("template_code")
    private String                   templateCode;

    @JsonProperty("style")
    private String                   style;

    @JsonProperty("protocol")
    private String                   protocol;

    @JsonProperty("reg_type")
    private String                   regType;

    /**
     * Public no-argument constructor that Jackson calls to create the instance before it assigns
     * the annotated fields.
     */
    public TenantProjectInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, and null if none was set.
     */
    public List<ProjectSettingsItem> getProjectSettings() {
        return projectSettings;
    }

    /**
     * Jackson pairs this setter with the annotated field through the shared implicit name
     * projectSettings, so it also binds the project_settings key.
     */
    public void setProjectSettings(List<ProjectSettingsItem> projectSettings) {
        this.projectSettings = projectSettings;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHyClientId() {
        return hyClientId;
    }

    public void setHyClientId(String hyClientId) {
        this.hyClientId = hyClientId;
    }
}
