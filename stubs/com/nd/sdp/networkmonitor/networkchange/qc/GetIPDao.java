// Stand-in for the public-IP call of the maker's QC service client (com.nd.sdp.networkmonitor.networkchange.qc):
// asks the APM server which address the device's requests come from.
package com.nd.sdp.networkmonitor.networkchange.qc;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.BaseCollectDao;
import com.torsavio.smartbaseutils.net.MarsNetException;

public class GetIPDao extends BaseCollectDao<GetIPResp, Object> {

    public GetIPDao(Context ctx, PlutoApmConfig config) {
        super(ctx, config);
    }

    @Override
    protected String getPath() {
        return "/v0.1/apm/ip";
    }

    @Override
    protected GetIPResp doNet(Object request) throws MarsNetException {
        return get(null);
    }
}
