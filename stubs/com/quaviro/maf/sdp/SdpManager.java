// Stand-in for the SDP settings adapter of the maker's QC-MAF report SDK (com.quaviro.maf.sdp), which the first
// commit lacks: whether reports may be sent over a mobile network, from the app's environment settings.
package com.quaviro.maf.sdp;

import com.nd.smartcan.appfactory.AppFactory;

public final class SdpManager {

    private SdpManager() {
    }

    public static boolean isAllowUploadByMobile() {
        return Boolean.parseBoolean(AppFactory.instance().getEnvironment("qc_maf_upload_by_mobile", "false"));
    }
}
