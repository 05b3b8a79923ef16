package com.nd.smartcan.content.obj.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * JsonDeSerialize class ServiceConfig.
 */
public class ServiceConfig {
    /**
     * These key constants repeat the JSON names used in the annotations below; only KEY_DIRECT is
     * read, by getDownloadDirect, so renaming a JSON key means changing both places.
     */
    private static final String KEY_INFO = "info";
    private static final String KEY_HOST = "host";
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_BUCKETNAME = "bucketName";
    private static final String KEY_DIRECT = "direct";
    private static final String KEY_DEVELOPER_UID = "developer_uid";
    private static final String KEY_ENV = "env";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_STRATEGIES = "strategies";
    private static final String KEY_PLOYID = "ployId";
    private static final String KEY_NAME = "name";
    private static final String KEY_ROUTER = "router";
    private static final String KEY_CREATE_AT = "create_at";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    /**
     * Each field binds to the JSON key of the same name through Jackson, so the snake_case Java
     * names must stay matched to the wire format, not to Java naming rules.
     */
    @JsonProperty("info")
    private String          info;
    @JsonProperty("host")
    private String          host;
    @JsonProperty("service_id")
    private String          service_id;
    @JsonProperty("domain")
    private String          domain;
    /**
     * Raw Map: Jackson fills it with whatever nested JSON object arrives, so the value types are
     * not checked at compile time.
     */
    @JsonProperty("bucketName")
    private Map    bucketName;
    @JsonProperty("direct")
    private int             direct;
    @JsonProperty("developer_uid")
    private long            developer_uid;
    @JsonProperty("env")
    private int             env;
    @JsonProperty("platform")
    private String          platform;
    @JsonProperty("strategies")
    private Map             strategies;
    @JsonProperty("ployId")
    private String          ployId;
    @JsonProperty("name")
    private String          name;
    @JsonProperty("router")
    private Map             router;
    @JsonProperty("create_at")
    private long            create_at;
    @JsonProperty("expires_time")
    private long            expires_time;

    /**
     * Public no-argument constructor, which Jackson uses to create the instance before setting
     * fields.
     */
    public ServiceConfig() {
        // never runs; keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gets service id.
     * 
     * @return the service id
     */
    public String getService_id() {
        return service_id;
    }

    /**
     * Sets service id.
     * 
     * @param service_id
     *            the service id
     */
    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    /**
     * Gets env.
     * 
     * @return the env
     */
    public int getEnv() {
        return env;
    }

    /**
     * Sets env.
     * 
     * @param env
     *            the env
     */
    public void setEnv(int env) {
        this.env = env;
    }

    /**
     * Gets developer uid.
     * 
     * @return the developer uid
     */
    public long getDeveloper_uid() {
        return developer_uid;
    }

    /**
     * Sets developer uid.
     * 
     * @param developer_uid
     *            the developer uid
     */
    public void setDeveloper_uid(long developer_uid) {
        this.developer_uid = developer_uid;
    }

    /**
     * Gets domain.
     * 
     * @return the domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets domain.
     * 
     * @param domain
     *            the domain
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Gets host.
     * 
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * Sets host.
     * 
     * @param host
     *            the host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Gets name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     * 
     * @param name
     *            the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets ploy id.
     * 
     * @return the ploy id
     */
    public String getPloyId() {
        return ployId;
    }

    /**
     * Sets ploy id.
     * 
     * @param ployId
     *            the ploy id
     */
    public void setPloyId(String ployId) {
        this.ployId = ployId;
    }

    /**
     * Gets platform.
     * 
     * @return the platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Sets platform.
     * 
     * @param platform
     *            the platform
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Gets bucket name.
     * 
     * @return the bucket name
     */
    public Map getBucketName() {
        return bucketName;
    }

    /**
     * Sets bucket name.
     * 
     * @param bucketName
     *            the bucket name
     */
    public void setBucketName(Map bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Gets direct.
     * 
     * @return the direct
     */
    public int getDirect() {
        return direct;
    }

    /**
     * Sets direct.
     * 
     * @param direct
     *            the direct
     */
    public void setDirect(int direct) {
        this.direct = direct;
    }

    /**
     * Gets info.
     * 
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * Sets info.
     * 
     * @param info
     *            the info
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Gets strategies.
     * 
     * @return the strategies Map
     */
    public Map getStrategies() {
        return strategies;
    }

    /**
     * Sets strategies.
     * 
     * @param strategies
     *            the strategies Map
     */
    public void setStrategies(Map strategies) {
        this.strategies = strategies;
    }

    /**
     * Gets router.
     * 
     * @return the Map
     */
    public Map getRouter() {
        return router;
    }

    /**
     * Sets router.
     * 
     * @param router
     *            the router Map
     */
    public void setRouter(Map router) {
        this.router = router;
    }

    /**
     * Gets create at.
     * 
     * @return the create at
     */
    public long getCreate_at() {
        return create_at;
    }

    /**
     * Sets create at.
     * 
     * @param create_at
     *            the create at
     */
    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    /**
     * Gets expires time.
     * 
     * @return the expires time
     */
    public long getExpires_time() {
        return expires_time;
    }

    /**
     * Sets expires time.
     *
     * @param expires_time the expires time
     */
    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }

    /**
     * 获取下载直连：
     * @return the downloadDirect value of the direct strategy, or -1 if absent
     */
    @SuppressWarnings("unchecked")
    public int getDownloadDirect() {
        // -1 is the result whenever strategies, the "direct" map or its "downloadDirect" value is
        // missing.
        int downloadDirect = -1;
        if(strategies == null) {
            return downloadDirect;
        }
        Map directMap;
        // The cast throws ClassCastException if "direct" is present but not a JSON object.
        directMap = (Map) strategies.get(KEY_DIRECT);
        if (directMap != null) {
            Object direct = directMap.get("downloadDirect");
            if (direct != null) {
                // Jackson maps small JSON integers to Integer; a value parsed as Long or a string
                // would throw ClassCastException here, and a null value keeps -1.
                downloadDirect = (Integer) direct;
            }
        }
        return downloadDirect;
    }
}
