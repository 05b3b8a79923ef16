/*
 * Sends a batch of URL progress reports to the progress API and exposes the server's UserUrlVo
 * reply as an Observable, with no local copy read or written. The four constructor arguments are
 * kept and passed unchanged to uploadUrlProgress, so bind, query and network all issue the same
 * request.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UrlReportBody;
import com.nd.hy.android.lesson.data.model.UserUrlVo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class UploadUrlProgressStore extends BaseCourseStore<UserUrlVo> {

    private String mSessionId;
    private String mVSession;
    private String macBody;
    private List<UrlReportBody> body;


    public UploadUrlProgressStore(String sessionId, String vSession, String macBody, List<UrlReportBody> body) {
        mSessionId = sessionId;
        mVSession = vSession;
        this.macBody = macBody;
        this.body = body;
        // Boolean.FALSE unboxes to false, so the print never runs and the block only references
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UploadUrlProgressStore get(String sessionId, String vSession, String macBody, List<UrlReportBody> body){
        return  new UploadUrlProgressStore(sessionId,vSession,macBody,body);
    }

    @Override
    public Observable<UserUrlVo> bind() {
        //上传URL没有本地存储
        return network();
    }

    @Override
    public Observable<UserUrlVo> query() {
        return network();
    }

    @Override
    public Observable<UserUrlVo> network() {
        return getProgressApi().uploadUrlProgress(mSessionId,mVSession,macBody,body);
    }

    /**
     * Left empty because upload replies are not stored, so there is nothing for bind to observe
     * locally.
     */
    @Override
    public void saveToDisk(UserUrlVo data) {

    }
}
