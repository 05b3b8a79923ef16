// Stand-in for the block report call of the maker's block-report client (com.nd.sdp.anrmonitor.dao): posts one
// block to the APM server.
package com.nd.sdp.anrmonitor.dao;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.BaseCollectDao;
import com.nd.apm.collect.resp.CollectionResp;
import com.torsavio.smartbaseutils.net.MarsNetException;

public class BlockMonitorDao extends BaseCollectDao<CollectionResp, BlockMonitorReq> {

    public BlockMonitorDao(Context ctx, PlutoApmConfig config) {
        super(ctx, config);
    }

    @Override
    protected String getPath() {
        return "/v0.1/apm/blocks";
    }

    @Override
    protected CollectionResp doNet(BlockMonitorReq request) throws MarsNetException {
        return post(request);
    }
}
