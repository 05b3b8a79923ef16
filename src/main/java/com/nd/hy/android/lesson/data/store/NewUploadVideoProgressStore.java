/*
 * Sends a batch of video progress records to the progress API and emits the server's UserVideoVo
 * reply; nothing is read from or written to the local database. The session values, mac body and
 * parameter list are fixed at construction and passed unchanged to uploadVideoProgress on each
 * network call.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.model.UserVideoVo;

import java.util.List;

import rx.Observable;

public class NewUploadVideoProgressStore extends BaseCourseStore<UserVideoVo> {

    private String mSessionId;
    private String mVSession;
    private String macBody;
    private List<UploadDataParam> mUploadDataParamList;

    public NewUploadVideoProgressStore(String sessionId, String vSession, String macBody, List<UploadDataParam> uploadDataParams) {

        this.mSessionId = sessionId;
        this.mVSession = vSession;
        this.macBody = macBody;
        this.mUploadDataParamList = uploadDataParams;
    }

    public static NewUploadVideoProgressStore get(String sessionId, String vSession, String macBody, List<UploadDataParam> uploadDataParams) {
        return new NewUploadVideoProgressStore(sessionId, vSession, macBody, uploadDataParams);
    }

    @Override
    public Observable<UserVideoVo> bind() {
        return null;
    }

    @Override
    public Observable<UserVideoVo> query() {
        return null;
    }

    @Override
    public Observable<UserVideoVo> network() {
        // Each call builds a request from the same stored values, so one store instance always
        // uploads the same batch.
        return getProgressApi().uploadVideoProgress(mSessionId ,mVSession, macBody, mUploadDataParamList);
    }

    @Override
    public void saveToDisk(UserVideoVo data) {

    }
}
