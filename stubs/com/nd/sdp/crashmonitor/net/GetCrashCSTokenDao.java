// Stand-in for the crash attachment token call of the maker's crash-report client (com.nd.sdp.crashmonitor.net).
package com.nd.sdp.crashmonitor.net;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.cs.GetCSTokenDao;

public class GetCrashCSTokenDao extends GetCSTokenDao {

    public GetCrashCSTokenDao(Context ctx, PlutoApmConfig config) {
        super(ctx, config);
    }

    @Override
    protected String getScene() {
        return "crash";
    }
}
