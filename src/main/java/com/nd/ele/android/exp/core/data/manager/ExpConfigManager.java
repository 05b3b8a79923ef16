/*
 * Holds configuration objects in a single process-wide instance, keyed by session id, so that one
 * component can store a config and another can fetch it. Response and analyse configs are
 * one-shot: a get returns the entry and removes it, so a second get for the same session returns
 * null until the config is set again. Core configs stay stored until removeCoreConfig is called.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class ExpConfigManager {
    /**
     * The instance is created when the class loads, so every caller of getInstance shares these
     * three maps.
     */
    private static final ExpConfigManager ourInstance = new ExpConfigManager();
    private Map<String, StandardResponseContainerConfig> responseConfigMap = new HashMap<>();
    private Map<String, StandardAnalyseContainerConfig> analyseConfigMap = new HashMap<>();
    private Map<String, ExpCoreConfig> coreConfigMap = new HashMap<>();

    public static ExpConfigManager getInstance() {
        return ourInstance;
    }

    private ExpConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取做答容器配置
     */
    public StandardResponseContainerConfig getResponseConfig(String sessionId) {
        //每次get的时候都会删除
        StandardResponseContainerConfig responseContainerConfig = responseConfigMap.get(sessionId);
        // The entry is removed on read, so each stored response config can be fetched only once.
        responseConfigMap.remove(sessionId);
        return responseContainerConfig;
    }

    /**
     * 设置做答容器配置
     */
    public void setResponseConfig(StandardResponseContainerConfig responseConfig) {
        if (responseConfig != null) {
            // The entry is keyed by the config's own session id, so a later config with the same
            // id replaces the earlier one. A null config is ignored.
            responseConfigMap.put(responseConfig.getSessionId(), responseConfig);
        }
    }

    /**
     * 获取分析容器配置
     */
    public StandardAnalyseContainerConfig getAnalyseConfig(String sessionId) {
        //每次get的时候都会删除
        StandardAnalyseContainerConfig analyseContainerConfig = analyseConfigMap.get(sessionId);
        // Like response configs, an analyse config is removed after its first read.
        analyseConfigMap.remove(sessionId);
        return analyseContainerConfig;
    }

    /**
     * 设置分析容器配置
     */
    public void setAnalyseConfig(StandardAnalyseContainerConfig analyseConfig) {
        if (analyseConfig != null) {
            analyseConfigMap.put(analyseConfig.getSessionId(), analyseConfig);
        }
    }

    /**
     * 获取核心配置
     */
    public ExpCoreConfig getCoreConfig(String sessionId) {
        // Unlike the other getters, this one leaves the entry in place, so repeated reads return
        // the same object.
        ExpCoreConfig expCoreConfig = coreConfigMap.get(sessionId);
        return expCoreConfig;
    }

    /**
     * 设置核心配置
     */
    public void setCoreConfig(ExpCoreConfig coreConfig) {
        if (coreConfig != null) {
            coreConfigMap.put(coreConfig.getSessionId(), coreConfig);
        }
    }

    /**
     * 删除核心配置
     */
    public void removeCoreConfig(ExpCoreConfig coreConfig) {
        if (coreConfig != null) {
            // Removal uses only the session id, so any config carrying the same id removes the
            // stored entry.
            coreConfigMap.remove(coreConfig.getSessionId());
        }
    }
}
