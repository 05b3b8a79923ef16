/*
 * Posts a load-cost request after trying to attach the build version, and attaches the request to
 * the response it returns.
 */
package com.nd.sdp.loadercostmonitor.out.dao;

import android.content.Context;

import com.torsavio.smartbaseutils.net.MarsNetException;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.BaseCollectDao;

/**
 * 上传性能数据网络模块 控制类
 *
 */

public class LoadCostDao extends BaseCollectDao<CollectLoadCostResp, CollectLoadCostReq> {
    public LoadCostDao(Context ctx, PlutoApmConfig config) {
        super(ctx, config);
    }

    @Override
    protected CollectLoadCostResp doNet(CollectLoadCostReq request) throws MarsNetException {
        // If adding the build version throws, the error is printed and the request is still posted
        // without it.
        try {
            request.addBuildVersion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CollectLoadCostResp resp = post(request);
        resp.setReq(request);
        return resp;
    }
}
