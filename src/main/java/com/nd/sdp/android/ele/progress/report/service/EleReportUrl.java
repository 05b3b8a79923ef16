/*
 * Enum singleton holding the progress service base URL; initUrl asks SdpConfigUtil to fill it in
 * once per process.
 */
package com.nd.sdp.android.ele.progress.report.service;

import com.nd.sdp.android.ele.progress.report.utils.SdpConfigUtil;

public enum EleReportUrl {
    INSTANCE;

    private String progressUrl;
    private boolean hasInit = false;

    public String getProgressUrl() {
        return progressUrl;
    }

    public void setProgressUrl(String progressUrl) {
        this.progressUrl = progressUrl;
    }

    /**
     * The flag is set only after SdpConfigUtil.initUrl returns, so a lookup that throws is tried
     * again on the next call.
     */
    public void initUrl() {
        if (!hasInit) {
            SdpConfigUtil.initUrl();
            hasInit = true;
        }
    }
}
