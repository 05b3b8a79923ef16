// Stand-in for the crash report call of the maker's crash-report client (com.nd.sdp.crashmonitor.net): posts one
// crash to the APM server.
package com.nd.sdp.crashmonitor.net;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.BaseCollectDao;
import com.nd.apm.collect.resp.CollectionResp;
import com.torsavio.smartbaseutils.net.MarsNetException;

public class CrashCollectDao extends BaseCollectDao<CollectionResp, CrashReportReq> {

    public CrashCollectDao(Context ctx, PlutoApmConfig config) {
        super(ctx, config);
    }

    @Override
    protected String getPath() {
        return "/v0.1/apm/crashes";
    }

    @Override
    protected CollectionResp doNet(CrashReportReq request) throws MarsNetException {
        return post(request);
    }
}
