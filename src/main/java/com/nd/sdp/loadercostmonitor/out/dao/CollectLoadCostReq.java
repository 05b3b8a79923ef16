/*
 * Upload body for one load-cost record. The CollectBodyReq base is built from the context and the
 * APM config, and the bean goes under load_cost.
 */
package com.nd.sdp.loadercostmonitor.out.dao;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.req.CollectBodyReq;
import com.nd.apm.utils.AppUtils;
import com.nd.sdp.loadercostmonitor.out.bean.CollectLoadCostBean;

/**
 * 上传一份加载耗时数据的请求：公共头加上数据实体
 */
public class CollectLoadCostReq extends CollectBodyReq {

    @JsonProperty("build_version")
    private String build_version;
    @JsonProperty("load_cost")
    private CollectLoadCostBean load_cost;

    public CollectLoadCostReq(Context context, PlutoApmConfig config, CollectLoadCostBean bean) {
        super(context, config);
        this.load_cost = bean;
    }

    /**
     * build_version stays null until this is called, so call it before the request is written out
     * if the app version should be sent.
     */
    public void addBuildVersion(Context context) {
        build_version = AppUtils.getAppVersion(context);
    }

    public CollectLoadCostBean getLoad_cost() {
        return load_cost;
    }
}
