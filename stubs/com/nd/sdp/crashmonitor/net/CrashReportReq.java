// Stand-in for the crash report request of the maker's crash-report client (com.nd.sdp.crashmonitor.net): the app
// and device header of every APM report plus the crash.
package com.nd.sdp.crashmonitor.net;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.req.CollectBodyReq;

public class CrashReportReq extends CollectBodyReq {

    @JsonProperty("crash")
    private CrashReportBean crash;

    public CrashReportReq(Context context, PlutoApmConfig config, CrashReportBean crash) {
        super(context, config);
        this.crash = crash;
    }

    public CrashReportBean getCrash() {
        return crash;
    }
}
