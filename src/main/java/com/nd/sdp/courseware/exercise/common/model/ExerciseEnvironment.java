package com.nd.sdp.courseware.exercise.common.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 练习题环境
 */
public class ExerciseEnvironment {
    /** 默认HOST地址 */
    public static final String DEFAULT_HOST = "https://static-cdn.example/v0.1/static/esp_developer";
    /** 默认版本号 */
    public static final String DEFAULT_VERSION = "1.0.0";
    /** 离线环境 */
    public static final int ENV_OFFLINE = -1;
    /** 生产环境 */
    public static final int ENV_PRODUCT = 8;

    /**
     * Stays 0 unless a constructor or setEnv sets it. 0 is neither ENV_OFFLINE nor ENV_PRODUCT.
     */
    private int env;
    private String host;
    private String version;
    /**
     * Only the four-argument constructor or setParams fills this. Otherwise it stays null.
     */
    private String params;

    /**
     * Instantiates a new Exercise environment.
     *
     * @param host the host
     * @param version the version
     */
    public ExerciseEnvironment(String host,
                               String version) {
        this.host = host;
        this.version = version;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Instantiates a new Exercise environment.
     *
     * @param host the host
     * @param version the version
     * @param env the env
     */
    public ExerciseEnvironment(String host,
                               String version,
                               int env) {
        this(host, version);
        this.env = env;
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
     * @param env the env
     */
    public void setEnv(int env) {
        this.env = env;
    }


    public ExerciseEnvironment(String host, String version, int env, String params) {
        this(host, version);
        this.env = env;
        this.params = params;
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
     * @param host the host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Gets version.
     *
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets version.
     *
     * @param version the version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getParams(){
        return this.params;
    }

    public void setParams(String params){
        this.params = params;
    }

    /**
     * Gets path.
     *
     * @return the path
     */
    public String getPath(){
        // Builds the script URL as host + "/js-library/CoursewareObjectFacade/" + version +
        // "/index.js". For example, with DEFAULT_VERSION:
        // host/js-library/CoursewareObjectFacade/1.0.0/index.js. A null host or version is written
        // as "null", and a trailing slash on host produces a double slash.
        return this.host + "/js-library/CoursewareObjectFacade/" + this.version + "/index.js";
    }

}
