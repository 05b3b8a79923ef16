/*
 * Entry points for reporting video and document progress. Each method signs the list with
 * ReportMacUtil and sends it through the shared ProgressApi client, returning the Retrofit
 * Observable.
 */
package com.nd.sdp.android.ele.progress.report.utils;

import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.android.ele.progress.report.service.ServiceManager;

import java.util.List;

import rx.Observable;

public class ReportUtil {

    /**
     * Both the client lookup and the signing run when this method is called, not when the
     * Observable is subscribed, so a user must be logged in at call time.
     */
    public static Observable<String> reportVideo(String sessionId, List<VideoProgress> list) {
        return ServiceManager.getProgressApi().reportVideoProgress(sessionId, ReportMacUtil.getMacBody(list), list);
    }

    /**
     * Verify variants also pass vSession as the v_session query parameter; the same list is both
     * signed and sent as the body.
     */
    public static Observable<String> reportVideoVerify(String sessionId, String vSession, List<VideoProgress> list) {
        return ServiceManager.getProgressApi().reportVideoVerifyProgress(sessionId, vSession, ReportMacUtil.getMacBody(list), list);
    }

    public static Observable<String> reportDoc(String sessionId, List<VideoProgress> list) {
        return ServiceManager.getProgressApi().reportDocProgress(sessionId, ReportMacUtil.getMacBody(list), list);
    }

    public static Observable<String> reportDocVerify(String sessionId, String vSession, List<VideoProgress> list) {
        return ServiceManager.getProgressApi().reportDocVerifyProgress(sessionId, vSession, ReportMacUtil.getMacBody(list), list);
    }
}
