// Stand-in for the SDP environment adapter of the maker's QC-MAF report SDK (com.quaviro.maf.sdp), which the first
// commit lacks: reads the report server from the app's environment settings.
package com.quaviro.maf.sdp;

import com.nd.smartcan.appfactory.AppFactory;

public final class QcMafEnvironment {

    private QcMafEnvironment() {
    }

    public static String getQcMafServerHost() {
        return AppFactory.instance().getEnvironment("qc_maf_server", "http://qc-maf.example");
    }
}
