/*
 * Holds process-wide settings for the QA component: three server base URLs, the business view id,
 * the enrollment flag, injected service implementations, a reply filter and sensitive-word
 * options. getInstance() returns a lazily created shared object. init must run before the host
 * URLs are read. It initialises the component and data-layer managers and resolves each host from
 * the component's "eqa" config properties. Where a property is empty, it falls back to a
 * per-environment enum URL. The isInit flag makes only the first init call take effect. Only the
 * two-argument init also loads the sensitive-word settings. After the one-argument form, censor
 * checking stays disabled and the highlight color stays empty.
 */
package com.nd.hy.android.sdp.qa.config;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.service.utils.AppComponentManager;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.hy.android.sdp.qa.view.callback.ConditionalFilterInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleQaConfig {

    private static EleQaConfig instance = null;

    /**
     * Set to true at the end of the first init of either form, after which both init methods
     * return immediately, even when given another environment.
     */
    private boolean isInit = false;

    private IConfig iConfig;

    private IQaService iQaService;

    private ICourseService iCourseService;

    private ConditionalFilterInterface conditionalFilterInterface;

    /**
     * getPlatform returns this initial value, and neither setPlatform nor init assigns it.
     */
    @Deprecated
    private EleQaPlatform platform = EleQaPlatform.DEV;

    /**
     * Gateway base URL, null until init or setHostUrl has run.
     */
    private String hostUrl;

    private String webHostUrl;

    private String myStudyUrl;

    /**
     * 实例业务标识id属性
     */
    private String biz_view = BundleKey.BIZ_VIEW_COURSE;


    /**
     * Defaults to true until setEnrolled changes it.
     */
    private boolean isEnrolled = true;

    /**
     * Starts as null, and no method in this class reads or sets it.
     */
    public String cloudAtlasContext = null;

    public EleQaConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks for null again under the class lock, so that concurrent first callers still end up
     * with a single object.
     */
    public static EleQaConfig getInstance() {
        if (instance == null) {
            synchronized (EleQaConfig.class) {
                if (instance == null) {
                    instance = new EleQaConfig();
                }
            }
        }
        return instance;
    }

    /**
     * getConfig returns null until this has been called.
     */
    public void initConfig(IConfig iConfig) {
        this.iConfig = iConfig;
    }

    public IConfig getConfig() {
        return iConfig;
    }

    public String getBiz_view() {
        return biz_view;
    }

    public void setBiz_view(String biz_view) {
        this.biz_view = biz_view;
    }

    @Deprecated
    public void setPlatform(ProtocolConstant.ENV_TYPE envType) {
        // Same lookup as setHost, but the component id is fixed to BundleKey.COMPONENT_ID.
        String gwUrl = EleConfigPropertyUtils.getServerHost(BundleKey.COMPONENT_ID, "eqa", "gateway_host");
        String webUrl = EleConfigPropertyUtils.getServerHost(BundleKey.COMPONENT_ID, "eqa", "web_host");
        String myStudyUrl = EleConfigPropertyUtils.getServerHost(BundleKey.COMPONENT_ID, "eqa", "mystudy_host");

        if (gwUrl.isEmpty()) gwUrl = getUrlFromPlatform(envType);

        if (webUrl.isEmpty()) webUrl = getWebUrlFromPlatform(envType);

        if (myStudyUrl.isEmpty()) myStudyUrl = getStudyUrlFromPlatform(envType);

        setHostUrl(gwUrl, webUrl, myStudyUrl);
    }

    public EleQaPlatform getPlatform() {
        return platform;
    }

    public void setQaService(IQaService iQaService) {
        this.iQaService = iQaService;
    }

    public IQaService getQaService() {
        return this.iQaService;
    }

    public ICourseService getCourseService() {
        return iCourseService;
    }

    public void setCourseService(ICourseService iCourseService) {
        this.iCourseService = iCourseService;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    /**
     * This form skips initSensitive, so isCensorCheckEnable stays false and the highlight color
     * stays "".
     */
    public void init(ProtocolConstant.ENV_TYPE env) {
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();
            setPlatform(env);
            isInit = true;
        }
    }

    /**
     * componentId is used only for the host lookup; initSensitive always reads the config bean of
     * BundleKey.COMPONENT_ID.
     */
    public void init(ProtocolConstant.ENV_TYPE env, String componentId) {
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();
            setHost(env, componentId);
            initSensitive();
            isInit = true;
        }
    }

    public void setHost(ProtocolConstant.ENV_TYPE env, String componentId) {
        String gwUrl = EleConfigPropertyUtils.getServerHost(componentId, "eqa", "gateway_host");
        String webUrl = EleConfigPropertyUtils.getServerHost(componentId, "eqa", "web_host");
        String myStudyUrl = EleConfigPropertyUtils.getServerHost(componentId, "eqa", "mystudy_host");

        // Each host falls back on its own. For example, if gateway_host is empty but web_host is
        // set and env is TEST, only the gateway uses the EleQaPlatform.TEST base URL.
        if (gwUrl.isEmpty()) gwUrl = getUrlFromPlatform(env);

        if(webUrl.isEmpty()) webUrl = getWebUrlFromPlatform(env);

        if (myStudyUrl.isEmpty()) myStudyUrl = getStudyUrlFromPlatform(env);

        setHostUrl(gwUrl, webUrl, myStudyUrl);
    }

    private String getStudyUrlFromPlatform(ProtocolConstant.ENV_TYPE env) {

        String baseUrl;

        // Any ENV_TYPE constant not listed here maps to DEV, and a null env throws
        // NullPointerException at the switch.
        switch (env) {
            case TEST:
                baseUrl = EleQaMyStudyPlatform.TEST.getBaseUrl();
                break;
            case DEV:
                baseUrl = EleQaMyStudyPlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleQaMyStudyPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleQaMyStudyPlatform.FORMAL.getBaseUrl();
                break;
            default:
                baseUrl = EleQaMyStudyPlatform.DEV.getBaseUrl();
                break;
        }
        return baseUrl;
    }

    /**
     * Gateway fallback, with the same mapping as the my-study and web lookups but reading
     * EleQaPlatform values.
     */
    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE env) {
        String baseUrl;
        switch (env) {
            case TEST:
                baseUrl = EleQaPlatform.TEST.getBaseUrl();
                break;
            case DEV:
                baseUrl = EleQaPlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleQaPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleQaPlatform.FORMAL.getBaseUrl();
                break;
            default:
                baseUrl = EleQaPlatform.DEV.getBaseUrl();
                break;
        }
        return baseUrl;
    }

    /**
     * Web fallback, reading EleQaWebPlatform values with DEV as the default.
     */
    public String getWebUrlFromPlatform(ProtocolConstant.ENV_TYPE env) {
        String baseUrl;

        switch (env) {
            case TEST:
                baseUrl = EleQaWebPlatform.TEST.getBaseUrl();
                break;
            case DEV:
                baseUrl = EleQaWebPlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleQaWebPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleQaWebPlatform.FORMAL.getBaseUrl();
                break;
            default:
                baseUrl = EleQaWebPlatform.DEV.getBaseUrl();
                break;
        }
        return baseUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getWebHostUrl() {
        return webHostUrl;
    }

    public String getMyStudyHostUrl() {
        return myStudyUrl;
    }

    /**
     * Replaces all three URLs together without validation, so a direct call overrides whatever
     * init resolved.
     */
    public void setHostUrl(String url, String webUrl, String myStudyUrl) {
        this.hostUrl = url;
        this.webHostUrl = webUrl;
        this.myStudyUrl = myStudyUrl;
    }

    public boolean isUserCanReply(Context context) {

        // When no filter is set every user may reply; otherwise the filter's answer is returned.
        return conditionalFilterInterface == null || conditionalFilterInterface.isUserCanReply(context);
    }

    public void setConditionalFilterInterface(ConditionalFilterInterface componentIdInterface) {
        this.conditionalFilterInterface = componentIdInterface;
    }

    /**
     * After this, isUserCanReply returns true for every context.
     */
    public void clearConditionalFilterInterface() {

        this.conditionalFilterInterface = null;
    }

    // 增加敏感词检测过滤 标记
    private boolean mCensorCheckEnable = false;

    /**
     * Stays false unless the two-argument init found sensitive_enable set to true.
     */
    public boolean isCensorCheckEnable() {
        return mCensorCheckEnable;
    }

    private void setCensorCheckEnable(boolean mCensorCheckEnable) {
        this.mCensorCheckEnable = mCensorCheckEnable;
    }

    /**
     * An empty string means no color is configured, and only a non-empty config value replaces it.
     */
    private String mSensitiveHighlightColor = "";

    public String getSensitiveHighlightColor() {
        return mSensitiveHighlightColor;
    }

    private void setSensitiveHighlightColor(String mSensitiveHighlightColor) {
        this.mSensitiveHighlightColor = mSensitiveHighlightColor;
    }

    private void initSensitive() {
        // Reads the component config bean, while GlobalCensorDelegate reads the service bean of
        // the same id. If the manager or the bean is null, both settings keep their defaults.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(BundleKey.COMPONENT_ID);
            if (configBean != null) {
                boolean sensitive_enable = configBean.getPropertyBool(BundleKey.SENSITIVE_ENABLE, false);
                String sensitive_highlight_color = configBean.getProperty(BundleKey.SENSITIVE_HIGHLIGHT_COLOR, "");
                // The enable flag is always written, as false when the key is absent, but an empty
                // color is skipped so the previous value remains.
                setCensorCheckEnable(sensitive_enable);
                if (!TextUtils.isEmpty(sensitive_highlight_color)) {
                    setSensitiveHighlightColor(sensitive_highlight_color);
                }
            }
        }
    }
}
