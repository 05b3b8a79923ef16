/*
 * Holds where the exercise player script is loaded from: a host, a version, an environment code
 * and free-form params, all changeable through setters. getPath joins host and version into the
 * script URL. The two-argument constructor leaves env at 0, which is neither ENV_OFFLINE (-1) nor
 * ENV_PRODUCT (8). The longer constructors chain to it and then set env, and for the four-argument
 * form params; otherwise params stays null.
 */
package com.nd.sdp.courseware.exercisemaster.model;

/**
 * 习题所处的环境信息
 *
 */
public class ExerciseMasterEnvironment {

    public static final String DEFAULT_HOST = "https://cdn.courseware.example/v0.1/static/esp_developer";
    public static final String DEFAULT_VERSION = "1.0.0";

    public static final int ENV_OFFLINE = -1;

    /**
     * 产品环境
     */
    public static final int ENV_PRODUCT = 8;

    /**
     * 环境 -1:离线环境
     */
    private int env;
    /**
     * 习题资源加载路径
     */
    private String host;
    /**
     * 习题资源版本
     */
    private String version;
    /**
     * 额外的参数信息
     */
    private String params;

    public ExerciseMasterEnvironment(String host, String version) {
        this.host = host;
        this.version = version;
    }

    public ExerciseMasterEnvironment(String host, String version, int env) {
        this(host, version);
        this.env = env;
    }

    public ExerciseMasterEnvironment(String host, String version, int env, String params) {
        this(host, version);
        this.env = env;
        this.params = params;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVersion() {

        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPath() {
        // Example: with version 1.0.0 this gives host +
        // "/js-library/CoursewareObjectFacade/1.0.0/index.js"; a null host or version becomes the
        // text "null" inside the URL.
        return host + "/js-library/CoursewareObjectFacade/" + version + "/index.js";
    }
}
