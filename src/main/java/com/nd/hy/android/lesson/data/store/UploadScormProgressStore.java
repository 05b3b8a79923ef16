/*
 * Uploads SCORM progress reports to the progress API and emits the UserScorm reply, keeping
 * nothing locally. bind and query both return network(), so all three entry points issue the same
 * upload with the session values, mac body and report list set at construction.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.ScormReportBody;
import com.nd.hy.android.lesson.data.model.UserScorm;

import java.util.List;

import rx.Observable;

/**
 *
 * 功能简述：上报scorm进度Store
 */

public class UploadScormProgressStore extends BaseCourseStore<UserScorm> {

    private String mSessionId;
    private String mVSession;
    private String macBody;
    private List<ScormReportBody> body;

    public UploadScormProgressStore(String sessionId, String vSession, String macBody, List<ScormReportBody> body) {

        this.mSessionId = sessionId;
        this.mVSession = vSession;
        this.macBody = macBody;
        this.body = body;
    }

    public static UploadScormProgressStore get(String sessionId, String vSession, String macBody, List<ScormReportBody> body) {
        return new UploadScormProgressStore(sessionId, vSession, macBody, body);
    }
    @Override
    public Observable<UserScorm> bind() {
        // Reading through bind or query also sends the upload, since there is no cached copy to
        // return.
        return network();
    }

    @Override
    public Observable<UserScorm> query() {
        return network();
    }

    @Override
    public Observable<UserScorm> network() {
        return getProgressApi().uploadScormProgress(mSessionId, mVSession, macBody, body);
    }

    @Override
    public void saveToDisk(UserScorm data) {

    }
}
